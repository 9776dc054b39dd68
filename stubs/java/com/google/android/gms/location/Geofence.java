// Stand-in for Google Play services' Geofence (play-services-location): a circle around a point, with the transitions
// (enter, exit) that should be reported for it, and how long it stays registered.
package com.google.android.gms.location;

import android.location.Location;
import android.os.SystemClock;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    public static final class Builder {
        private String requestId;
        private double latitude, longitude;
        private float radius;
        private int transitionTypes;
        private long expirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            expirationDuration = millis;
            return this;
        }

        /**
         * build() checks nothing here, while the library's Builder throws IllegalArgumentException
         * when the request id, region, transition types or expiration is unset; here an unset
         * expiration means never expire.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }

    private final String requestId;
    private final Location center = new Location("geofence");
    private final float radius;
    final int transitionTypes;
    private final long expiresAt;

    private Geofence(Builder b) {
        requestId = b.requestId;
        center.setLatitude(b.latitude);
        center.setLongitude(b.longitude);
        radius = b.radius;
        transitionTypes = b.transitionTypes;
        expiresAt = b.expirationDuration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + b.expirationDuration;
    }

    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location position) {
        return position.distanceTo(center) <= radius;
    }

    boolean expired() {
        return SystemClock.elapsedRealtime() >= expiresAt;
    }
}
