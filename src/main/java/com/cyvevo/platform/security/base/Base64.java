/*
 * Wraps the JDK's standard Base64 codec, with no line breaks, to turn bytes into text and back.
 */
package com.cyvevo.platform.security.base;

/**
 * Base64 编码/解码
 */
public final class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
