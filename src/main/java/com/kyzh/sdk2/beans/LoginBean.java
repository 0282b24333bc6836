package com.kyzh.sdk2.beans;

public class LoginBean extends BaseBean<LoginBean.Data> {

    public static class Data {
        private String uid;
        private String user_name;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getToken() {
            return token;
        }
    }
}
