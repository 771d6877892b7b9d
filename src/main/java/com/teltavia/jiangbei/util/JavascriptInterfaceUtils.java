/*
 * Sends data from the app to a page in a WebView by loading javascript: URLs that call a named
 * page function with one string argument. Instance methods use the stored web view, and the static
 * ones take one as a parameter. callBackJsFunction reads user 1 and calls the name held in the
 * static loginBackActionJsFunction, so that name must be set before it runs.
 */
package com.teltavia.jiangbei.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.teltavia.jiangbei.dao.UserDao;
import com.teltavia.jiangbei.dataclass.NewListItemDataClass;
import com.teltavia.jiangbei.dataclass.UserClass;

/**
 * 网页与应用的桥（网页里叫 AppJsObj）；应用告诉网页的事都走 javascript: 调用
 */
public class JavascriptInterfaceUtils {
    // 网页要登录时留下的回调函数名，登录回来后带着 sessionId 与 token 调用它
    public static String loginBackActionJsFunction;
    private final Activity activity;
    /**
     * Package-visible so UpPictureUtils can send upload results through the same view.
     */
    final WebView webView;

    /**
     * fragment、newListInfo、view 与 flag 这里不用，景点页传的多是 null
     */
    public JavascriptInterfaceUtils(Fragment fragment, Activity activity, WebView webView,
                                    NewListItemDataClass.NewListInfo newListInfo, View view, String flag) {
        this(activity, webView);
    }

    public JavascriptInterfaceUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static class AppBackJsParam {
        public String id;
    }

    // 返回时告诉网页当前资讯的 id
    public void appBackApply(AppBackJsParam param) {
        callJs(webView, "appBackApply", "{\"id\":\"" + param.id + "\"}");
    }

    // 登录成功后把 sessionId 与 token 交给网页
    public void callBackJsFunction() {
        UserClass user = new UserDao(activity).queryForId(1);
        callJs(webView, loginBackActionJsFunction,
                "{\"sessionId\":\"" + user.getSessionId() + "\",\"token\":\"" + user.getToken() + "\"}");
    }

    // 选好的位置
    public static void backPositionFunction(String json, Activity activity, WebView webView) {
        callJs(webView, "backPosition", json);
    }

    // 网页打开的页面返回的数据（extra "data"）
    public static void actWebViewCallBack(Intent data, Activity activity, WebView webView) {
        callJs(webView, "actWebViewCallBack", data.getStringExtra("data"));
    }

    static void callJs(WebView webView, String function, String argument) {
        // The argument is wrapped in single quotes, so {"id":"7"} becomes
        // appBackApply('{"id":"7"}'), and the page gets one string to parse.
        webView.loadUrl("javascript:" + function + "('" + argument + "')");
    }
}
