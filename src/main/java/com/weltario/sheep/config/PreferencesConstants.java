/*
 * Holds one string constant, playStatus_KEY, for use as a preference key.
 */
package com.weltario.sheep.config;

public class PreferencesConstants {
    public static String playStatus_KEY = "playStatus_KEY";
}
