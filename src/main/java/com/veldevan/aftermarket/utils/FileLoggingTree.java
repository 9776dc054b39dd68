package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Logs to logcat and appends each line to a daily text file in the log directory, which the
 * settings screen zips and sends. A new file starts with the device description.
 */
public class FileLoggingTree extends Timber.DebugTree {
    private static final String LOG_DIRECTORY = "ScopeTechnologyLogs";
    private static final String[] PRIORITIES = {"", "", "V", "D", "I", "W", "E", "A"};

    private final File directory;
    private final String deviceDescription;

    public FileLoggingTree(Context context, String deviceDescription) {
        this.directory = getLogDirectory(context);
        this.deviceDescription = deviceDescription;
    }

    /** cacheDir/ScopeTechnologyLogs, created if needed (the file provider shares it). */
    public static File getLogDirectory(Context context) {
        File directory = new File(context.getCacheDir(), LOG_DIRECTORY);
        directory.mkdirs();
        return directory;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        Date now = new Date();
        File file = new File(directory, "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        synchronized (this) {
            boolean newFile = !file.exists();
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                if (newFile) out.println(deviceDescription);
                out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                        + PRIORITIES[priority] + "/" + tag + ": " + message);
            } catch (IOException e) {
                Log.e("FileLoggingTree", "Cannot write " + file, e);
            }
        }
    }
}
