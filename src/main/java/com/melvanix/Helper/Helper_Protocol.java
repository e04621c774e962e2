package com.melvanix.Helper;

/**
 * Reads the integers of a reader frame.
 */
public class Helper_Protocol {

    /**
     * Unsigned 16 bits, first byte high (0..65535).
     */
    public static int U16BytesToInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    /**
     * 32 bits in the reverse order, first byte low.
     */
    public static int ReverseU32BytesToInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
                | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }
}
