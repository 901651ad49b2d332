/*
 * Describes one audio track with a title, audio URL and image URL read by Gson, plus the flags
 * isVip and isSelect, which have no @SerializedName and so use their field names as JSON keys.
 */
package com.weltario.sheep.entity.huxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuxiMusic implements Serializable {
    /**
     * id
     */
    @SerializedName(value = "id")
    public int id;

    /**
     * 标题
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * 音频url
     */
    @SerializedName(value = "audioUrl")
    public String audioUrl;

    /**
     * 图片url
     */
    @SerializedName(value = "imgUrl")
    public String imgUrl;

    /**
     * VIP
     */
    public boolean isVip;

    /**
     * With no no-argument constructor, Gson creates instances without running initializers, so
     * this false is skipped then, though the JVM default is false anyway.
     */
    public boolean isSelect = false;

    public HuxiMusic(int id, String title, String audioUrl, String imgUrl, boolean isVip, boolean isSelect) {
        this.id = id;
        this.title = title;
        this.audioUrl = audioUrl;
        this.imgUrl = imgUrl;
        this.isVip = isVip;
        this.isSelect = isSelect;
    }
}
