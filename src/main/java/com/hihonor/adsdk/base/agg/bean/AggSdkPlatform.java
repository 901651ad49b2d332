/*
 * Data holder for one third-party SDK platform unit: the platform id, that platform's ad unit id,
 * an SDK token and the third-party SDK version. It is marked @Keep so it survives code shrinking,
 * and it also carries the GsonTypeAdapter annotation.
 */
package com.hihonor.adsdk.base.agg.bean;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

@Keep

@GsonTypeAdapter
public class AggSdkPlatform {
    private String thirdPlatformId;
    private String thirdAdUnitId;
    private String sdkToken;
    private String thirdSdkVersion;

    /**
     * Leaves every field null until the setters or a deserializer fill them in.
     */
    public AggSdkPlatform() {}

    public AggSdkPlatform(String thirdPlatformId, String thirdAdUnitId, String sdkToken,
                          String thirdSdkVersion) {
        this.thirdPlatformId = thirdPlatformId;
        this.thirdAdUnitId = thirdAdUnitId;
        this.sdkToken = sdkToken;
        this.thirdSdkVersion = thirdSdkVersion;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getThirdAdUnitId() {
        return thirdAdUnitId;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setThirdAdUnitId(String thirdAdUnitId) {
        this.thirdAdUnitId = thirdAdUnitId;
    }

    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }

    public void setThirdSdkVersion(String thirdSdkVersion) {
        this.thirdSdkVersion = thirdSdkVersion;
    }

    @Override
    public String toString() {
        // Lists all four fields, including sdkToken, each in single quotes; a null field prints as
        // null.
        return "AggSdkPlatform{" +
                "thirdPlatformId='" + thirdPlatformId + '\'' +
                ", thirdAdUnitId='" + thirdAdUnitId + '\'' +
                ", sdkToken='" + sdkToken + '\'' +
                ", thirdSdkVersion='" + thirdSdkVersion + '\'' +
                '}';
    }
}
