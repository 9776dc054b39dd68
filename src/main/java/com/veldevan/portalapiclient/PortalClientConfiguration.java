package com.veldevan.portalapiclient;

/**
 * Where and as whom PortalApiClient talks to the portal: the base URL of the portal REST API, and
 * the app id and version it sends with every request.
 */
public class PortalClientConfiguration {
    private final String mBaseUrl;
    private final String mAppId;
    private final String mVersionName;

    private PortalClientConfiguration(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
        mAppId = builder.mAppId;
        mVersionName = builder.mVersionName;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public static class Builder {
        private String mBaseUrl;
        private String mAppId;
        private String mVersionName;

        public Builder baseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder versionName(String versionName) {
            mVersionName = versionName;
            return this;
        }

        public PortalClientConfiguration build() {
            return new PortalClientConfiguration(this);
        }
    }
}
