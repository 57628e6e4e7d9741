/*
 * Package-private union of the signing and adapter operations, plus getToken overloads keyed by a
 * string and an optional subject.
 */
package com.cyvevo.platform.security.core;

import java.util.Map;

interface SecuritySupport extends SecurityHandler, SecurityAdapter {

    String getToken();

    String getToken(String sid);


    String getToken(String sid, Subject subject);

    String getToken(String sid, Object subject);

    String getToken(String sid, String subject);

    String getToken(String sid, Map<String, Object> subject);

}
