/*
 * Immutable holder of the service address and login, filled in through its Builder and read back
 * by its getters.
 */
package com.veldevan.diagnostics;

/**
 * Where the remote-diagnostics service is and the Basic auth credentials for it.
 */
public class RDClientConfiguration {
    private final String baseUrl;
    private final String username;
    private final String password;

    /**
     * Copies the builder's values, so later builder calls leave a configuration that is already
     * built unchanged.
     */
    private RDClientConfiguration(Builder builder) {
        baseUrl = builder.baseUrl;
        username = builder.username;
        password = builder.password;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Takes the three values in any order, and each setter returns the builder for chaining. A
     * value never set stays null, because build checks nothing.
     */
    public static class Builder {
        private String baseUrl;
        private String username;
        private String password;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public RDClientConfiguration build() {
            return new RDClientConfiguration(this);
        }
    }
}
