/*
 * Keeps one process-wide AES key, set once by init and shared by encryptData and decryptData, so
 * both need init to have run first. init looks up or creates the key under a fixed alias in the
 * Android key store, and falls back to the stored random key only when that fails. Each encryption
 * gets a fresh IV that travels in front of its ciphertext, so decryption needs nothing but the key
 * and the Base64 text.
 */
package com.veldevan.aftermarket.utils.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference values at rest (AES-GCM; Base64 of IV + ciphertext). The key lives in the
 * Android key store; where the platform has none, a random key kept in the app's private
 * preferences is used instead.
 */
public class KeyStoreManager {
    private static final String TAG = "KeyStoreManager";
    private static final String ALIAS = "com.veldevan.aftermarket.prefs";
    /**
     * decryptData takes this many leading bytes as the IV, the length a GCM cipher picks by
     * default when encryptData lets it choose.
     */
    private static final int IV_LENGTH = 12;
    private static SecretKey key;

    public static synchronized void init(Context context) {
        // Only the first successful setup sets the key; later calls return at once, even with
        // another context.
        if (key != null) return;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Reusing the alias gives the same key on every run, so values saved earlier still
            // decrypt.
            if (keyStore.containsAlias(ALIAS)) {
                key = (SecretKey) keyStore.getKey(ALIAS, null);
            } else {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // The key is limited to GCM without padding, the same transformation that
                // encryptData and decryptData request.
                generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                key = generator.generateKey();
            }
        } catch (Exception | LinkageError e) {
            // LinkageError is caught as well, for a platform that lacks the key-store classes.
            // Values encrypted under this key decrypt only under it, and under the key-store key
            // they give null.
            Log.w(TAG, "No Android key store, using an app-private key", e);
            SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            String stored = prefs.getString("key", null);
            if (stored == null) {
                // 32 random bytes make an AES-256 key, created once and read back from the
                // preferences afterwards.
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
                prefs.edit().putString("key", stored).apply();
            }
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
    }

    public static String encryptData(String data) {
        if (data == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher picks a new random one on each call and getIV returns
            // it.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV, then the ciphertext with its tag. With a 16-byte tag, 3 bytes
            // of text give 12 + 3 + 16 = 31 bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "Encryption failed", e);
            return null;
        }
    }

    /** Null for null, or for data that can't be decrypted with this key. */
    public static String decryptData(String data) {
        if (data == null) return null;
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The tag is 128 bits. Input shorter than IV_LENGTH, bad Base64, or changed bytes all
            // throw and end as null.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "Decryption failed", e);
            return null;
        }
    }
}
