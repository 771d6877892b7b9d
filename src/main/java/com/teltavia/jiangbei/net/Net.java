/*
 * Builds xUtils request parameters for the API host. Each request carries appId and user 1's
 * sessionId and token as body fields.
 */
package com.teltavia.jiangbei.net;

import android.content.Context;

import com.teltavia.jiangbei.config.Configs;
import com.teltavia.jiangbei.dao.UserDao;
import com.teltavia.jiangbei.dataclass.UserClass;

import org.xutils.http.RequestParams;

public class Net {
    public static final String HOST = "http://api.news-app.example/";
    // 办事页
    public static final String banshiUrL = "http://www.district.example/was/weixin/wx_bs.action";

    /**
     * 接口请求，带上 appId 与当前用户的 sessionId、token
     */
    public static RequestParams params(Context context, String api) {
        // Reads the database on every call, so a login saved to row 1 applies from the next
        // request on.
        UserClass user = new UserDao(context).queryForId(1);
        RequestParams params = new RequestParams(HOST + api);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user.getSessionId());
        params.addBodyParameter("token", user.getToken());
        return params;
    }
}
