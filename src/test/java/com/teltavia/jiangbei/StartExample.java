/*
 * Starts the local news server and builds the launcher activity through its full lifecycle. It
 * prints the bottom tab labels and each fragment the support manager holds, marking the hidden
 * ones. It then opens the scenery screen for a spot built by hand, waits for its banner to change,
 * and prints the spot's name, its place and the number of banner pages before stopping the server.
 */
package com.teltavia.jiangbei;

import static com.teltavia.jiangbei.TestSupport.waitUntil;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.jiangbei.activity.ScenerySpotsActivity;
import com.teltavia.jiangbei.activity.main.MainActicityBottomMenu;
import com.teltavia.jiangbei.dataclass.SceneryContentVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.NewsAppServer;

/**
 * The start example (README): the app started as Android would, under Robolectric, against the
 * server stand-in. Run by its own command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        NewsAppServer server = TestSupport.startServer();
        // Robolectric has created the Application of the manifest; now the launcher activity.
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        StringBuilder tabs = new StringBuilder();
        // Reads the five bottom-menu labels by id and joins them, each followed by a space.
        for (int id : new int[]{R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5}) {
            tabs.append(((TextView) main.findViewById(id)).getText()).append(' ');
        }
        System.out.println("Main screen tabs: " + tabs);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Visible pages print with no suffix; the others are marked as hidden.
            System.out.println("Visible page: " + page.getClass().getSimpleName() + (page.isVisible() ? "" : " (hidden)"));
        }

        SceneryContentVo spot = new SceneryContentVo();
        spot.id = 1;
        spot.name = "滨江湖";
        spot.place = "江北大道 1 号";
        spot.url = "http://www.district.example/scenery/1.html";
        // The spot travels as a serialized extra under the key the scenery screen reads.
        Intent intent = new Intent(main, ScenerySpotsActivity.class).putExtra("sceneryContentVo", spot);
        ScenerySpotsActivity scenery = Robolectric.buildActivity(ScenerySpotsActivity.class, intent).setup().get();
        // In the banner, child 0 is the ViewPager and child 1 is the count label.
        ViewGroup banner = scenery.findViewById(R.id.icBannerSubjectPic);
        // Server and image replies arrive on other threads. waitUntil idles the main looper until
        // the label no longer reads 1/1, so the page count is printed only after the banner has
        // changed.
        waitUntil(() -> !((TextView) banner.getChildAt(1)).getText().toString().equals("1/1"));
        System.out.println("Scenery: " + ((TextView) scenery.findViewById(R.id.scenery_spota_palce_name)).getText()
                + ", " + ((TextView) scenery.findViewById(R.id.scenery_spots_loaction)).getText()
                + ", banner pictures: " + ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        server.stop();
    }
}
