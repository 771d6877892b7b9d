// Stand-in for JPush's Android client (push service, not served by Maven Central): the page
// lifecycle calls the app makes; there is no push service here, so they do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
