/*
 * Runs one exchange end to end: generates a 2048-bit RSA pair, passes the parameters through
 * ApplicationSecurityClient.encryption with the sample certificate and the private key, then hands
 * the output to ApplicationSecurityServer.verify with the public key, the sample PFX and its
 * password, and prints what comes back.
 */
package com.cyvevo.platform.security;

import com.cyvevo.platform.security.base.Base64;
import com.cyvevo.platform.security.client.ApplicationSecurityClient;
import com.cyvevo.platform.security.server.ApplicationSecurityServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

/**
 * 示例：客户端加密，服务端解密验签
 */
public class Example {

    public static void main(String[] args) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", "20261218001");
        params.put("amount", "100.00");
        params.put("name", "张三");

        Map<String, String> sent = ApplicationSecurityClient.encryption("demo", "md5-key",
                "src/test/resources/sample.cer", Base64.encode(pair.getPrivate().getEncoded()), params);
        // The MD5 key must equal the client's, and the sent String map is copied into a
        // String-to-Object map before reaching the server.
        Object result = ApplicationSecurityServer.verify("md5-key", null,
                Base64.encode(pair.getPublic().getEncoded()), new HashMap<String, Object>(sent), "changeit",
                Files.readAllBytes(Paths.get("src/test/resources/sample.pfx")));
        System.out.println("verify: " + result);
    }
}
