/*
 * Three no-argument operations returning Object; Subject overrides each to return null.
 */
package com.cyvevo.platform.security.core;

public interface SecurityAdapter {

    Object genTimeMillis();


    Object revertString();

    Object reverseString();
}
