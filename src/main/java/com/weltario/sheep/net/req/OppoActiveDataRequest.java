/*
 * Flat request body of attribution fields. Numeric primitives default to 0 when unset, while the
 * boxed timestamp and every string stay null.
 */
package com.weltario.sheep.net.req;

public class OppoActiveDataRequest {
    public String pkg;
    public int appType;
    public int channel;
    public long adId;
    public int ascribeType;
    public int type;
    public int customType;
    public long payAmount;
    public int dataType;
    public String requestId;
    public String imei;
    public Long timestamp;
    public String mac;
    public String ouId;
    public String clientIp;
}
