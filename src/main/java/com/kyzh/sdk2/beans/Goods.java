package com.kyzh.sdk2.beans;

public class Goods {
    private String name;
    private boolean select;

    public Goods(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
