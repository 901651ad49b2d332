/*
 * Wraps one private SharedPreferences file with a typed put and get pair for each value type. Each
 * call looks up the file through the running Application. Writes use apply, so a later get in this
 * process sees the value at once while the disk write finishes in the background.
 */
package com.weltario.sheep.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltario.sheep.MApp;

/**
 * The app's key-value store, one SharedPreferences file. Each get returns the given default when
 * the key has no value yet.
 */
public class SpManager {
    private static final String SP_NAME = "sheep_sp";
    /**
     * Created eagerly; it holds no state besides the file name.
     */
    private static final SpManager mInstance = new SpManager();

    private SpManager() {
    }

    public static SpManager getInstance() {
        return mInstance;
    }

    /**
     * The file of the running Application.
     */
    private SharedPreferences sp() {
        return MApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException instead of returning the
     * default.
     */
    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public float get(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }
}
