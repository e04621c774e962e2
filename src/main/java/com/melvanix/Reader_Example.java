package com.melvanix;

import com.melvanix.Helper.Helper_String;
import com.melvanix.Models.Tag_Model;
import mono.com.melvanix.usbserial.driver.SerialInputOutputManager_ListenerImplementor;
import sydavel.HopeLandReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HexFormat;
import java.util.Objects;

/**
 * The start. Does the host's part: reads lines "<type> <frame in hex>" (type 0 = 6C, 1 = 6B,
 * 2 = GB) from standard input, hands each frame to the serial listener and its Tag_Model to the
 * reader, and prints every call that reaches the managed side.
 */
public class Reader_Example {

    public static void main(String[] args) throws Exception {
        mono.android.Runtime.handler = (type, method, arguments) -> {
            StringBuilder sb = new StringBuilder(type + " " + method);
            for (Object a : arguments)
                sb.append(" ").append(Describe(a));
            System.out.println(sb);
        };
        HopeLandReader reader = new HopeLandReader();
        SerialInputOutputManager_ListenerImplementor listener = new SerialInputOutputManager_ListenerImplementor();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            int type;
            byte[] frame;
            try {
                if (parts.length != 2)
                    throw new IllegalArgumentException();
                type = Integer.parseInt(parts[0]);
                frame = HexFormat.of().parseHex(parts[1]);
            } catch (IllegalArgumentException e) {
                System.out.println("usage: <type 0=6C 1=6B 2=GB> <frame in hex>");
                continue;
            }
            listener.onNewData(frame);
            Tag_Model tag;
            try {
                tag = new Tag_Model(frame, type);
            } catch (Exception e) {
                reader.WriteDebugMsg(e.getMessage());
                continue;
            }
            reader.OutPutTags(tag);
        }
        reader.OutPutTagsOver();
    }

    /**
     * A byte array as hex; a Tag_Model as its fields that are not at their defaults, and RSSI().
     */
    static String Describe(Object arg) {
        if (arg instanceof byte[])
            return Helper_String.PrintHexString((byte[]) arg);
        if (!(arg instanceof Tag_Model))
            return String.valueOf(arg);
        StringBuilder sb = new StringBuilder();
        try {
            Tag_Model blank = new Tag_Model(null, -1);
            for (Field f : Tag_Model.class.getFields()) {
                Object v = f.get(arg);
                if (!Objects.deepEquals(v, f.get(blank)))
                    sb.append(f.getName()).append("=").append(v instanceof byte[] ? Helper_String.PrintHexString((byte[]) v) : v).append(" ");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sb.append(String.format("RSSI()=%.1f dBm", ((Tag_Model) arg).RSSI())).toString();
    }
}
