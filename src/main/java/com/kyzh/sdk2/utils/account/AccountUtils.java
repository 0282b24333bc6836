package com.kyzh.sdk2.utils.account;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyzh.sdk2.beans.MemberUserBean;
import com.kyzh.sdk2.utils.SPUtils;

import java.util.ArrayList;

/**
 * 本机保存的账号，最近登录的在前
 */
public class AccountUtils {

    /**
     * @param delete true 删除该账号，false 保存（或更新密码）并排到最前
     */
    public static void save(String name, String password, boolean delete) {
        ArrayList<MemberUserBean> accounts = getSave();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getName().equals(name)) {
                accounts.remove(i);
            }
        }
        if (!delete) {
            accounts.add(0, new MemberUserBean(name, password));
        }
        SPUtils.sp().edit().putString("accounts", new Gson().toJson(accounts)).apply();
    }

    public static ArrayList<MemberUserBean> getSave() {
        ArrayList<MemberUserBean> accounts = new Gson().fromJson(SPUtils.sp().getString("accounts", "[]"),
                new TypeToken<ArrayList<MemberUserBean>>() {
                }.getType());
        return accounts == null ? new ArrayList<MemberUserBean>() : accounts;
    }
}
