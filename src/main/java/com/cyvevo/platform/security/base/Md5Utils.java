/*
 * Signs a parameter map as the MD5 of its sorted key=value pairs with the secret appended; one
 * static method with no state.
 */
package com.cyvevo.platform.security.base;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 签名
 */
public final class Md5Utils {

    /**
     * 按键排序拼成 k1=v1&k2=v2，末尾接上密钥，取 MD5（小写十六进制）；sign 与空值不参与
     *
     * @param params 需要签名的参数
     * @param key    签名密钥
     */
    public static String BuildMysign(Map<String, Object> params, String key) {
        StringBuilder content = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the caller's map order does not matter; a
        // null key makes this copy throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if ("sign".equals(entry.getKey()) || value.isEmpty()) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(value);
        }
        // The secret follows with no separator, e.g. {b=2, a=x} with key K hashes "a=x&b=2K"; with
        // nothing left after filtering, only the key is hashed.
        content.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so the format pads back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
