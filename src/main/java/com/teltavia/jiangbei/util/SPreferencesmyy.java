/*
 * Reads and writes values in the private jiangbei preferences file. The runtime type of the
 * default or value decides between boolean, int and string access.
 */
package com.teltavia.jiangbei.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置，值的类型跟默认值（或写入的值）一样
 */
public class SPreferencesmyy {
    private static final String NAME = "jiangbei";

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        }
        // Any other type, null included, falls to the string branch; a Long default, for instance,
        // throws ClassCastException here.
        return sp.getString(key, (String) defValue);
    }

    public static void setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the new value.
        editor.apply();
    }
}
