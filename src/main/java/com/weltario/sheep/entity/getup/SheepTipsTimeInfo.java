/*
 * Pairs a time string with an int status and a tag string, mapped by Gson under the keys time,
 * status and tag; the single constructor sets all three.
 */
package com.weltario.sheep.entity.getup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheepTipsTimeInfo implements Serializable {

    /**
     * time
     */
    @SerializedName(value = "time")
    public String time;

    /**
     * tag
     */
    @SerializedName(value = "tag")
    public String tag;

    /**
     * status
     */
    @SerializedName(value = "status")
    public int status;

    public SheepTipsTimeInfo(String time,int status,String tag){
        this.time=time;
        this.status=status;
        this.tag=tag;
    }
}
