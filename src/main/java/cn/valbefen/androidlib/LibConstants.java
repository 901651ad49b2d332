/*
 * Shared constants: TOKEN is the preference key MAppLib reads the token from.
 */
package cn.valbefen.androidlib;

public interface LibConstants {

    /**
     * key
     */
    String TOKEN = "APP_TOKEN";
}
