package com.dj.mc.response;

/**
 * The token login answers with the same data as the password login.
 */
public class TokenLoginResponse extends LoginPwResponse {
}
