// Stand-in for Umeng analytics (not served by Maven Central): the page lifecycle calls the app
// makes; there is no analytics service here, so they do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
