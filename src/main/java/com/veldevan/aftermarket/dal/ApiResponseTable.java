/*
 * SQLite store for cached API answers: getApiResponse reads, saveApiResponse inserts or
 * overwrites, and deleteApiResponse removes the row that matches an ApiResponse's Server, Username
 * and Request.
 */
package com.veldevan.aftermarket.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldevan.aftermarket.models.ApiResponse;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * RestClient's cache of GET answers, one row per (Server, Username, Request).
 */
public class ApiResponseTable extends SQLiteOpenHelper {
    private static final String TABLE = "ApiResponse";
    /**
     * The placeholder order must match keyOf: Server, Username, Request.
     */
    private static final String KEY = "Server = ? AND Username = ? AND Request = ?";

    public ApiResponseTable(Context context) {
        super(context, "api_responses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets replace overwrite the existing row for the same triple.
        db.execSQL("CREATE TABLE " + TABLE + " (Server TEXT NOT NULL, Username TEXT NOT NULL, Request TEXT NOT NULL,"
                + " Data TEXT, LastUpdated INTEGER, PRIMARY KEY (Server, Username, Request))");
    }

    /**
     * With database version 1 there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The cached answer for key's Server, Username and Request, or null. */
    public ApiResponse getApiResponse(ApiResponse key) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"Data", "LastUpdated"}, KEY, keyOf(key), null, null, null)) {
            if (!c.moveToFirst()) return null;
            ApiResponse found = new ApiResponse();
            found.Server = key.Server;
            found.Username = key.Username;
            found.Request = key.Request;
            found.Data = c.getString(0);
            // LastUpdated is stored as epoch milliseconds and read back as a UTC DateTime.
            found.LastUpdated = new DateTime(c.getLong(1), DateTimeZone.UTC);
            return found;
        }
    }

    public void saveApiResponse(ApiResponse response) {
        ContentValues values = new ContentValues();
        values.put("Server", response.Server);
        values.put("Username", response.Username);
        values.put("Request", response.Request);
        values.put("Data", response.Data);
        values.put("LastUpdated", response.LastUpdated.getMillis());
        // replace deletes any row with the same primary key and inserts this one.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public void deleteApiResponse(ApiResponse response) {
        getWritableDatabase().delete(TABLE, KEY, keyOf(response));
    }

    /**
     * Closes the helper's open database.
     */
    public void dispose() {
        close();
    }

    private static String[] keyOf(ApiResponse r) {
        return new String[]{r.Server, r.Username, r.Request};
    }
}
