/*
 * Checks that each callback of HopeLandReader and of the serial listener implementor reaches the
 * managed side with its managed type, method name and arguments, which Runtime.handler records in
 * two lists.
 */
package sydavel;

import com.melvanix.Models.Tag_Model;
import mono.android.Runtime;
import mono.com.melvanix.usbserial.driver.SerialInputOutputManager_ListenerImplementor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HopeLandReaderTest {

    final List<String> calls = new ArrayList<>();
    final List<Object> arguments = new ArrayList<>();

    HopeLandReaderTest() {
        // JUnit makes a new instance for each test, so each test starts with empty lists and its
        // own handler.
        Runtime.handler = (type, method, args) -> {
            calls.add(type + " " + method);
            // The arguments of all calls are flattened into one list, so a call with none adds
            // nothing.
            arguments.addAll(Arrays.asList(args));
        };
    }

    @Test
    void ReaderCallbacksReachManagedPeer() throws Exception {
        HopeLandReader reader = new HopeLandReader();
        byte[] scan = {1, 2};
        Tag_Model tag = new Tag_Model(new byte[0], -1);
        reader.GPIControlMsg(1, 2, 3);
        reader.OutPutScanData(scan);
        reader.OutPutTags(tag);
        reader.OutPutTagsOver();
        reader.PortClosing("closing");
        reader.PortConnecting("connecting");
        reader.WriteDebugMsg("debug");
        reader.WriteLog("log");
        String type = "IdentiMobile.Droid.Models.HopeLandReader, IdentiMobile.Android ";
        assertEquals(List.of(type + "n_GPIControlMsg", type + "n_OutPutScanData", type + "n_OutPutTags",
                type + "n_OutPutTagsOver", type + "n_PortClosing", type + "n_PortConnecting",
                type + "n_WriteDebugMsg", type + "n_WriteLog"), calls);
        // Nine arguments for eight calls: the three ints come first and OutPutTagsOver adds none;
        // arrays compare by identity, so scan must arrive as the same array.
        assertEquals(List.of(1, 2, 3, scan, tag, "closing", "connecting", "debug", "log"), arguments);
    }

    @Test
    void SerialDataAndErrorsReachManagedListener() {
        SerialInputOutputManager_ListenerImplementor listener = new SerialInputOutputManager_ListenerImplementor();
        byte[] data = {7};
        Exception error = new Exception("port lost");
        listener.onNewData(data);
        listener.onRunError(error);
        String type = "Com.Melvanix.Usbserial.Driver.SerialInputOutputManager+IListenerImplementor, HopeLandReader ";
        assertEquals(List.of(type + "n_onNewData", type + "n_onRunError"), calls);
        // Neither a byte array nor Exception overrides equals, so both must be the very objects
        // passed in.
        assertEquals(List.of(data, error), arguments);
    }
}
