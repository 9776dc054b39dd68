package com.veldevan.aftermarket.apiclient;

/**
 * How RestClient uses its cache of GET answers: AUTO serves a fresh cached answer, FORCE_REFRESH
 * drops it and fetches, NO_CACHE neither reads nor writes it, CACHE_ONLY never goes to the server.
 */
public enum ResponseMode {
    AUTO,
    FORCE_REFRESH,
    NO_CACHE,
    CACHE_ONLY
}
