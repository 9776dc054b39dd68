/*
 * Closes any Closeable quietly: null is ignored, and an IOException is logged instead of thrown.
 */
package com.veldevan.aftermarket.utils;

import java.io.Closeable;
import java.io.IOException;

import timber.log.Timber;

public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Timber.e(e);
        }
    }
}
