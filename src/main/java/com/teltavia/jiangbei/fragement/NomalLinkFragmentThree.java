/*
 * Page fragment whose body is a WebView that loads the given URL with JavaScript enabled; the
 * title goes to PageFragment.
 */
package com.teltavia.jiangbei.fragement;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接页：标题在上，下面的网页打开 url
 */
public class NomalLinkFragmentThree extends PageFragment {
    private final String url;

    public NomalLinkFragmentThree(String url, String flag, String title) {
        super(title);
        this.url = url;
    }

    @Override
    protected View onCreateContent() {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link taps inside this view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
