/*
 * Constants: the app id sent with each request built by Net.params, and a fallback share image
 * address.
 */
package com.teltavia.jiangbei.config;

public class Configs {
    public static final String appId = "jiangbei";
    // 景点没有图片时分享用的图
    public static final String shareImageUrl = "http://api.news-app.example/files/share.png";
}
