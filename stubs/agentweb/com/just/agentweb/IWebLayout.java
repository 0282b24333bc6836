/*
 * Stand-in for the AgentWeb library (com.just.agentweb 4.1.4), which no registry here serves:
 * only the members this app calls. The layout that supplies AgentWeb's WebView.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
