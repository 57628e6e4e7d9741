/*
 * Verifies an incoming request in two stages that mirror the client. VerifyUtil.verify decrypts
 * encodedData, then Decipher.decryptData decrypts that JSON text with the client pfx bytes and
 * password. The recomputed signature is then compared with the received sign. Each failure returns
 * a code/msg object, and success returns the parsed payload without sign.
 */
package com.cyvevo.platform.security.server;

import com.alibaba.fastjson.JSONObject;
import com.cyvevo.platform.security.base.Decipher;
import com.cyvevo.platform.security.base.VerifyUtil;
import com.cyvevo.platform.security.core.Subject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class ApplicationSecurityServer extends Subject {

    public static JSONObject verify(String key, String cerpath, String pfxpaths, Map<String, Object> params,
            String sendPfxPwd, byte[] clientPfx) {
        JSONObject map = new JSONObject();
        // pfxpaths is the key VerifyUtil decrypts with, and cerpath fills its sendKey slot.
        JSONObject data = VerifyUtil.verify(params, cerpath, pfxpaths);
        if ("fail".equals(data.get("resultCode"))) {
            map.put("code", "fail");
            map.put("msg", "解密1失败");
            return map;
        }
        Subject subject = new Subject();
        try {
            String respondDecrypt = Decipher.decryptData(data.toString(), clientPfx, sendPfxPwd);
            JSONObject result = JSONObject.parseObject(respondDecrypt);
            System.out.println("解密 result : " + result.toString());
            String sign = String.valueOf(result.get("sign"));
            // The signature is recomputed over result while it still holds the sign entry; that
            // entry is removed only after a match.
            String mysign = subject.sign(key, result);
            // The null check comes first to avoid a NullPointerException, and
            // MessageDigest.isEqual compares the full byte arrays without stopping at the first
            // difference.
            if (mysign == null || !MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8),
                    mysign.getBytes(StandardCharsets.UTF_8))) {
                map.put("code", "fail");
                map.put("msg", "验签失败");
                return map;
            } else {
                result.remove("sign");
                return result;
            }
        } catch (Exception e) {
            map.put("code", "fail");
            map.put("msg", "解密2失败");
            return map;
        }
    }
}
