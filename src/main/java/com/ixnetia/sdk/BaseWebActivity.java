/*
 * Hosts a web game page in an AgentWeb WebView and connects it to KyzhLib login, role reporting
 * and payment. onCreate reads the game id from Parameter_config.json and the channel keys from
 * hjy_channel_params.json, then initializes KyzhLib. Only after init succeeds does it register a
 * logout listener and start login. Each successful login builds the game URL from the game id,
 * account and token and hands it to loadUrl. loadUrl builds the WebView on its first call and
 * reuses it afterwards, passing this activity to AndroidInterfaceWeb as the callback whose
 * reportRole and goPay forward page JSON to KyzhLib.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.kyzh.androidsdkdemo.R;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.initmanager.Utils.GetJsonDataUtil;
import com.ixnetia.initmanager.Utils.GsonUtils;
import com.ixnetia.initmanager.Utils.LogUtils;
import com.ixnetia.initmanager.widget.WebLayout;

import org.json.JSONObject;

public class BaseWebActivity extends Activity implements AndroidInterfaceWeb.WebJsInterfaceCallback {
    /**
     * Stays null until the first loadUrl call; after that its being non-null is what makes later
     * loads reuse the same WebView.
     */
    protected AgentWeb mAgentWeb;
    private Activity mActivity;
    private LinearLayout mLinearLayout;   //在此容器添加webView 视图

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long exitTime = 0;//按两次返回键退出
    /**
     * Rebuilt on every successful login, including a login after an account switch.
     */
    private String URL; //进入游戏的URL
    /**
     * The three keys stay null if hjy_channel_params.json cannot be read, and KyzhLib.init still
     * receives them.
     */
    private String APP_ID;
    private String LOGIN_KEY;
    private String PAY_KEY;
    String json;
    /**
     * Value of config_gid, placed in the path of the game URL.
     */
    String gid;
    public final static String TAG = "老王盒子SDK";
    private String extra_param;
    /**
     * 初始化后加载的账号
     */
    private AccountListener accountListener = new AccountListener() {
        @Override
        public void success(String token, String account) {
            Log.e("success: ", account);
            //登录成功
            URL = "https://issue.game-portal.example/sdk/game/aid/1260/gid/"+gid+"/?user_id=" + account + "&Token=" + token;
            Log.e(TAG, "entryUrl user_id: " + account);

            // The first success creates the WebView; a success after logout loads into the
            // existing one.
            loadUrl(URL);
        }

        @Override
        public void error(String msg) {
            //登录失败
            Log.e("success: ", msg);
        }
    };
    /**
     * Page loads are only logged; URL handling falls through to the default WebViewClient
     * behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info","BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_web_hjy);
        //获取对应的id
        mLinearLayout = findViewById(R.id.container);
        json = GetJsonDataUtil.getJson(mActivity, "Parameter_config.json");
        gid = GsonUtils.getValue(json, "config_gid");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If reading fails, a toast is shown and onCreate continues, so init below runs with
        // whatever keys were set.
        try {
            JSONObject jsonObject = FileUtils.readAssetAsJson(this, "hjy_channel_params.json");
            APP_ID = jsonObject.getString("APP_ID");
            LOGIN_KEY = jsonObject.getString("LOGIN_KEY");
            PAY_KEY = jsonObject.getString("PAY_KEY");

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BaseWebActivity.this, "JSONException: hjy_channel_params.json", Toast.LENGTH_SHORT).show();

        }
        // Login is started only from the success callback, so nothing loads in the WebView if init
        // fails.
        KyzhLib.init(BaseWebActivity.this, APP_ID, LOGIN_KEY, PAY_KEY, true, true, new InitListener() {
            @Override
            public void success() {
                Log.e("TAG", "success: 初始化成功");
                // Registered before the first login so that an account switch made inside the SDK
                // triggers a fresh login.
                KyzhLib.setLogoutListener(new LogoutListener() {
                    @Override
                    public void success() {
                        //切换账号：清空页面并重新登录
                        loadUrl("");
                        KyzhLib.startLogin(accountListener);
                    }

                    @Override
                    public void error(String msg) {
                        //切换账号失败
                    }
                });
                KyzhLib.startLogin(accountListener);


            }

            @Override
            public void error() {
                Log.d(TAG, "error: 初始化失败");
            }
        });
    }
    @Override
    public void reportRole(String roleInfo) {
        Log.d(TAG, "上传角色信息：" + roleInfo);
        // roleInfo must be a JSON object that maps onto RoleInfoJsonBean; Gson returns null for an
        // empty string, and the getter calls below would then throw.
        RoleInfoJsonBean mRoleInfoJsonBean = new Gson().fromJson(roleInfo, RoleInfoJsonBean.class);
        // The outcome is only logged and nothing is reported back to the page.
        KyzhLib.pushRoleInfo(mRoleInfoJsonBean.getRole_name(), mRoleInfoJsonBean.getCharid(), mRoleInfoJsonBean.getLevel(), mRoleInfoJsonBean.getPower(),
                mRoleInfoJsonBean.getServerid(), mRoleInfoJsonBean.getServername(), new GuestLoginListener() {
                    @Override
                    public void success() {
                        Log.d(TAG, "success: 上报角色成功");
                    }

                    @Override
                    public void error(String errorMsg) {
                        Log.d(TAG, "success: 上报角色失败");
                    }
                });
    }

    @Override
    public void goPay(String jsonString) {
        Log.e(TAG,"gopay" + jsonString);
        // jsonString is parsed in the same way as in reportRole, so the same non-empty JSON
        // precondition applies.
        OrderJsonBean mOrderJsonBean = new Gson().fromJson(jsonString, OrderJsonBean.class);
        // Payment results, success or error, are only logged.
        KyzhLib.startPay(BaseWebActivity.this, mOrderJsonBean.getCpOrderId(),  mOrderJsonBean.getServerId(), mOrderJsonBean.getAmount(), mOrderJsonBean.getCharid(), mOrderJsonBean.getExtinfo(), new PayListener() {
            @Override
            public void success(String msg) {
                Log.d(TAG, "success: 支付成功");
            }

            @Override
            public void error(String errorMsg) {
                Log.d(TAG, "success: 支付失败："+errorMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // press at 11500 ms (1500 ms later, not over 2000) exits. A press at 12500 ms would
            // show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                mActivity.finish();
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
        }
        // Reached on every key event, including the back press that only showed the toast.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so default back handling does not close the activity; exit happens only through the
     * double-press check in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadLog(String message) {
        LogUtils.d(TAG, message);
    }

    /**
     * 加载H5链接
     */
    private void loadUrl(String url) {
        // Creates the AgentWeb lazily on the first call, because the URL is known only after
        // login.
        if (mAgentWeb== null){
            // The WebView is attached to fill mLinearLayout. It uses the clients above, a custom
            // error page, strict security checks and WebLayout, and it asks before opening other
            // apps. go(url) performs the first load.
            mAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setWebLayout(new WebLayout(this))
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Lets page media start playing without a user tap.
            mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Page script sees this bridge as slifeJsAgent. Because it sits only in the creation
            // branch, it is registered just once.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("slifeJsAgent", new AndroidInterfaceWeb(mAgentWeb, mActivity,this));
        }else {
            // Later loads reuse the existing WebView, so the bridge and settings carry over.
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        }
    }

}
