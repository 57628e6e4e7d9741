/*
 * Two sign overloads, each taking a key with either any object or a map.
 */
package com.cyvevo.platform.security.core;

import java.util.Map;

public interface SecurityHandler {

    String sign(String lstPubKey, Object field);

    String sign(String lstPubKey, Map<String,Object> field);


}
