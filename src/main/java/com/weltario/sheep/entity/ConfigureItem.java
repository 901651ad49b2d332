/*
 * Carries one configuration entry from JSON: version codes and on/off flags per platform, plus a
 * setting mark and a setting name. toString lists every field by name.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigureItem implements Serializable {

    @SerializedName("id")
    public int id;

    /**
     * The Android version code is an int, while the iOS and mini app codes are strings, so only
     * this one can be compared as a number without parsing.
     */
    @SerializedName("androidVersionCode")
    public int androidVersionCode;

    @SerializedName("iosVersionCode")
    public String iosVersionCode;

    @SerializedName("android")
    public boolean android;

    @SerializedName("ios")
    public boolean ios;

    @SerializedName("minApp")
    public boolean minApp;

    @SerializedName("settingMark")
    public String settingMark;

    @SerializedName("settingName")
    public String settingName;

    @SerializedName("miniAppVersionCode")
    public String miniAppVersionCode;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not, so a null
        // string prints as 'null' inside quotes.
        return "ConfigureItem{" +
                "id=" + id +
                ", androidVersionCode=" + androidVersionCode +
                ", iosVersionCode='" + iosVersionCode + '\'' +
                ", android=" + android +
                ", ios=" + ios +
                ", minApp=" + minApp +
                ", settingMark='" + settingMark + '\'' +
                ", settingName='" + settingName + '\'' +
                ", miniAppVersionCode='" + miniAppVersionCode + '\'' +
                '}';
    }
}
