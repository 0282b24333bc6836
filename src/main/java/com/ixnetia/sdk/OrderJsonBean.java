package com.ixnetia.sdk;

/**
 * 游戏页发起的订单（order_pay / order_xqmall 的 JSON）
 */
public class OrderJsonBean {
    private String cpOrderId;
    private String serverId;
    private String amount;
    private String charid;
    private String extinfo;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharid() {
        return charid;
    }

    public String getExtinfo() {
        return extinfo;
    }
}
