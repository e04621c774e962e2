/*
 * Turns one raw tag report, received as a byte array, into public fields describing a single RFID
 * tag read: EPC, PC, antenna, RSSI, TID, user data, sensor values, read time and related values.
 * The constructor picks one of three parsers by the numeric type: 0 for 6C, 1 for 6B and 2 for GB.
 * Each parser reads a fixed header and then walks tagged fields, advancing one shared offset as it
 * goes. Fields the data does not carry keep their declared defaults. RSSI() decodes the raw RSSI
 * byte into a dB figure.
 */
package com.melvanix.Models;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Helper.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Tag_Model {

    public String _ReaderName = "";
    public String _PC = null;
    public String _EPC = null;
    /**
     * Only the 6B and GB parsers overwrite this, so it stays "6C" for type 0 and for any
     * unrecognized type.
     */
    public String _TagType = "6C"; //6C 6B GB
    public int _ANT_NUM = 0;

    /**
     * No parser in this class writes these counters. Each per-antenna count starts at 0, while
     * _TotalCount starts at 1.
     */
    public long _ANT1_COUNT = 0;
    public long _ANT2_COUNT = 0;
    public long _ANT3_COUNT = 0;
    public long _ANT4_COUNT = 0;
    public long _ANT5_COUNT = 0;
    public long _ANT6_COUNT = 0;
    public long _ANT7_COUNT = 0;
    public long _ANT8_COUNT = 0;
    public long _ANT9_COUNT = 0;
    public long _ANT10_COUNT = 0;
    public long _ANT11_COUNT = 0;
    public long _ANT12_COUNT = 0;
    public long _ANT13_COUNT = 0;
    public long _ANT14_COUNT = 0;
    public long _ANT15_COUNT = 0;
    public long _ANT16_COUNT = 0;
    public long _ANT17_COUNT = 0;
    public long _ANT18_COUNT = 0;
    public long _ANT19_COUNT = 0;
    public long _ANT20_COUNT = 0;
    public long _ANT21_COUNT = 0;
    public long _ANT22_COUNT = 0;
    public long _ANT23_COUNT = 0;
    public long _ANT24_COUNT = 0;
    public long _TotalCount = 1;

    /**
     * Holds the raw reader byte; RSSI() converts it into a dB value.
     */
    public byte _RSSI = 0x00;
    public byte _Result = 0x00;
    public String _TID = "";
    public String _UserData = "";
    public String _TagetData = "";
    /**
     * Init6C sets this to 1, and only when a serial-number field (tag 0x08) is present.
     */
    public int _IsContinue = 0;
    public byte[] _SerialNo = null;
    public String _Bag = "";
    /**
     * Keeps the 8 raw time bytes; _ReadTime holds the same instant as formatted text.
     */
    public byte[] _UTC = null;
    public int _Frequency = 0;
    public byte _Phase = 0;
    public String _ReadTime = "";
    public String _EpcData ="";
    public String _EMSensorData ="";
    public String _RFSensorData ="";
    public String _RFRSSIData ="";
    public String _RFTemperatureData ="";
    public String _RFCaliberateTemperatureData ="";
    public String _CABSensorData ="";
    public String _G2V2Challenge ="";
    public String _G2V2Data ="";


    /**
     * Types other than 0, 1 and 2 parse nothing and leave every field at its default. Only the GB
     * path can throw out of here; the 6C and 6B parsers log their failures instead.
     */
    public Tag_Model(byte[] data,int type) throws Exception {
        if(type==0) {
            Init6C(data);
        }else if( type==1) {
            Init6B(data);
        }else if( type==2) {
            InitGB(data);
        }
    }

    /**
     * Expected layout: a 2-byte EPC length, the EPC bytes, 2 PC bytes and 1 antenna byte, followed
     * by tag-prefixed fields until the data ends.
     */
    private void Init6C(byte[] data){
        try {
            //解析EPC
            int offset = 0;
            // This length sizes the EPC copy, so a wrong length either shifts every later field or
            // makes arraycopy throw.
            int el = Helper_Protocol.U16BytesToInt(data, offset);
            offset += 2;
            byte[] epcb = new byte[el];
            System.arraycopy(data, offset, epcb, 0, el);
            _EPC = Helper_String.PrintHexString(epcb);
            //解析PC
            offset += el;
            byte[] pcb = new byte[2];
            System.arraycopy(data, offset, pcb, 0, pcb.length);
            _PC = Helper_String.PrintHexString(pcb);


            //解析ANTNUM
            offset += 2;
            // This is a signed byte, so antenna bytes of 0x80 or higher come out negative.
            _ANT_NUM = data[offset];
            // each branch advances offset to the start of the next field itself
            for (offset += 1; offset < data.length; ) {
                //解析RSSI
                if (data[offset] == 0x01) {
                    ++offset;
                    _RSSI = data[offset];
                    ++offset;
                } else {
                    //解析TID
                    byte[] tb;
                    if (data[offset] == 0x02) {
                        ++offset;
                        // A non-zero result code stops parsing at once and leaves offset on the
                        // code byte, so any fields after it are not read.
                        if ((_Result = data[offset]) != 0) {
                            break;
                        }
                        ++offset;
                    } else if (data[offset] == 0x03) {
                        ++offset;
                        el = Helper_Protocol.U16BytesToInt(data, offset);
                        offset += 2;
                        tb = new byte[el];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _TID = Helper_String.PrintHexString(tb);
                        offset += el;
                    } else if (data[offset] == 0x04) {
                        ++offset;
                        el = Helper_Protocol.U16BytesToInt(data, offset);
                        offset += 2;
                        tb = new byte[el];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _UserData = Helper_String.PrintHexString(tb);
                        offset += el;

                        // When at least 8 user bytes arrive, the first 16 characters of their
                        // printed form are also kept as calibration data.
                        if(el>=8)
                            _RFCaliberateTemperatureData = _UserData.substring(0,16);

                    } else if (data[offset] == 0x05) {
                        ++offset;
                        el = Helper_Protocol.U16BytesToInt(data, offset);
                        offset += 2;
                        tb = new byte[el];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _TagetData = Helper_String.PrintHexString(tb);
                        offset += el;

                        // With 6 or more bytes, the printed data is split into three 4-character
                        // slices, used as sensor, RSSI and temperature values.
                        if(el>=6) {
                            _RFSensorData = _TagetData.substring(0, 4);
                            _RFRSSIData = _TagetData.substring(4,8);
                            _RFTemperatureData = _TagetData.substring(8,12);
                        }

                    }else if (data[offset] == 0x06) {
                        ++offset;
                        // The byte is printed as unsigned hex and then parsed back as a base-16
                        // number, which gives an unsigned decimal string. For example, byte -16
                        // becomes "F0" and then "240".
                        _Bag = String.valueOf(Integer.valueOf(String.format("%02X", data[offset]), 16));
                        ++offset;
                    }else if (data[offset] == 0x07){
                        ++offset;
                        byte[] b = new byte[8];
                        System.arraycopy(data, offset, b, 0, b.length);
                        _UTC = b;
                        // The first 4 bytes give whole seconds and the last 4 divided by 1000 give
                        // a fractional suffix. The cast to long below drops that fraction, so
                        // _ReadTime has one-second resolution in the default time zone.
                        double d = Double.valueOf(Helper_Protocol.ReverseU32BytesToInt(b,0)+"."+(Helper_Protocol.ReverseU32BytesToInt(b, 4)/1000));
                        Date date = new Date(((long)d)*1000L);
                        _ReadTime = getDateFormat(TimeZone.getDefault()).format(date);
                        offset += 8;
                    }else if(data[offset] == 0x08) {
                        ++offset;
                        byte[] b = new byte[4];
                        System.arraycopy(data, offset, b, 0, b.length);
                        _SerialNo = b;
                        offset +=4;
                        _IsContinue=1;
                    } else if(data[offset] == 0x09){
                        ++offset;
                        byte[] b = new byte[4];
                        System.arraycopy(data, offset, b, 0, b.length);
                        _Frequency = Helper_Protocol.ReverseU32BytesToInt(b,0);
                        offset += 4;
                    }else if(data[offset] == 0x0A){
                        ++offset;
                        // The raw byte is scaled by 2π/128 and truncated to a whole number. For
                        // example, 64 gives π, which is stored as 3.
                        _Phase = (byte)(data[offset]/128.0*2*Math.PI);
                        ++offset;
                    }else if(data[offset] == 0x0B){
                        ++offset;
                        // The 8 bytes are rendered with Bytes2String rather than printed as hex.
                        _EMSensorData = Helper_String.Bytes2String(data,offset,8);
                        offset +=8;
                    }else if(data[offset] == 0x0C){
                        ++offset;
                        el = Helper_Protocol.U16BytesToInt(data, offset);
                        offset += 2;
                        tb = new byte[el];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _EpcData = Helper_String.PrintHexString(tb);
                        offset += el;
                    } else if(data[offset] == 0x0D){
                        ++offset;
                        // The challenge field has no length prefix and is always exactly 10 bytes.
                        tb = new byte[10];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _G2V2Challenge = Helper_String.PrintHexString(tb);
                        offset += 10;
                    }else if(data[offset] == 0x0E){
                        ++offset;
                        el = Helper_Protocol.U16BytesToInt(data, offset);
                        offset += 2;
                        tb = new byte[el];
                        System.arraycopy(data, offset, tb, 0, tb.length);
                        _G2V2Data = Helper_String.PrintHexString(tb);
                        offset += el;
                    }else if(data[offset] == 0x0F){
                        ++offset;
                        _CABSensorData = Helper_String.Bytes2String(data,offset,4);
                        offset +=4;
                    } else {
                        break;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, such as an arraycopy past the end of short data, is logged. Fields
            // parsed before the failure keep their values.
            MyLog.P("6c", "解析6C标签数据异常！"+e.getMessage());
        }
    }

    /**
     * Layout: an 8-byte TID, 1 antenna byte, then at most three tagged fields (RSSI, result, user
     * data).
     */
    private void Init6B(byte[] data){
        try {
            _TagType = "6B";
            //解析TID
            int offset = 0;
            byte[] tidb = new byte[8];
            System.arraycopy(data, 0, tidb, 0, tidb.length);
            _TID = Helper_String.PrintHexString(tidb);
            //解析ANT
            offset += tidb.length;
            _ANT_NUM = data[offset];
            offset += 1;
            // An unrecognized tag does not move offset, so the remaining passes see the same byte
            // and read nothing more.
            for (int i = 0; i < 3 && offset < data.length; ++i) {
                //解析RSSI
                if (data[offset] == 0x01) {
                    _RSSI =data[++offset];
                    ++offset;
                } else if (data[offset] == 0x02) {
                    _Result = data[++offset];
                    if (_Result != 0) {
                        break;
                    }
                    ++offset;
                } else if (data[offset] == 0x03) {
                    // The user-data length is read with bytesToShort, starting just after the tag
                    // byte.
                    int el = Helper_String.bytesToShort(data, ++offset);
                    offset += 2;
                    byte[] tb = new byte[el];
                    System.arraycopy(data, offset, tb, 0, tb.length);
                    _UserData = Helper_String.PrintHexString(tb);
                    offset += el;
                }
            }
        } catch (Exception e) {
            MyLog.P("6B", "解析6B标签数据异常！"+e.getMessage());
        }
    }

    /**
     * Uses the same header as 6C, but with up to five tagged fields and ByteToString instead of
     * hex printing. Failures are rethrown rather than logged.
     */
    private void InitGB(byte[] data) throws Exception {
        try {
            _TagType = "GB";
            //解析EPC
            int offset = 0;
            short el = Helper_String.bytesToShort(data, offset);
            offset += 2;
            byte[] epcb = new byte[el];
            System.arraycopy(data, offset, epcb, 0, el);
            _EPC = Helper_String.ByteToString(epcb);
            //解析PC
            offset += el;
            byte[] pcb = new byte[2];
            System.arraycopy(data, offset, pcb, 0, pcb.length);
            _PC = Helper_String.ByteToString(pcb);
            //解析ANTNUM
            offset += 2;
            _ANT_NUM = data[offset];
            offset += 1;
            // At most five tagged fields are read. As in the 6B parser, an unknown tag leaves
            // offset where it is.
            for (int i = 0; i < 5 && offset < data.length; ++i) {
                //解析RSSI
                if (data[offset] == 0x01) {
                    _RSSI = data[++offset];
                    ++offset;
                } else if (data[offset] == 0x02) {
                    _Result = data[++offset];
                    if (_Result != 0) {
                        break;
                    }
                    ++offset;
                } else if (data[offset] == 0x03) {
                    el = Helper_String.bytesToShort(data, ++offset);
                    offset += 2;
                    byte[] tb = new byte[el];
                    System.arraycopy(data, offset, tb, 0, tb.length);
                    _TID = Helper_String.ByteToString(tb);
                    offset += el;
                } else if (data[offset] == 0x04) {
                    el = Helper_String.bytesToShort(data, ++offset);
                    offset += 2;
                    byte[] tb = new byte[el];
                    System.arraycopy(data, offset, tb, 0, tb.length);
                    _UserData = Helper_String.ByteToString(tb);
                    offset += el;
                }
            }
        } catch (Exception e) {
            // The exception carries the whole input, rendered with ByteToString, to identify the
            // frame that failed.
            throw new Exception("解析GB标签数据异常！"+Helper_String.ByteToString(data));
        }
    }

    /**
     * Combines two receiver channels, each given as a raw magnitude followed by an attenuation in
     * bytes 0 to 3. Each channel is converted to dB, reduced by its attenuation and a fixed 63,
     * and turned back into an amplitude; the amplitudes are then combined.
     */
    private String CalcTagRssi(byte[] data){
        double raw1 =data[0];
        double raw2=data[1];
        double att1=data[2];
        double att2=data[3];

        double rssi1 = 20 * Math.log10(raw1) - att1 - 33 - 30;
        double rssi2 = 20 * Math.log10(raw2) - att2 - 33 - 30;

        double p1 = Math.pow(10, rssi1 / 20);
        double p2 = Math.pow(10, rssi2 / 20);

        // The root-sum-square of the two amplitudes gives the combined magnitude, which the next
        // line converts back to dB.
        double dd3 = Math.sqrt((Math.pow(p1, 2) + Math.pow(p2, 2)));

        double rssi = 20 * Math.log10(dd3);
        return String.format("{0:0.0}", rssi);

    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * calls.
     */
    SimpleDateFormat getDateFormat(TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }

    public double RSSI(){
        // Bits 7 to 3 are an exponent e and bits 2 to 0 a mantissa m, giving 20·log10(2^e·(1+m/8))
        // − 110. The mask undoes sign extension on negative bytes. For example, 0x50 gives e=10
        // and m=0, so 20·log10(1024) − 110 ≈ −49.8; 0xA3 gives e=20 and m=3, so about 13.2.
        return 20 * Math.log10(Math.pow(2, (_RSSI>>3)&0x1f)*(1.0+((_RSSI&0x07)/(Math.pow(2,3))))) - 110;
    }

    @Override
    public String toString(){
        return "";
    }
}
