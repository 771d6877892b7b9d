package com.teltavia.jiangbei.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页与应用的新桥（网页里叫 New_AppJsObj）
 */
public class JavascriptInterfaceUtils_New {
    private final Context context;
    private final WebView webView;

    public JavascriptInterfaceUtils_New(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
