/*
 * Creating one keeps neither the context nor the web view, and the class has no methods.
 */
package com.teltavia.jiangbei.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页与应用的新桥（网页里叫 New_AppJsObj）；景点页还没有给它的方法
 */
public class JavascriptInterfaceUtils_New {

    public JavascriptInterfaceUtils_New(Context context, WebView webView) {
    }
}
