/*
 * Holds one quotation as Gson maps it from JSON: its text, author, type and date tag, with the
 * JSON key "like" filling isLike, which defaults to false.
 */
package com.weltario.sheep.entity.quotation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 语录
 */
public class Quotation implements Serializable {
    @SerializedName("id")
    public Long id;
    @SerializedName("content")
    public String content;
    @SerializedName("dateTag")
    public String dateTag;
    @SerializedName("like")
    public boolean isLike = false;
    @SerializedName("type")
    public String type;
    @SerializedName("author")
    public String author;
}
