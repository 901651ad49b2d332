/*
 * Describes one breathing exercise, mapped by Gson from JSON keys that differ from several field
 * names: des fills content, desDetail fills contentDetail, coverImg fills imgUrl and isNeedVip
 * fills vip. The ints xi, ping and hu hold the inhale, pause and exhale values, and the
 * constructor lets code build a fully set instance without JSON.
 */
package com.weltario.sheep.entity.huxi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Huxi implements Serializable {

    /**
     * ID
     **/
    @SerializedName(value = "id")
    public long id;

    /**
     * 呼吸名称
     **/
    @SerializedName(value = "title")
    public String title;
    /**
     * 呼吸概述
     **/
    @SerializedName(value = "des")
    public String content;

    /**
     * 呼吸详细介绍
     **/
    @SerializedName(value = "desDetail")
    public String contentDetail;

    /**
     * 呼吸原理介绍
     **/
    @SerializedName(value = "oprate")
    public String oprate;

    /**
     * 图片url
     **/
    @SerializedName(value = "coverImg")
    public String imgUrl;

    /**
     * 是否VIP
     **/
    @SerializedName(value = "isNeedVip")
    public int vip;


    /**
     * 吸气
     **/
    @SerializedName(value = "xi")
    public int xi;


    /**
     * 停顿
     **/
    @SerializedName(value = "ping")
    public int ping;


    /**
     * 吐气
     **/
    @SerializedName(value = "hu")
    public int hu;


    @SerializedName(value = "song")
    public int song;


    /**
     * Takes id as an int and widens it into the long field, so ids above Integer.MAX_VALUE cannot
     * be passed through this constructor.
     */
    public Huxi(int id, String title, String content, String contentDetail, String oprate, String imgUrl,
        int vip, int xi, int ping, int hu,int song) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.contentDetail = contentDetail;
        this.oprate = oprate;
        this.imgUrl = imgUrl;
        this.vip = vip;
        this.xi = xi;
        this.ping = ping;
        this.hu = hu;
        this.song=song;
    }
}
