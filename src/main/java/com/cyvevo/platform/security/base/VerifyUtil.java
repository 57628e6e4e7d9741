/*
 * Turns a parameter map into RSA-encrypted, Base64-encoded text and turns such text back into
 * JSON. encrypt serialises the map to JSON and encrypts it with the given key through RSAUtils.
 * verify Base64-decodes the encodedData entry, decrypts it with serverKey and parses the result,
 * returning a resultCode/resultMsg failure object instead of throwing.
 */
package com.cyvevo.platform.security.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数报文加密/解密
 */
public final class VerifyUtil {

    protected static Logger logger = LoggerFactory.getLogger(VerifyUtil.class);

    /**
     * 加密
     *
     * @param params     需要加密的参数
     * @param sendKey    发送方私钥
     */
    public static String encrypt(Map<String, String> params, String sendKey) {
        // This changes the caller's map: any sign entry is dropped before serialisation, so it
        // never reaches the encrypted text.
        params.remove("sign");
        try {
            String send = JSON.toJSONString(params);
            // 私钥加密
            byte[] encodedData = RSAUtils.encryptByPrivateKey(send.getBytes(StandardCharsets.UTF_8), sendKey);
            return Base64.encode(encodedData);
        } catch (Exception e) {
            throw new IllegalStateException("加密失败", e);
        }
    }

    /**
     * 解密报文
     *
     * @param params     需要解密的参数
     * @param sendKey    发送方私钥
     * @param serverKey  公钥
     */
    public static JSONObject verify(Map<String, Object> params, String sendKey, String serverKey) {
        JSONObject  sendResult = new JSONObject();
        // Decoding sits outside the try, so a failure here propagates instead of becoming a fail
        // result; a missing entry is passed on as the text "null".
        byte[] encodedData = Base64.decode(String.valueOf(params.get("encodedData")));
        try {
            byte[] decodedData = RSAUtils.decryptByPublicKey(encodedData, serverKey);
            logger.info("解密后：{}", new String(decodedData, StandardCharsets.UTF_8));
            sendResult = JSONObject.parseObject(new String(decodedData, StandardCharsets.UTF_8));

        } catch (Exception e) {
            sendResult.put("resultCode", "fail");
            sendResult.put("resultMsg", "解密失败");
        }
        return sendResult;
    }
}
