package com.melvanix.Helper;

/**
 * Turns frame bytes into text: upper-case hex, two characters a byte, no separators.
 */
public class Helper_String {

    public static String PrintHexString(byte[] data) {
        return Bytes2String(data, 0, data.length);
    }

    /**
     * Hex of len bytes from offset. A frame shorter than that throws.
     */
    public static String Bytes2String(byte[] data, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }

    public static String ByteToString(byte[] data) {
        return PrintHexString(data);
    }

    /**
     * Signed 16 bits, first byte high.
     */
    public static short bytesToShort(byte[] data, int offset) {
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }
}
