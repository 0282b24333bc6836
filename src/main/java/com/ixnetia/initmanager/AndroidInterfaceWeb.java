/*
 * Bridges JavaScript calls from a web page to native code. A page calls invoke_native with a
 * method name, a JSON params string and a callback name. The method name is first mapped to a
 * numeric code, and that code then picks one of the two WebJsInterfaceCallback methods.
 * "order_pay" and "order_xqmall" hand the params to goPay, while "login" and "login_gzqx" hand
 * them to reportRole. The agent and activity are only stored here, and callbackfunction is only
 * logged.
 */
package com.ixnetia.initmanager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterfaceWeb {
    private String TAG = "AndroidInterfaceWeb";
    /**
     * May be null, so each branch checks it and only logs when no callback was given.
     */
    private WebJsInterfaceCallback interfaceCallback;
    private AgentWeb agent;
    private Activity activity;

    public AndroidInterfaceWeb(Activity activity,WebJsInterfaceCallback interfaceCallback) {
        this.activity = activity;
        this.interfaceCallback = interfaceCallback;
    }

    public AndroidInterfaceWeb(AgentWeb agent, Activity activity,WebJsInterfaceCallback interfaceCallback) {
        this.agent = agent;
        this.activity = activity;
        this.interfaceCallback = interfaceCallback;
    }

    /**
     * Implemented by the host screen. Both methods receive the page's params string as is, without
     * parsing.
     */
    public interface WebJsInterfaceCallback{
        public void goPay(String orderJson);
        public void reportRole(String roleJson);
    }

    /**
     * JS调用原生接口（支付、登录）
     * @param method 要调用的方法
     * @param params 要传给方法的参数，json形式的字符串
     * @param callbackfunction 回调函数名
     */
    @JavascriptInterface
    public void invoke_native(String method, String params, String callbackfunction) {
        Log.e(TAG, "method="+method +  ";params=" + params + ";callbackfunction=" + callbackfunction);
        // TextUtils.isEmpty is true for null as well as "", so a missing name returns here. This
        // matters because a switch on a null String would throw.
        if(!TextUtils.isEmpty(method)) {
           // Stays -1 for any name not listed below, and -1 matches no case in the second switch,
           // so an unknown method is ignored apart from the log line.
           int methodCode = -1;
            switch (method) {
                case "order_pay":
                    methodCode = 0;
                    break;
                case "login":
                    methodCode = 1;
                    break;
                case "order_xqmall":
                    methodCode = 2;
                    break;
                case "login_gzqx":
                    methodCode = 3;
                    break;

            }
            switch (methodCode){
                case 0:
                    if(interfaceCallback!=null){
                        interfaceCallback.goPay(params);
                        Log.d(TAG, "调用支付order_pay");
                    }else {
                        Log.d(TAG, "没有调用支付order_pay");
                    }
                    break;
                case 2:
                    if(interfaceCallback!=null){
                        interfaceCallback.goPay(params);
                        Log.d(TAG, "调用登录login");
                    }else {
                        Log.d(TAG, "没有调用登录login");
                    }
                    break;
                // Codes 1 and 3 share this branch through fall-through.
                case 1:
                case 3:
                    if(interfaceCallback!=null){
                        interfaceCallback.reportRole(params);
                        Log.d(TAG, "调用登录login");
                    }else {
                        Log.d(TAG, "没有调用登录login");
                    }
                    break;
            }
        }
    }

}
