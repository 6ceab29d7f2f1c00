/*
 * Text is turned into hex through its bytes, and hex back into bytes and then text, so str2HexStr
 * and hexStr2Str rest on bytesToHexString and hexStringToBytes.
 */
package com.mirelix.manager.utils;

import java.util.Locale;

/**
 * Hex helpers for the vehicle's Bluetooth messages.
 */
public class BaseUtils {

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex digits make one byte, and an odd last digit is dropped: "ABC" gives the single
        // byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        int k = "0123456789ABCDEF".indexOf(c);
        if (k == -1) {
            k = "0123456789abcdef".indexOf(c);
        }
        return (byte) k;
    }


    public static String bytesToHexString(byte[] x) {
        String str = "";
        for (byte b : x) {
            // b & 0xFF maps a negative byte into 0..255, so -1 gives "ff", and one digit is padded
            // below: 10 gives "a", then "0A".
            String st = Integer.toHexString(b & 0xFF);
            if (st.length() == 1) st = "0" + st;
            str += st.toUpperCase(Locale.CANADA);
        }
        return str;
    }

    /**
     * ASCII text as hex, e.g. "1234" gives "31323334".
     */
    public static String str2HexStr(String str) {
        return bytesToHexString(str.getBytes());
    }

    /**
     * The reverse of str2HexStr.
     */
    public static String hexStr2Str(String hexStr) {
        // Bytes are read in the platform's default charset, the same one str2HexStr encodes with.
        return new String(hexStringToBytes(hexStr));
    }
}
