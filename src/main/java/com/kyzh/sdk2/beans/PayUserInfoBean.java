package com.kyzh.sdk2.beans;

public class PayUserInfoBean extends BaseBean<PayUserInfoBean.Data> {

    public static class Data {
        private String user_name;
        private String coin;
        private String bind;

        public String getUser_name() {
            return user_name;
        }

        public String getCoin() {
            return coin;
        }

        public String getBind() {
            return bind;
        }
    }
}
