/*
 * One conversion entry for VivoActiveDataRequest.dataList; every field is a string except the
 * boxed cvTime, which may be null.
 */
package com.weltario.sheep.net.req;

public class VivoActiveDataDetail {
    public String userIdType;
    public String cvType;
    public String userId;
    public String creativeId;
    public String dlrSrc;
    public String requestId;
    public Long cvTime;
    public String cvParam;
    public String cvCustom;
}
