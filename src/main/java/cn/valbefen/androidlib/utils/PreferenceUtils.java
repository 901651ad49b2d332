/*
 * Static wrappers around one private SharedPreferences file named by KEY_PREFERENCES, fetched
 * through MAppLib.getInstance() on every call. Getters fall back to 0, the given default or an
 * empty string when a key is absent. Savers and removers write with commit(), which blocks the
 * caller until the write finishes, and its boolean result is discarded.
 */
package cn.valbefen.androidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cn.valbefen.androidlib.MAppLib;

public class PreferenceUtils {

    public static final String KEY_PREFERENCES = "com.you.basic_preference";

    /**
     * An absent key returns defaultFloat; a key stored with another type makes getFloat throw
     * ClassCastException.
     */
    public static float getFloat(String key, @NonNull float defaultFloat) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defaultFloat);
    }

    public static float getFloat(String key) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        // An absent key gives 0f, so a stored zero and a missing key look the same.
        return sharedPreferences.getFloat(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultBoolean);
    }

    public static String getString(String key) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        // An absent key gives an empty string, indistinguishable from a saved empty string.
        return sharedPreferences.getString(key, "");
    }

    /**
     * The three remove methods are identical: remove() deletes the key whatever type it holds, so
     * any of them removes any key.
     */
    public static void removeBoolean(String key) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void removeFloat(String key) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void removeString(String key) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * The second argument is the value written under key.
     */
    public static void saveBoolean(String key, boolean defaultBoolean) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, defaultBoolean);
        editor.commit();
    }

    public static void saveFloat(String key, float f) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, f);
        editor.commit();
    }

    /**
     * A null value makes putString act as remove, so the key is deleted.
     */
    public static void saveString(String key, String value) {
        SharedPreferences sharedPreferences = MAppLib.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
