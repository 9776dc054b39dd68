package com.veldevan.lizy.utils

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads and writes the app's default SharedPreferences, the same ones the app screens use.
 */
object PrefUtils {

    fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)

    fun getStringPreference(context: Context, key: String): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)

    /** A null value removes the key. */
    fun setStringPreference(context: Context, key: String, value: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }
}
