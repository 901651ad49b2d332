/*
 * Holds one message read from JSON: title, content, avatar URL and nickname, a push time kept as a
 * string, and two int ids, customerId and toUser.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageItem implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("pushTime")
    public String pushTime;
    @SerializedName("customerId")
    public int customerId;
    @SerializedName("toUser")
    public int toUser;
}
