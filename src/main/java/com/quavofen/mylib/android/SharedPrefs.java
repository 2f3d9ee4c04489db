/*
 * Thin static wrappers that read and write single values in the app's default SharedPreferences,
 * fetching the preferences anew on every call. Readers return the given default when the key is
 * absent, and writers store one key and commit at once.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPrefs {
    
    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return sPrefs.getInt(key, defValue);
    }
    
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously and blocks the caller until the disk write ends; its success
        // result is discarded.
        editor.commit();
    }
    
    public static float getFloat2(Context context, String key, float defValue) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sPrefs.getFloat(key, defValue);
    }
    
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sPrefs.getBoolean(key, defValue);
    }
    
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only this reader returns defValue when no preferences object comes back.
        if (sPrefs == null) {
            return defValue;
        }
        return sPrefs.getString(key, defValue);
    }
    
    public static void putString(Context context, String key, String value) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString(key, value);
        // SharedPreferences.Editor treats a null value as removing the key.
        editor.commit();
    }
    
}
