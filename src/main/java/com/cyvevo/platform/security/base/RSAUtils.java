/*
 * Applies RSA with PKCS#1 v1.5 padding to input of any length by splitting it into blocks. The
 * public methods parse Base64 PKCS#8 or X.509 key text and pass to doFinal, which Decipher also
 * calls directly with certificate and keystore keys.
 */
package com.cyvevo.platform.security.base;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 分段加密/解密，密钥为 Base64 字符串
 */
public final class RSAUtils {

    /**
     * 私钥加密
     *
     * @param data       需要加密的数据
     * @param privateKey 私钥（PKCS#8）
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
        return doFinal(key, Cipher.ENCRYPT_MODE, data);
    }

    /**
     * 公钥解密
     *
     * @param data      需要解密的数据
     * @param publicKey 公钥（X.509）
     */
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
        return doFinal(key, Cipher.DECRYPT_MODE, data);
    }

    /**
     * 分段处理：加密每段为模长字节数减 11，解密每段为模长字节数
     */
    static byte[] doFinal(Key key, int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        // Modulus length in bytes, less 11 padding bytes when encrypting: a 2048-bit key gives
        // 245-byte plaintext blocks and 256-byte ciphertext blocks. A key that is not an RSAKey
        // fails this cast.
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - (mode == Cipher.ENCRYPT_MODE ? 11 : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block is processed separately and the outputs concatenated, so decryption needs
        // input cut at whole ciphertext blocks; empty input gives an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
