/*
 * Holds one option with a title, des text and a boxed Double money amount, filled from JSON or
 * through the constructor.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberConfignfo implements Serializable {


    public MemberConfignfo(String title, String des, Double money) {
        this.title = title;
        this.des = des;
        this.money = money;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("des")
    public String des;

    @SerializedName("money")
    public Double money;

}
