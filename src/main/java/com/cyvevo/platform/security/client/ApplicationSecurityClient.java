/*
 * Builds an outgoing request. encryption signs the parameters through Subject.sign and stores the
 * signature as sign, then serialises everything to JSON and encrypts it with Decipher using the
 * pfx path. It then encrypts the resulting map again through VerifyUtil with cerpath and adds that
 * text as encodedData before tagging the business channel. The other methods return null.
 */
package com.cyvevo.platform.security.client;

import com.alibaba.fastjson.JSON;
import com.cyvevo.platform.security.base.Decipher;
import com.cyvevo.platform.security.base.VerifyUtil;
import com.cyvevo.platform.security.core.Subject;

import java.util.Map;

public class ApplicationSecurityClient extends Subject {

    public static ApplicationSecurityClient get() {
        return null;
    }

    public static ApplicationSecurityClient get(String key) {
        return null;
    }

    public static String genToken(String token) {
        // Appends the current epoch milliseconds, so "abc" at 1000 ms gives "abc1000".
        return token + System.currentTimeMillis();
    }

    @Override
    public String getToken(String lstPubKey) {
        return null;
    }

    public static Map<String, String> encryption(String businessChannel, String secretKey, String pfxpaths,
            String cerpath, Map<String, Object> params) {

        System.out.println("证书地址：" + pfxpaths);

        Subject subject = new Subject();
        String mysign = subject.sign(secretKey, params);
        // This writes into the caller's params map.
        params.put("sign", mysign);
        String json = JSON.toJSONString(params);
        System.out.println("json:" + json);

        Map<String, String> maps = null;
        try {
            maps = Decipher.encryptData(json, pfxpaths);
            // VerifyUtil.encrypt removes any sign key from maps first, and the same map then
            // receives encodedData.
            String sendEncrypt = VerifyUtil.encrypt(maps, cerpath);
            maps.put("encodedData", sendEncrypt);
        } catch (Exception e) {
            throw new IllegalStateException("加密失败", e);
        }
        System.out.println("加密信息：" + maps);
        // businessChannel is added after both encryption steps, so it travels outside the
        // encrypted payload.
        maps.put("businessChannel", businessChannel);
        return maps;
    }

    @Override
    public Object genTimeMillis() {
        return null;
    }

    @Override
    public Object revertString() {
        return null;
    }

    @Override
    public Object reverseString() {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, Subject subject) {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, String innerPrevPubKey) {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, Map<String, Object> subject) {
        return null;
    }

}
