/*
 * Checks how Tag_Model reads frames of type 0 (6C), 1 (6B) and 2 (GB) into its public fields, how
 * a frame that ends early is handled, and the dBm value RSSI() gives.
 */
package com.melvanix.Models;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;

import static org.junit.jupiter.api.Assertions.*;

class Tag_ModelTest {

    static byte[] Frame(String hex) {
        // Spaces must go first, as HexFormat.parseHex rejects any character that is not a hex
        // digit.
        return HexFormat.of().parseHex(hex.replace(" ", ""));
    }

    @Test
    void Parses6CWithEveryField() throws Exception {
        // After the EPC length (0004), the EPC, the PC and the antenna byte, ids 01 to 0F each
        // lead their data; ids 03, 04, 05, 0C and 0E put a two-byte length before it.
        Tag_Model tag = new Tag_Model(Frame("0004 11223344 3000 01 0150 0200 03 0002 E280"
                + " 04 0008 0102030405060708 05 0006 AABBCCDDEEFF 06 FF 07 00F15365 90D00300 08 0A0B0C0D"
                + " 09 3D0A0E00 0A 40 0B 0011223344556677 0C 0002 ABCD 0D 00112233445566778899"
                + " 0E 0003 A1A2A3 0F C1C2C3C4"), 0);
        assertEquals("11223344", tag._EPC);
        assertEquals("3000", tag._PC);
        assertEquals(1, tag._ANT_NUM);
        assertEquals(0x50, tag._RSSI);
        assertEquals("E280", tag._TID);
        assertEquals("0102030405060708", tag._UserData);
        assertEquals("0102030405060708", tag._RFCaliberateTemperatureData);
        assertEquals("AABBCCDDEEFF", tag._TagetData);
        // The six bytes after id 05 are kept whole and also split, in order, into three two-byte
        // fields.
        assertEquals("AABB", tag._RFSensorData);
        assertEquals("CCDD", tag._RFRSSIData);
        assertEquals("EEFF", tag._RFTemperatureData);
        assertEquals("255", tag._Bag);
        assertArrayEquals(Frame("00F1536590D00300"), tag._UTC);
        // Read first byte low, the UTC bytes 00F15365 give 0x6553F100 = 1700000000 seconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)), tag._ReadTime);
        assertArrayEquals(Frame("0A0B0C0D"), tag._SerialNo);
        assertEquals(1, tag._IsContinue);
        assertEquals(920125, tag._Frequency);
        assertEquals(3, tag._Phase);
        assertEquals("0011223344556677", tag._EMSensorData);
        assertEquals("ABCD", tag._EpcData);
        assertEquals("00112233445566778899", tag._G2V2Challenge);
        assertEquals("A1A2A3", tag._G2V2Data);
        assertEquals("C1C2C3C4", tag._CABSensorData);
        assertEquals("6C", tag._TagType);
    }

    @Test
    void NonzeroResultStops6C() throws Exception {
        Tag_Model tag = new Tag_Model(Frame("0004 11223344 3000 01 0205 03 0002 E280"), 0);
        // A nonzero result after id 02 stops parsing, so the TID block after it is never read.
        assertEquals(5, tag._Result);
        assertEquals("", tag._TID);
    }

    @Test
    void Cut6CKeepsWhatWasReadAndLogs() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is captured to see the parse log; finally restores it even if the constructor
        // throws.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        Tag_Model tag;
        try {
            // Id 03 declares 0x0010 = 16 TID bytes, but only one follows.
            tag = new Tag_Model(Frame("0004 11223344 3000 01 0150 03 0010 E2"), 0);
        } finally {
            System.setOut(out);
        }
        assertEquals("11223344", tag._EPC);
        assertEquals(0x50, tag._RSSI);
        assertEquals("", tag._TID);
        // No exception: fields read before the cut stay set, and one line tagged "6c" is printed.
        assertTrue(log.toString(StandardCharsets.UTF_8).startsWith("6c: "));
    }

    @Test
    void Parses6B() throws Exception {
        // A 6B frame opens with eight TID bytes and no length, and here id 03 fills the user data.
        Tag_Model tag = new Tag_Model(Frame("E2003412ABCD0001 02 0160 0200 03 0002 BEEF"), 1);
        assertEquals("6B", tag._TagType);
        assertEquals("E2003412ABCD0001", tag._TID);
        assertEquals(2, tag._ANT_NUM);
        assertEquals(0x60, tag._RSSI);
        assertEquals("BEEF", tag._UserData);
    }

    @Test
    void ParsesGB() throws Exception {
        Tag_Model tag = new Tag_Model(Frame("0004 DEADBEEF 3400 03 0148 0200 03 0002 1234 04 0002 5678"), 2);
        assertEquals("GB", tag._TagType);
        assertEquals("DEADBEEF", tag._EPC);
        assertEquals("3400", tag._PC);
        assertEquals(3, tag._ANT_NUM);
        assertEquals(0x48, tag._RSSI);
        assertEquals("1234", tag._TID);
        assertEquals("5678", tag._UserData);
    }

    @Test
    void MalformedGBThrowsWithFrame() {
        // Unlike a cut 6C frame, a GB frame whose EPC length (16) runs past its end throws, and
        // the message ends in the frame's hex.
        Exception e = assertThrows(Exception.class, () -> new Tag_Model(Frame("0010 AA"), 2));
        assertTrue(e.getMessage().endsWith("0010AA"));
    }

    @Test
    void RSSIInDbm() throws Exception {
        Tag_Model tag = new Tag_Model(new byte[0], -1);
        tag._RSSI = 0x50;
        assertEquals(-49.794, tag.RSSI(), 0.001);
        // The cast stores 0x83 as the byte value -125.
        tag._RSSI = (byte) 0x83;
        assertEquals(-10.904, tag.RSSI(), 0.001);
    }
}
