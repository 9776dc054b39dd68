// Stand-in for Google Play services' Api (play-services-base): names a service that a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
