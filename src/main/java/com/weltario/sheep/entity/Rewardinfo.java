/*
 * Holds one order record whose boxed fields stay null when unset. With no annotations, the field
 * names are the JSON keys.
 */
package com.weltario.sheep.entity;

import java.io.Serializable;

public class Rewardinfo implements Serializable {

    public Long id;
    public Integer status;
    public Long userId;//打赏用户id
    public String orderNumber;//订单号
    public Double money;//金额
    public Integer payType;
    public String payinfo;//支付宝信息
    public String wxpayinfo;//微信支付信息
    public String title;
    public String des;

}
