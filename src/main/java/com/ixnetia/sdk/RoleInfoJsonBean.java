package com.ixnetia.sdk;

/**
 * 游戏页上报的角色信息（login / login_gzqx 的 JSON）
 */
public class RoleInfoJsonBean {
    private String role_name;
    private String charid;
    private String level;
    private String power;
    private String serverid;
    private String servername;

    public String getRole_name() {
        return role_name;
    }

    public String getCharid() {
        return charid;
    }

    public String getLevel() {
        return level;
    }

    public String getPower() {
        return power;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }
}
