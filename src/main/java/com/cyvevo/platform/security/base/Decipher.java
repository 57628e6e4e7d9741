/*
 * Builds and opens a digital envelope. encryptData reads an X.509 certificate from disk, wraps a
 * fresh 128-bit AES key with its RSA public key, and seals the UTF-8 JSON with AES-GCM under that
 * key, returning both as Base64. decryptData parses the two fields from a JSON string, unwraps the
 * AES key with the private key from a PKCS#12 bundle, and opens the data. Both directions share
 * the aes helper, so its parameters must be the same on each side.
 */
package com.cyvevo.platform.security.base;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数字信封：报文用随机 AES 密钥加密，AES 密钥用证书的 RSA 公钥加密
 */
public final class Decipher {

    /**
     * Field names of the envelope; decryptData reads the same names, so renaming one breaks
     * envelopes already produced.
     */
    private static final String KEY = "encryptKey";

    private static final String DATA = "encryptData";

    /**
     * 加密
     *
     * @param json    需要加密的报文
     * @param cerPath 证书地址（X.509，DER 或 PEM）
     */
    public static Map<String, String> encryptData(String json, String cerPath) throws Exception {
        Key publicKey;
        try (InputStream in = new FileInputStream(cerPath)) {
            publicKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        Key aesKey = generator.generateKey();
        Map<String, String> map = new HashMap<>();
        // The 16-byte AES key fits one RSA block, so encryptKey is a single ciphertext of modulus
        // length, e.g. 256 bytes for a 2048-bit certificate key.
        map.put(KEY, Base64.encode(RSAUtils.doFinal(publicKey, Cipher.ENCRYPT_MODE, aesKey.getEncoded())));
        map.put(DATA, Base64.encode(aes(Cipher.ENCRYPT_MODE, aesKey, json.getBytes(StandardCharsets.UTF_8))));
        return map;
    }

    /**
     * 解密
     *
     * @param data     encryptData 返回的两项（JSON）
     * @param pfx      PFX 证书
     * @param password PFX 密码
     */
    public static String decryptData(String data, byte[] pfx, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(pfx), password.toCharArray());
        // Takes the first alias in the store and reuses the store password as the key password; an
        // empty store makes nextElement throw.
        Key privateKey = store.getKey(store.aliases().nextElement(), password.toCharArray());
        JSONObject map = JSONObject.parseObject(data);
        byte[] aesKey = RSAUtils.doFinal(privateKey, Cipher.DECRYPT_MODE, Base64.decode(map.getString(KEY)));
        byte[] json = aes(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), Base64.decode(map.getString(DATA)));
        return new String(json, StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 每个 AES 密钥只用一次，IV 固定为零不会重复
        cipher.init(mode, key, new GCMParameterSpec(128, new byte[12]));
        return cipher.doFinal(data);
    }
}
