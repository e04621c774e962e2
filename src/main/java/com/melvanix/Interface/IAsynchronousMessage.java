package com.melvanix.Interface;

import com.melvanix.Models.Tag_Model;

/**
 * What a reader reports as it runs: GPI changes, scan data, tags, port state and log text.
 */
public interface IAsynchronousMessage {

    void GPIControlMsg(int p0, int p1, int p2);

    void OutPutScanData(byte[] p0);

    void OutPutTags(Tag_Model p0);

    void OutPutTagsOver();

    void PortClosing(String p0);

    void PortConnecting(String p0);

    void WriteDebugMsg(String p0);

    void WriteLog(String p0);
}
