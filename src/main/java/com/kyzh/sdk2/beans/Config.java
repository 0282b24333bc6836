package com.kyzh.sdk2.beans;

public class Config extends BaseBean<Config.Data> {

    public static class Data {
        private boolean is_coin;

        public boolean getIs_coin() {
            return is_coin;
        }
    }
}
