package com.kyzh.sdk2.beans;

public class MemberUserBean {
    private String name;
    private String password;

    public MemberUserBean(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
