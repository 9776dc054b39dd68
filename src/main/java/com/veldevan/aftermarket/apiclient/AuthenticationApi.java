package com.veldevan.aftermarket.apiclient;

public class AuthenticationApi {

    /**
     * Asks the token endpoint of server for a token; on success the result is an AuthToken.
     */
    public ServiceResponse authenticate(String username, String password, String server) {
        ServiceResponse response = new RestClient().authenticate(username, password, server);
        if (response.isSuccess()) {
            response.parse(AuthToken.class);
        }
        return response;
    }
}
