/*
 * Runs Reader_Example.main on three typed input lines and checks the whole printed trace: a good
 * 6B frame, a GB frame that fails to parse, and a line that is not "<type> <hex>".
 */
package com.melvanix;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Reader_ExampleTest {

    @Test
    void RunsTypedFramesThroughThePeers() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // "hello" splits into one part, so it prints the usage line and reaches neither peer.
        System.setIn(new ByteArrayInputStream("1 E2003412ABCD0001020160\n2 0010AA\nhello\n".getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Reader_Example.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String listener = "Com.Melvanix.Usbserial.Driver.SerialInputOutputManager+IListenerImplementor, HopeLandReader ";
        String reader = "IdentiMobile.Droid.Models.HopeLandReader, IdentiMobile.Android ";
        // Each frame goes to the listener before it is parsed, so the failed GB frame still shows
        // up there; the failure then arrives as WriteDebugMsg, and OutPutTagsOver follows the end
        // of input.
        assertEquals(listener + "n_onNewData E2003412ABCD0001020160\n"
                + reader + "n_OutPutTags _TagType=6B _ANT_NUM=2 _RSSI=96 _TID=E2003412ABCD0001 RSSI()=-37.8 dBm\n"
                + listener + "n_onNewData 0010AA\n"
                + reader + "n_WriteDebugMsg 解析GB标签数据异常！0010AA\n"
                + "usage: <type 0=6C 1=6B 2=GB> <frame in hex>\n"
                + reader + "n_OutPutTagsOver\n", printed.toString(StandardCharsets.UTF_8));
    }
}
