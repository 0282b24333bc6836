package com.kyzh.sdk2.pager.weal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyzh.sdk2.beans.Goods;
import com.kyzh.sdk2.beans.Nav;
import com.kyzh.sdk2.beans.NoticeBean;
import com.kyzh.sdk2.beans.NoticeInfoBean;
import com.kyzh.sdk2.beans.PayRecordBean;
import com.kyzh.sdk2.beans.SmallBean;
import com.kyzh.sdk2.beans.UserBallBean;
import com.kyzh.sdk2.beans.VerifyInfoBean;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.RequestListener;
import com.kyzh.sdk2.utils.CPResourceUtil;
import com.kyzh.sdk2.utils.ToastUtils;
import com.kyzh.sdk2.utils.eventbus.EventBus;

import java.util.ArrayList;

import app.adapters.GoodsAdapter;
import app.adapters.NavGridAdapter;
import app.adapters.NavIconAdapter;
import app.adapters.NavSwitchAdapter;
import app.net.user.UserApi;
import app.notice.api.NoticeApi;
import app.pay.api.PayApi;
import app.state.AppState;

/**
 * 福利中心：按 Nav 的类型显示对应页面，也接收各列表通过 EventBus 发来的 Nav
 */
public class KyzhWealActivity extends Activity implements EventBus.Receiver {
    public static final String TYPE_USER = "USER";
    public static final String TYPE_NOTICE_INFO = "NOTICE";
    private static final String[] GOODS = {"6", "30", "68", "128", "328", "648"};

    private TextView tvTitle;
    private LinearLayout content;
    private Nav current;
    private UserBallBean ball;
    private final ArrayList<Nav> history = new ArrayList<>();

    public static void start(Context context, Nav nav) {
        open(context, "nav", new Gson().toJson(nav));
    }

    public static void start(Activity activity, UserBallBean bean) {
        open(activity, "ball", bean == null ? "" : new Gson().toJson(bean));
    }

    public static void startNav(Activity activity, Nav nav) {
        start(activity, nav);
    }

    private static void open(Context context, String key, String json) {
        Intent intent = new Intent(context, KyzhWealActivity.class).putExtra(key, json);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_weal"));
        tvTitle = findViewById(CPResourceUtil.getId("tvTitle"));
        content = findViewById(CPResourceUtil.getId("content"));
        EventBus.getInstance().register(this);
        String nav = getIntent().getStringExtra("nav");
        if (nav != null) {
            show(new Gson().fromJson(nav, Nav.class));
        } else {
            String json = getIntent().getStringExtra("ball");
            ball = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBallBean.class);
            show(new Nav.NavBuilder("个人中心", TYPE_USER).build());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(String message) {
        Nav nav = new Gson().fromJson(message, Nav.class);
        if (nav.getBack() && current != null) {
            history.add(current);
        }
        show(nav);
    }

    @Override
    public void onBackPressed() {
        if (history.isEmpty()) {
            finish();
        } else {
            show(history.remove(history.size() - 1));
        }
    }

    public void show(Nav nav) {
        current = nav;
        content.removeAllViews();
        tvTitle.setText(nav.getName());
        String type = nav.getType() == null ? "" : nav.getType();
        switch (type) {
            case "999":
            case "SDK2006":
                WebView webView = add(new WebView(this));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(nav.getUrl());
                break;
            case "SDK2004":
                showCoin(nav.getContent());
                break;
            case "SDK2001":
                showNotices();
                break;
            case TYPE_NOTICE_INFO:
                showNoticeInfo(nav.getContent());
                break;
            case "SDK2002":
                showPayRecords();
                break;
            case "SDK2003":
                showSettings();
                break;
            case "SDK2005":
                showSmallAccounts();
                break;
            case "SDK2007":
                showIdCard();
                break;
            case "11":
                showBindPhone(nav.getContent());
                break;
            case "12":
                showChangePassword(nav.getContent());
                break;
            case TYPE_USER:
                if (ball == null) {
                    UserApi.getFloatInfo(AppState.token, new PageListener<UserBallBean>() {
                        @Override
                        public void onSuccess(UserBallBean data) {
                            ball = data;
                            showUser();
                        }
                    });
                } else {
                    showUser();
                }
                break;
            default:
                text("暂不支持该功能");
                break;
        }
    }

    private void showUser() {
        UserBallBean.User user = ball.getUser();
        text(user.getPet_name() + "（" + user.getUser_name() + "）");
        text(user.getCoin_name() + "：" + user.getCoin() + "    " + user.getBind_name() + "：" + user.getBind());
        GridView grid1 = add(new GridView(this));
        grid1.setNumColumns(2);
        NavGridAdapter navAdapter = new NavGridAdapter(this, 1);
        grid1.setAdapter(navAdapter);
        navAdapter.setNavs(ball.getNav_1());
        GridView grid2 = add(new GridView(this));
        grid2.setNumColumns(4);
        NavIconAdapter iconAdapter = new NavIconAdapter(this);
        grid2.setAdapter(iconAdapter);
        iconAdapter.setNavs(ball.getNav_2());
        button("切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KyzhLib.switchAccount();
                finish();
            }
        });
    }

    private void showCoin(String info) {
        JsonObject account = JsonParser.parseString(info).getAsJsonObject();
        text("账号：" + account.get("account").getAsString());
        text("平台币：" + account.get("coin").getAsString());
        final ArrayList<Goods> goods = new ArrayList<>();
        for (String money : GOODS) {
            goods.add(new Goods(money, goods.isEmpty()));
        }
        GridView grid = add(new GridView(this));
        grid.setNumColumns(3);
        final GoodsAdapter adapter = new GoodsAdapter(this);
        grid.setAdapter(adapter);
        adapter.setGoods(goods);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        button("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = "";
                for (Goods good : goods) {
                    if (good.getSelect()) {
                        money = good.getName();
                    }
                }
                PayApi.createPayOrder(money, "coin", new PageListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        toast("下单成功");
                    }
                });
            }
        });
    }

    private void showNotices() {
        NoticeApi.getNotices(1, new PageListener<NoticeBean>() {
            @Override
            public void onSuccess(final NoticeBean bean) {
                ArrayList<String> titles = new ArrayList<>();
                for (NoticeBean.Notice notice : bean.getData()) {
                    titles.add(notice.getTitle());
                }
                ListView list = add(new ListView(KyzhWealActivity.this));
                list.setAdapter(new ArrayAdapter<>(KyzhWealActivity.this, android.R.layout.simple_list_item_1, titles));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NoticeBean.Notice notice = bean.getData().get(position);
                        onEvent(new Gson().toJson(new Nav.NavBuilder(notice.getTitle(), TYPE_NOTICE_INFO)
                                .setContent(notice.getId()).setBack(true).build()));
                    }
                });
            }
        });
    }

    private void showNoticeInfo(String id) {
        NoticeApi.getNoticeInfo(id, new PageListener<NoticeInfoBean.Data>() {
            @Override
            public void onSuccess(NoticeInfoBean.Data data) {
                tvTitle.setText(data.getTitle());
                text(data.getContent());
            }
        });
    }

    private void showPayRecords() {
        PayApi.getPayRecords(1, new PageListener<PayRecordBean>() {
            @Override
            public void onSuccess(PayRecordBean bean) {
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    text("暂无充值记录");
                    return;
                }
                for (PayRecordBean.Record record : bean.getData()) {
                    text(record.getOrder() + "    " + record.getMoney() + " 元    " + record.getStatus());
                }
            }
        });
    }

    private void showSettings() {
        UserApi.getFloatInfo(AppState.token, new PageListener<UserBallBean>() {
            @Override
            public void onSuccess(UserBallBean data) {
                String phone = data.getUser().getPhone();
                ArrayList<Nav> rows = new ArrayList<>();
                rows.add(new Nav.NavBuilder("显示悬浮球", "13").build());
                rows.add(new Nav.NavBuilder("自动登录", "14").build());
                rows.add(new Nav.NavBuilder("绑定手机", "11").setContent(TextUtils.isEmpty(phone) ? "未绑定" : phone).build());
                rows.add(new Nav.NavBuilder("修改密码", "12").build());
                ListView list = add(new ListView(KyzhWealActivity.this));
                NavSwitchAdapter adapter = new NavSwitchAdapter(KyzhWealActivity.this);
                adapter.setContent(phone);
                list.setAdapter(adapter);
                adapter.setNavs(rows);
            }
        });
    }

    private void showSmallAccounts() {
        UserApi.getSmallList(new PageListener<SmallBean.Data>() {
            @Override
            public void onSuccess(SmallBean.Data data) {
                for (SmallBean.Data.Small_list small : data.getSmall_list()) {
                    text(small.getUser_name());
                }
                final EditText name = edit("小号名称");
                button("添加小号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserApi.addNumber(name.getText().toString().trim(), new PageListener<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                toast(msg);
                                show(current);
                            }
                        });
                    }
                });
            }
        });
    }

    private void showIdCard() {
        UserApi.getIdCardInfo(new PageListener<VerifyInfoBean.Data>() {
            @Override
            public void onSuccess(VerifyInfoBean.Data data) {
                final boolean verified = data != null && !TextUtils.isEmpty(data.getName());
                if (verified) {
                    text("已实名：" + data.getName() + "  " + data.getIdcard());
                }
                final EditText name = edit("真实姓名");
                final EditText idcard = edit("身份证号");
                final EditText passwd = verified ? edit("登录密码") : null;
                button(verified ? "修改实名信息" : "提交认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageListener<String> done = new PageListener<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                toast(msg);
                                show(current);
                            }
                        };
                        if (verified) {
                            UserApi.updateIdCard(value(name), value(idcard), value(passwd), done);
                        } else {
                            UserApi.setIdCard(value(name), value(idcard), done);
                        }
                    }
                });
            }
        });
    }

    private void showBindPhone(final String oldPhone) {
        final EditText phone = edit("新手机号");
        final String[] session = smsCode(phone, "bind");
        final EditText code = edit("验证码");
        button("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.bindPhone(oldPhone, value(phone), value(code), session[0], new ToastListener());
            }
        });
    }

    private void showChangePassword(String bindPhone) {
        final EditText phone = edit("绑定的手机号");
        phone.setText(bindPhone);
        final String[] session = smsCode(phone, "password");
        final EditText code = edit("验证码");
        final EditText passwd = edit("新密码");
        button("修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.changePassword(value(phone), value(code), session[0], value(passwd), new ToastListener());
            }
        });
    }

    /**
     * 获取验证码按钮，返回的数组在发送成功后保存短信会话
     */
    private String[] smsCode(final EditText phone, final String type) {
        final String[] session = {""};
        button("获取验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.sendSmsCode(value(phone), type, new PageListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        session[0] = data;
                        toast("验证码已发送");
                    }
                });
            }
        });
        return session;
    }

    private String value(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void toast(String msg) {
        ToastUtils.showL(this, msg);
    }

    private <T extends View> T add(T view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        content.addView(view);
        return view;
    }

    private TextView text(String text) {
        TextView textView = add(new TextView(this));
        textView.setText(text);
        textView.setTextColor(0xFF333333);
        textView.setPadding(0, 12, 0, 12);
        return textView;
    }

    private EditText edit(String hint) {
        EditText editText = add(new EditText(this));
        editText.setHint(hint);
        return editText;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = add(new Button(this));
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * 页面请求失败时提示服务端的消息
     */
    private abstract class PageListener<T> implements RequestListener<T> {
        @Override
        public void error(String msg) {
            toast(msg);
        }
    }

    private class ToastListener extends PageListener<String> {
        @Override
        public void onSuccess(String msg) {
            toast(msg);
        }
    }
}
