package com.kyzh.sdk2.beans;

import java.util.ArrayList;

/**
 * 悬浮球面板数据：用户信息与两组入口
 */
public class UserBallBean {
    private User user;
    private ArrayList<Nav> nav_1;
    private ArrayList<Nav> nav_2;

    public User getUser() {
        return user;
    }

    public ArrayList<Nav> getNav_1() {
        return nav_1;
    }

    public ArrayList<Nav> getNav_2() {
        return nav_2;
    }

    public static class User {
        private String user_name;
        private String pet_name;
        private String head;
        private String phone;
        private String coin;
        private String coin_name;
        private boolean coin_pay;
        private String bind;
        private String bind_name;
        private boolean bind_pay;
        private String bind_url;

        public String getUser_name() {
            return user_name;
        }

        public String getPet_name() {
            return pet_name;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getCoin() {
            return coin;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public boolean getCoin_pay() {
            return coin_pay;
        }

        public String getBind() {
            return bind;
        }

        public String getBind_name() {
            return bind_name;
        }

        public boolean getBind_pay() {
            return bind_pay;
        }

        public String getBind_url() {
            return bind_url;
        }
    }
}
