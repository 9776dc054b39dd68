/*
 * Exposes the application's default SharedPreferences as typed properties. Every write uses
 * commit, so it is on disk when the setter returns and blocks the calling thread meanwhile. The
 * bank id order and last SSN values go through KeyStoreManager encryption before storage and
 * decryption on read, the order also passing through Gson JSON. The battery optimization dialog
 * property pairs a stored flag with a stored timestamp so that a declined dialog comes back after
 * a week.
 */
package com.veldevan.aftermarket.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.keystore.KeyStoreManager
import com.veldevan.portalapiclient.models.BankIdOrder

object PrefUtil {

    private val PREF_BANK_ID_ORDER = "BANK_ID_ORDER"
    private val PREF_BANK_ID_SAVE_SSN = "BANK_ID_SAVE_SSN"
    private val PREF_BANK_ID_LAST_SSN = "BANK_ID_LAST_SSN"
    private val PREF_ALL_NOTIFICATIONS_FILTER = "PREF_ALL_NOTIFICATIONS_FILTER"

    private val PREF_SHOW_FUEL_WELCOME = "PREF_SHOW_FUEL_WELCOME"
    private val PREF_SHOW_RECEIPT_OCR_TIP = "PREF_SHOW_RECEIPT_OCR_TIP"

    /**
     * Looked up on each call, so MyApplication.getInstance() must already be set.
     */
    private fun getPrefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
    }

    fun saveBoolean(key: String, value: Boolean) {
        getPrefs().edit().putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getPrefs().getBoolean(key, defaultValue)
    }

    fun saveString(key: String, value: String) {
        getPrefs().edit().putString(key, value).commit()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return getPrefs().getString(key, defaultValue)
    }

    private val PREF_SHOW_BATTERY_OPTIMIZATION_DLG = "PREF_SHOW_BATTERY_OPTIMIZATION_DLG"
    private val PREF_LAST_BATTERY_OPT_DLG_TIME = "PREF_LAST_BATTERY_OPT_DLG_TIME"

    /**
     * Defaults to true, so the tip shows until something stores false.
     */
    var showReceiptOcrTip : Boolean
        get() = getBoolean(PREF_SHOW_RECEIPT_OCR_TIP,true)
        set(value) = saveBoolean(PREF_SHOW_RECEIPT_OCR_TIP, value)

    var showFuelWelcome : Boolean
        get() = getBoolean(PREF_SHOW_FUEL_WELCOME,true)
        set(value) = saveBoolean(PREF_SHOW_FUEL_WELCOME, value)

    /**
     * A missing value reads as an empty string, so this property never returns null.
     */
    var notificationsFilter: String
        get() {
            return getString(PREF_ALL_NOTIFICATIONS_FILTER,null) ?: ""
        }
        set(value) = saveString(PREF_ALL_NOTIFICATIONS_FILTER, value)

    var bankIdOrder: BankIdOrder?
        get() = Gson().fromJson(KeyStoreManager.decryptData(getString(PREF_BANK_ID_ORDER,null)),BankIdOrder::class.java)
        set(value) {
            // Setting null stores the encrypted JSON text null, which Gson parses back to null on
            // the next read.
            val encrypted = KeyStoreManager.encryptData(Gson().toJson(value))
            saveString(PREF_BANK_ID_ORDER, encrypted)
        }

    var saveBankIdSSN: Boolean
        get() = getBoolean(PREF_BANK_ID_SAVE_SSN,true)
        set(value) = saveBoolean(PREF_BANK_ID_SAVE_SSN, value)

    var lastBankIdSSN: String?
        get() = KeyStoreManager.decryptData(getString(PREF_BANK_ID_LAST_SSN,null))
        set(value) {
            val encrypted = KeyStoreManager.encryptData(value)
            saveString(PREF_BANK_ID_LAST_SSN, encrypted)
        }

    /**
     * Holds -1 until first recorded, so the first read of showBatteryOptimizationDlg sees now
     * minus -1, which is more than a week, and returns true.
     */
    private var lastBatteryOptDlgTime:Long
        get() = getPrefs().getLong(PREF_LAST_BATTERY_OPT_DLG_TIME, -1)
        set(value) {
            getPrefs().edit().putLong(PREF_LAST_BATTERY_OPT_DLG_TIME, value).commit()
        }

    /**
     * Reading has side effects: whenever it returns true it records now as the last shown time.
     */
    var showBatteryOptimizationDlg:Boolean
        get(){
            val now = System.currentTimeMillis()
            // 604,800,000 milliseconds.
            val weekInMills = 7 * 24 * 60 * 60 * 1000L

            // After a week the flag is forced back to true even if the user had set it false; for
            // example, read true at T, set false, read at T plus 3 days gives false, read at T
            // plus 8 days gives true and records that time.
            return if (now - lastBatteryOptDlgTime > weekInMills){
                getPrefs().edit().putBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG,true).commit()
                lastBatteryOptDlgTime = now
                 true
            }else{
                val showDlg = getPrefs().getBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG,true)
                if (showDlg){// the dialog will be shown, so remember when it was last shown
                    lastBatteryOptDlgTime = now
                }
                showDlg
            }
        }
        set(value) {
            // Writes only the flag and leaves the timestamp alone, so the week is counted from the
            // last read that returned true.
            getPrefs().edit().putBoolean(PREF_SHOW_BATTERY_OPTIMIZATION_DLG,value).commit()
        }

}
