/*
 * Gives the AgentWeb library a custom view hierarchy. The layout fragment_twk_web is inflated as a
 * TwinklingRefreshLayout holding the WebView with id webView. getLayout and getWebView then hand
 * these two views to the library. Pull refresh, load-more and overscroll are all switched off, so
 * the refresh layout serves only as a container. Both constructors enable JavaScript and let
 * scripts open windows. noticeJsPay later runs the page's onPayPage function in that WebView.
 */
package com.ixnetia.initmanager.widget;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixnetia.initmanager.R;

public class WebLayout implements IWebLayout {

    private Activity mActivity;
    private final TwinklingRefreshLayout mTwinklingRefreshLayout;
    private WebView mWebView = null;

    public WebLayout(Activity mActivity) {
        this.mActivity = mActivity;
        // Inflating with a null parent drops the layout params from the XML root. Explicit
        // MATCH_PARENT params are therefore set a few lines below.
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.fragment_twk_web, null);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mTwinklingRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public WebLayout(Activity mActivity, LinearLayout mLayout) {
        this.mActivity = mActivity;
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.fragment_twk_web, mLayout,true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    /**
     * 通知支付回调
     */
    public void noticeJsPay(boolean isNotify) {
        Log.i("noticeJsPay","开始通知");
        // When isNotify is false only the log line above runs.
        if(isNotify){
            // evaluateJavascript runs the script asynchronously in the loaded page. The callback
            // receives the function's return value as a JSON string, "null" if it returns nothing.
            // It must be called on the UI thread.
            mWebView.evaluateJavascript("javascript:onPayPage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.i("noticeJsPay",s);
                }
            });
        }
    }

    @Override
    public ViewGroup getLayout() {
        // Returns the same instance built in the constructor, so the library hosts the views
        // configured there.
        return mTwinklingRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        // The library loads pages into this WebView, so the JavaScript settings from the
        // constructor apply to it.
        return mWebView;
    }
}
