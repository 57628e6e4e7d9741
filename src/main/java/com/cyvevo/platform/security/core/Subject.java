/*
 * Holds optional token and key-pair strings and supplies the signing used by both client and
 * server. Only the map overload of sign does real work, delegating to Md5Utils.BuildMysign with
 * the key. Every other override returns null. The client stores this result as the sign entry, and
 * the server recomputes it to compare with the received one.
 */
package com.cyvevo.platform.security.core;

import com.cyvevo.platform.security.base.Md5Utils;

import java.util.Map;

public class Subject extends AbstractSecurityTemplate {

    public enum plan {

        /**
         * 第一种方案
         */
        k1,

        /**
         * 第二种方案
         */
        k2,

        ;
    }

    /**
     * transient only affects Java serialisation; these fields start null and are filled only
     * through the setters.
     */
    private transient String token = null;
    /**
     * 公钥
     */
    private transient String publicKey = null;

    /**
     * 私钥
     */
    private transient String privateKey = null;

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    public String getToken(String lstPubKey) {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, Subject subject) {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, Map<String, Object> subject) {
        return null;
    }

    @Override
    public String getToken(String lstPubKey, String innerPrevPubKey) {
        return null;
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

    /**
     * Java picks this overload at compile time for any Map<String,Object> argument, including the
     * fastjson JSONObject the server passes; the key goes second to BuildMysign.
     */
    @Override
    public String sign(String lstPubKey, Map<String, Object> field) {
        return Md5Utils.BuildMysign(field, lstPubKey);
    }

    @Override
    public String sign(String lstPubKey, Object field) {
        return null;
    }

}
