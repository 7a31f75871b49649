package com.velsarex.dudu.pubClass;

public class Base64 {
    /**
     * Base64 text without line breaks, so it can sit inside a JSON string.
     */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
