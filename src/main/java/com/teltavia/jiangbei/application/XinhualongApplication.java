/*
 * Application object that runs at startup. It publishes itself as a static instance, starts the
 * image loader with default settings, prepares the database and makes sure a user row with id 1
 * exists. It also keeps a list of activities that callers add and remove.
 */
package com.teltavia.jiangbei.application;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.jiangbei.dataclass.UserClass;
import com.teltavia.jiangbei.db.DBInitDatas;
import com.teltavia.jiangbei.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class XinhualongApplication extends Application {
    private static XinhualongApplication instance;
    // 打开着的页面
    private final List<Activity> activityList = new ArrayList<>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        new DBInitDatas(this).initDB();
        // 两个页面都读用户 1；未登录时 sessionId 与 token 为空
        UserClass user = new UserClass();
        user.id = 1;
        user.sessionId = "";
        user.token = "";
        try {
            // createIfNotExists leaves an existing row 1 untouched, so a stored session and token
            // survive restarts. Only a fresh database gets the empty ones.
            DatabaseHelper.getHelper(this).getDao(UserClass.class).createIfNotExists(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
