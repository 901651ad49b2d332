/*
 * Small Gson-mapped user summary whose id reads the JSON key customerId, as in LoginResp. toString
 * prints the three fields as TestResp{id=..., nickname='...', avatarUrl='...'}.
 */
package com.weltario.sheep.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestResp implements Serializable {

    @SerializedName("customerId")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatarUrl")
    public String avatarUrl;

    @Override
    public String toString() {
        return "TestResp{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
