/*
 * Holds the settings for an OSS bucket, either left at field defaults or filled from a JSON
 * object.
 */
package cn.valbefen.androidlib;

import org.json.JSONObject;

public class ConfigData {

    public String accessKeyId = "";
    public String accessKeySecret = "";
    public String oss_bucketName = "";
    public String oss_endPoint = "";
    public String oss_Url;
    public String oss_domain;

    public ConfigData() {
    }

    /**
     * Missing keys become empty strings through optString, so oss_Url and oss_domain end up null
     * only when the no-argument constructor is used.
     */
    public ConfigData(JSONObject jsonObject) {
        accessKeyId = jsonObject.optString("accessKeyId");
        accessKeySecret = jsonObject.optString("accessKeySecret");
        oss_Url = jsonObject.optString("oss_Url");
        oss_domain = jsonObject.optString("oss_domain");
        oss_bucketName = jsonObject.optString("oss_bucketName");
        oss_endPoint = jsonObject.optString("oss_endPoint");
    }

}
