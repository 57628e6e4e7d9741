/*
 * JUnit tests for the MD5 sign rule, VerifyUtil's encrypt and verify pair on a large map, and a
 * full client-to-server round trip with its failure results. Key pairs are generated fresh per
 * call, while the certificate and PFX are fixed files opened by relative path, so the tests must
 * run from the module root.
 */
package com.cyvevo.platform.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSONObject;
import com.cyvevo.platform.security.base.Base64;
import com.cyvevo.platform.security.base.VerifyUtil;
import com.cyvevo.platform.security.client.ApplicationSecurityClient;
import com.cyvevo.platform.security.core.Subject;
import com.cyvevo.platform.security.server.ApplicationSecurityServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SecurityTest {

    private static final String CER = "src/test/resources/sample.cer";

    private static final String PFX = "src/test/resources/sample.pfx";

    /** 返回 {私钥, 公钥} */
    private static String[] keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        return new String[] {Base64.encode(pair.getPrivate().getEncoded()), Base64.encode(pair.getPublic().getEncoded())};
    }

    @Test
    public void signIsMd5OfSortedParamsAndKey() {
        // Entries are inserted unsorted and include sign, an empty string and a null, so the
        // expected digest needs sorting and all three dropped, with true and 2 rendered as text.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("c", true);
        params.put("sign", "old");
        params.put("b", 2);
        params.put("empty", "");
        params.put("none", null);
        params.put("a", "中文");
        // MD5 of "a=中文&b=2&c=trueKEY"
        assertEquals("034f8b81d8ca1fd365e1e43a77a9cbce", new Subject().sign("KEY", params));
    }

    @Test
    public void verifyUtilUndoesEncryptForLongMap() throws Exception {
        String[] keys = keyPair();
        Map<String, String> map = new HashMap<>();
        // Sixty entries with non-ASCII values make a long payload; sign is added only after
        // expected is copied, so verify must return the map without it.
        for (int i = 0; i < 60; i++) {
            map.put("field" + i, "值" + i + "-abcdefghij");
        }
        Map<String, String> expected = new HashMap<>(map);
        map.put("sign", "x");
        Map<String, Object> params = new HashMap<>();
        params.put("encodedData", VerifyUtil.encrypt(map, keys[0]));
        assertEquals(expected, VerifyUtil.verify(params, null, keys[1]));

        // An unrelated public key gives a fail result rather than an exception, while three bytes
        // that are no key make encrypt throw.
        JSONObject fail = VerifyUtil.verify(params, null, keyPair()[1]);
        assertEquals("fail", fail.get("resultCode"));
        assertEquals("解密失败", fail.get("resultMsg"));
        assertThrows(IllegalStateException.class, () -> VerifyUtil.encrypt(map, Base64.encode(new byte[] {1, 2, 3})));
    }

    /**
     * Encrypts fixed params with a new pair and verifies with the given MD5 key, public key (null
     * selects the matching one) and PFX password.
     */
    private static JSONObject roundTrip(String serverKey, String publicKey, String password) throws Exception {
        String[] keys = keyPair();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "20261218");
        params.put("name", "张三");
        params.put("remark", null);
        Map<String, String> sent = ApplicationSecurityClient.encryption("channel", "md5key", CER, keys[0], params);
        return ApplicationSecurityServer.verify(serverKey, null, publicKey == null ? keys[1] : publicKey,
                new HashMap<String, Object>(sent), password, Files.readAllBytes(Paths.get(PFX)));
    }

    @Test
    public void clientToServerRoundTrip() throws Exception {
        // remark was null when sent, so a good round trip yields only the two non-null fields.
        Map<String, Object> expected = new HashMap<>();
        expected.put("orderNo", "20261218");
        expected.put("name", "张三");
        assertEquals(expected, roundTrip("md5key", null, "changeit"));
    }

    @Test
    public void failPaths() throws Exception {
        // Each case breaks one input: a missing certificate throws, while a wrong MD5 key, a
        // foreign public key and a wrong PFX password each give their own fail message.
        assertThrows(IllegalStateException.class,
                () -> ApplicationSecurityClient.encryption("channel", "md5key", "missing.cer", keyPair()[0], new HashMap<>()));
        assertEquals("验签失败", roundTrip("other", null, "changeit").get("msg"));
        assertEquals("解密1失败", roundTrip("md5key", keyPair()[1], "changeit").get("msg"));
        JSONObject wrongPassword = roundTrip("md5key", null, "wrong");
        assertEquals("fail", wrongPassword.get("code"));
        assertEquals("解密2失败", wrongPassword.get("msg"));
    }
}
