package com.melvanix.Helper;

public class MyLog {

    /**
     * Prints one line "tag: msg" to standard output.
     */
    public static void P(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
