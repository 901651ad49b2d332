/*
 * Holds one entry of id, title, objective, scenario and tag, filled from JSON keys of the same
 * names or through a constructor that takes them in that order.
 */
package com.weltario.sheep.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoList implements Serializable {
    public UserInfoList(int id, String title, String objective, String scenario, String tag) {
        this.id = id;
        this.title = title;
        this.objective = objective;
        this.scenario = scenario;
        this.tag = tag;
    }

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("objective")
    public String objective;

    @SerializedName("scenario")
    public String scenario;

    @SerializedName("tag")
    public String tag;

}
