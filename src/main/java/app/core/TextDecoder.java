package app.core;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class TextDecoder {
    /**
     * 将编码后的字符串解码为文本
     */
    public static String decodeString(String inputString) {
        String decodeStr;
        try {
            byte[] strByte = AdLoader2.decode(inputString, 2);
            a.a(strByte, "");
            decodeStr = new String(strByte, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            byte[] strByte = AdLoader2.decode(inputString, 2);
            a.a(strByte, "");
            decodeStr = new String(strByte);
        }
        return decodeStr;
    }

    public static String decode(String inputString) { return decodeString(inputString); }

    public static String decrypt(String inputString) { return decodeString(inputString); }

    public static String decodeObfuscated(String inputString) { return decodeString(inputString); }

    public static void log(String tag, String msg, Throwable tr) { Log.w(tag, msg, tr); }

    /** The name callers import as StringDecoder: the same methods as TextDecoder. */
    public static final class StringDecoder extends TextDecoder {}

    /** Stands in for the missing byte helper: leaves the bytes as they are (no decoding). */
    private static final class AdLoader2 {
        static byte[] decode(String s, int flags) { return s.getBytes(); }
    }

    /** Stands in for the missing byte transform: leaves the bytes as they are (no decoding). */
    private static final class a {
        static void a(byte[] bytes, String key) {}
    }
}
