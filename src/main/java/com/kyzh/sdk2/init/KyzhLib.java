package com.kyzh.sdk2.init;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kyzh.sdk2.beans.Config;
import com.kyzh.sdk2.beans.LoginBean;
import com.kyzh.sdk2.beans.MemberUserBean;
import com.kyzh.sdk2.beans.PayConfigBean;
import com.kyzh.sdk2.beans.PayUserInfoBean;
import com.kyzh.sdk2.beans.SmallBean;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.NoticeListener;
import com.kyzh.sdk2.listener.PayListener;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.SPUtils;
import com.kyzh.sdk2.utils.ViewUtils;
import com.kyzh.sdk2.utils.account.AccountUtils;
import com.kyzh.sdk2.utils.log.LogU;

import java.util.ArrayList;

import app.adapters.AccountAdapter;
import app.adapters.PayWayAdapter;
import app.floating.FloatManager;
import app.floating.PopupManager;
import app.net.user.UserApi;
import app.network.account.AccountApi;
import app.network.config.ServerConfigApi;
import app.pay.api.PayApi;
import app.state.AppState;

/**
 * SDK 入口：初始化、登录、角色上报、支付与切换账号
 */
public class KyzhLib {
    public static LogoutListener logoutListener;
    public static Activity activity;
    public static Dialog loginDialog;
    public static Dialog payDialog;

    public static void init(Activity gameActivity, String appId, String loginKey, String payKey,
                            boolean isLandscape, boolean debug, final InitListener listener) {
        activity = gameActivity;
        AppState.appId = appId;
        AppState.memberId = loginKey;
        AppState.signKey = payKey;
        AppState.isLandscape = isLandscape;
        AppState.debugMode = debug;
        ServerConfigApi.checkServer(new BooleanListener() {
            @Override
            public void result(boolean result) {
                if (!result) {
                    listener.error();
                    return;
                }
                ServerConfigApi.fetchConfig(new RequestListener<Config.Data>() {
                    @Override
                    public void onSuccess(Config.Data data) {
                        AppState.configData = data;
                        AppState.isSdkInited = true;
                        listener.success();
                    }

                    @Override
                    public void error(String msg) {
                        LogU.getInstance("KyzhLib").e("init: " + msg);
                        listener.error();
                    }
                });
            }
        });
    }

    public static void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /**
     * 开启自动登录且保存过登录状态时直接登录，否则打开登录框
     */
    public static void startLogin(final AccountListener listener) {
        String token = SPUtils.getToken();
        if (!SPUtils.getSPAutoLogin() || TextUtils.isEmpty(token)) {
            showLogin(listener, "");
            return;
        }
        UserApi.refreshToken(token, new RequestListener<LoginBean.Data>() {
            @Override
            public void onSuccess(LoginBean.Data data) {
                AccountApi.fetchUser(data.getToken(), new RequestListener<LoginBean.Data>() {
                    @Override
                    public void onSuccess(LoginBean.Data user) {
                        loginSuccess(user, null, null, listener);
                    }

                    @Override
                    public void error(String msg) {
                        showLogin(listener, msg);
                    }
                });
            }

            @Override
            public void error(String msg) {
                showLogin(listener, msg);
            }
        });
    }

    public static void showLogin(final AccountListener listener, String message) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(CPResourceUtil.getLayoutId("kyzh_dialog_login"));
        dialog.setCancelable(false);
        loginDialog = dialog;
        final EditText etAccount = dialog.findViewById(CPResourceUtil.getId("etAccount"));
        final EditText etPassword = dialog.findViewById(CPResourceUtil.getId("etPassword"));
        final EditText etPhone = dialog.findViewById(CPResourceUtil.getId("etPhone"));
        final EditText etCode = dialog.findViewById(CPResourceUtil.getId("etCode"));
        final TextView tvMessage = dialog.findViewById(CPResourceUtil.getId("tvMessage"));
        final ListView lvAccounts = dialog.findViewById(CPResourceUtil.getId("lvAccounts"));
        final String[] smsSession = {""};
        tvMessage.setText(message);

        final AccountAdapter accountAdapter = new AccountAdapter(activity);
        final ArrayList<MemberUserBean> saved = AccountUtils.getSave();
        accountAdapter.setAccounts(saved);
        ViewUtils.setVisibility(!saved.isEmpty(), lvAccounts);
        if (!saved.isEmpty()) {
            etAccount.setText(saved.get(0).getName());
            etPassword.setText(saved.get(0).getPassword());
        }
        accountAdapter.setListener(new NoticeListener() {
            @Override
            public void success() {
                accountAdapter.setAccounts(AccountUtils.getSave());
            }

            @Override
            public void error(String msg) {
                accountAdapter.setAccounts(AccountUtils.getSave());
                ViewUtils.setVisibility(false, lvAccounts);
            }
        });
        lvAccounts.setAdapter(accountAdapter);
        lvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberUserBean account = (MemberUserBean) accountAdapter.getItem(position);
                etAccount.setText(account.getName());
                etPassword.setText(account.getPassword());
            }
        });

        final RequestListener<LoginBean.Data> onLogin = new RequestListener<LoginBean.Data>() {
            @Override
            public void onSuccess(LoginBean.Data data) {
                String password = etPassword.getText().toString();
                loginSuccess(data, TextUtils.isEmpty(password) ? null : password, tvMessage, listener);
            }

            @Override
            public void error(String msg) {
                tvMessage.setText(msg);
            }
        };
        click(dialog, "btnLogin", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                    tvMessage.setText("请输入账号和密码");
                    return;
                }
                AccountApi.loginWithPassword(name, password, onLogin);
            }
        });
        click(dialog, "btnRegister", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    AccountApi.queryUsername(new RequestListener<String>() {
                        @Override
                        public void onSuccess(String username) {
                            etAccount.setText(username);
                            tvMessage.setText("请设置密码后注册");
                        }

                        @Override
                        public void error(String msg) {
                            tvMessage.setText(msg);
                        }
                    });
                } else if (TextUtils.isEmpty(password)) {
                    tvMessage.setText("请设置密码");
                } else {
                    AccountApi.register(name, password, onLogin);
                }
            }
        });
        click(dialog, "btnSendCode", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    tvMessage.setText("请输入手机号");
                    return;
                }
                UserApi.sendSmsCode(phone, "login", new RequestListener<String>() {
                    @Override
                    public void onSuccess(String session) {
                        smsSession[0] = session;
                        tvMessage.setText("验证码已发送");
                    }

                    @Override
                    public void error(String msg) {
                        tvMessage.setText(msg);
                    }
                });
            }
        });
        click(dialog, "btnSmsLogin", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setText("");
                AccountApi.loginWithSms(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), smsSession[0], onLogin);
            }
        });
        click(dialog, "btnSmsRegister", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                final String code = etCode.getText().toString().trim();
                etPassword.setText("");
                UserApi.signPhone(phone, code, smsSession[0], new RequestListener<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        AccountApi.loginWithSms(phone, code, smsSession[0], onLogin);
                    }

                    @Override
                    public void error(String msg) {
                        tvMessage.setText(msg);
                    }
                });
            }
        });
        dialog.show();
    }

    private static void click(Dialog dialog, String id, View.OnClickListener listener) {
        Button button = dialog.findViewById(CPResourceUtil.getId(id));
        button.setOnClickListener(listener);
    }

    /**
     * 主账号登录成功：保存登录状态，取第一个小号进入游戏
     */
    private static void loginSuccess(LoginBean.Data data, String password, final TextView tvMessage, final AccountListener listener) {
        AppState.token = data.getToken();
        SPUtils.setToken(data.getToken());
        if (password != null) {
            AccountUtils.save(data.getUser_name(), password, false);
        }
        UserApi.getSmallList(new RequestListener<SmallBean.Data>() {
            @Override
            public void onSuccess(SmallBean.Data small) {
                AppState.smallList = small.getSmall_list().get(0);
                if (loginDialog != null) {
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                UserApi.reportSession(new NoticeListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void error(String msg) {
                        LogU.getInstance("KyzhLib").e("reportSession: " + msg);
                    }
                });
                FloatManager.initFloat(activity);
                listener.success(AppState.smallList.getToken(), AppState.smallList.getUid());
            }

            @Override
            public void error(String msg) {
                if (tvMessage != null) {
                    tvMessage.setText(msg);
                }
                listener.error(msg);
            }
        });
    }

    public static void pushRoleInfo(String roleName, String charId, String level, String power,
                                    String serverId, String serverName, final GuestLoginListener listener) {
        UserApi.pushRoleInfo(roleName, charId, level, power, serverId, serverName, new RequestListener<String>() {
            @Override
            public void onSuccess(String msg) {
                listener.success();
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    /**
     * 支付框：订单金额、服务端给出的支付方式与钱包，确认后向服务端下单
     */
    public static void startPay(Activity payActivity, String cpOrderId, String serverId, final String amount,
                                String charId, String extinfo, final PayListener listener) {
        LogU.getInstance("KyzhLib").i("startPay: " + cpOrderId + " " + serverId + " " + charId + " " + extinfo);
        final Dialog dialog = new Dialog(payActivity);
        dialog.setContentView(CPResourceUtil.getLayoutId("kyzh_dialog_pay"));
        payDialog = dialog;
        final TextView tvMessage = dialog.findViewById(CPResourceUtil.getId("tvMessage"));
        final TextView tvWallet = dialog.findViewById(CPResourceUtil.getId("tvWallet"));
        final ListView lvPayWay = dialog.findViewById(CPResourceUtil.getId("lvPayWay"));
        TextView tvAmount = dialog.findViewById(CPResourceUtil.getId("tvAmount"));
        tvAmount.setText("支付金额：" + amount + " 元");
        final PayWayAdapter adapter = new PayWayAdapter(payActivity);
        lvPayWay.setAdapter(adapter);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < adapter.payWays.size(); i++) {
                    adapter.payWays.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        PayApi.getPayConfig(new RequestListener<PayConfigBean.Data>() {
            @Override
            public void onSuccess(PayConfigBean.Data data) {
                adapter.setPayWays(data.getPayment());
            }

            @Override
            public void error(String msg) {
                tvMessage.setText(msg);
            }
        });
        PayApi.getPayUserInfo(new RequestListener<PayUserInfoBean.Data>() {
            @Override
            public void onSuccess(PayUserInfoBean.Data data) {
                tvWallet.setText(data.getUser_name() + "  平台币：" + data.getCoin() + "  绑定币：" + data.getBind());
            }

            @Override
            public void error(String msg) {
                tvMessage.setText(msg);
            }
        });
        click(dialog, "btnPay", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = null;
                if (adapter.payWays != null) {
                    for (PayConfigBean.Data.PayMent payMent : adapter.payWays) {
                        if (payMent.getSelect()) {
                            type = payMent.getType();
                        }
                    }
                }
                if (type == null) {
                    tvMessage.setText("请选择支付方式");
                    return;
                }
                PayApi.createPayOrder(amount, type, new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dialog.dismiss();
                        listener.success(data);
                    }

                    @Override
                    public void error(String msg) {
                        tvMessage.setText(msg);
                        listener.error(msg);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 切换账号：关闭悬浮球、清空登录状态，交给游戏重新登录
     */
    public static void switchAccount() {
        PopupManager.hidePopup();
        FloatManager.isPanelOpen = false;
        FloatManager.closeFloat(0);
        cleanData();
        if (logoutListener != null) {
            logoutListener.success();
        }
    }

    public static void cleanData() {
        AppState.token = "";
        AppState.smallList = null;
        SPUtils.setToken("");
    }
}
