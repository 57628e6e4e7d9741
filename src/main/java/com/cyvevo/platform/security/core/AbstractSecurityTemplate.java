/*
 * Routes the Object form of getToken to the Subject, Map or String overload by runtime type.
 */
package com.cyvevo.platform.security.core;

import java.util.Map;

/**
 * 安全模板：按 subject 的类型转给对应的 getToken
 */
public abstract class AbstractSecurityTemplate implements SecuritySupport {

    @Override
    @SuppressWarnings("unchecked")
    public String getToken(String sid, Object subject) {
        if (subject instanceof Subject) {
            return getToken(sid, (Subject) subject);
        }
        if (subject instanceof Map) {
            return getToken(sid, (Map<String, Object>) subject);
        }
        // Anything else, including null, is cast to String; any other object type throws
        // ClassCastException.
        return getToken(sid, (String) subject);
    }
}
