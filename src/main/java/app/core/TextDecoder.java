package app.core;

import app.util.AdLoader2;

import g.l.a.a.c.a;

import java.io.UnsupportedEncodingException;

public final class TextDecoder {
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
}
