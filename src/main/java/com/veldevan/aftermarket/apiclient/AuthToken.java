package com.veldevan.aftermarket.apiclient;

/**
 * The token endpoint's answer (OAuth2 password grant), parsed by Gson.
 */
public class AuthToken {
    public String access_token;
    public String userName;
}
