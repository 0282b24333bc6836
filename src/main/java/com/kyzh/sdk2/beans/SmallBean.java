package com.kyzh.sdk2.beans;

import java.util.ArrayList;

public class SmallBean extends BaseBean<SmallBean.Data> {

    public static class Data {
        private ArrayList<Small_list> small_list;

        public ArrayList<Small_list> getSmall_list() {
            return small_list;
        }

        public static class Small_list {
            private String uid;
            private String token;
            private String user_name;

            public String getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
