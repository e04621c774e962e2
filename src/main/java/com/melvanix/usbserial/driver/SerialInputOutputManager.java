package com.melvanix.usbserial.driver;

public class SerialInputOutputManager {

    /**
     * Receives what the serial port reads, and the error that stops its run.
     */
    public interface Listener {

        void onNewData(byte[] data);

        void onRunError(Exception e);
    }
}
