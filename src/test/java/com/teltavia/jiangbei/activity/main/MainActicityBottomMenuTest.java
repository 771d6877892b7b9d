/*
 * Drives the bottom-menu activity under Robolectric and checks its behaviour. Each test builds the
 * activity and clicks its tabs, then checks which fragment is visible, which drawable and text
 * colour each tab shows, and which URL its web pages load. Menu and setting rows in the app's
 * database are edited before start(), so the activity built afterwards sees them. One local
 * server, shared by the class, answers the image requests made for the menu icons. click() idles
 * the main looper after every click, so fragment transactions and other posted work have run
 * before any assertion.
 */
package com.teltavia.jiangbei.activity.main;

import static com.teltavia.jiangbei.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.jiangbei.R;
import com.teltavia.jiangbei.TestSupport;
import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.db.DatabaseHelper;
import com.teltavia.jiangbei.fragement.ConvenienceFragment;
import com.teltavia.jiangbei.fragement.HomePagerFragement;
import com.teltavia.jiangbei.fragement.HomePagerReadilyShootFragement;
import com.teltavia.jiangbei.fragement.NomalLinkFragmentThree;
import com.teltavia.jiangbei.activity.fivepage.F5_fivef;
import com.teltavia.jiangbei.activity.threepage.F3_threef;
import com.teltavia.jiangbei.net.Net;
import com.teltavia.jiangbei.util.SPreferencesmyy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.NewsAppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActicityBottomMenuTest {
    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
    private static NewsAppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActicityBottomMenu start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and first fragment exist when this returns.
        return Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
    }

    /**
     * Lists the classes of the fragments that are added and visible, in the fragment manager's
     * order. A page that was hidden rather than removed is left out, which is how the tests check
     * that a tab shows its page alone.
     */
    private static List<Class<?>> visiblePages(MainActicityBottomMenu activity) {
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                pages.add(page.getClass());
            }
        }
        return pages;
    }

    private static void click(MainActicityBottomMenu activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment commits and other posted work run on the main looper, so without idling here
        // the assertions would see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imageRes(MainActicityBottomMenu activity, int id) {
        // Reads, through the drawable's Robolectric shadow, the resource id it was created from,
        // so tests can compare it with R.drawable ids; the view must be an ImageView.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void updateMenu(int id, String imageUrl, String columnsUrl) throws Exception {
        // The row must already exist: for an id with no row, queryForId yields null and the field
        // assignment below throws. The edit only affects activities started afterwards.
        MenuClass menu = (MenuClass) DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(MenuClass.class).queryForId(id);
        menu.imageUrl = imageUrl;
        menu.columnsUrl = columnsUrl;
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(MenuClass.class).update(menu);
    }

    @Test
    public void startsOnTheHomePageWithTheMenuLabels() {
        MainActicityBottomMenu activity = start();
        // At launch only the home fragment is expected, with tab one's icon in its pressed form.
        assertEquals(List.of(HomePagerFragement.class), visiblePages(activity));
        String labels = "";
        for (int id : new int[]{R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5}) {
            labels += ((TextView) activity.findViewById(id)).getText() + " ";
        }
        // Each label is followed by a space, so the expected string ends in one too. The labels
        // match the names of seeded menu rows 1100, 1101, 1104, 1107 and 1108, in that order.
        assertEquals("首页 民声 办事 活动 生活 ", labels);
        assertEquals(R.drawable.icon1_pressed, imageRes(activity, R.id.iv_bottom_menu1));
    }

    @Test
    public void aShortOrEmptyMenuKeepsTheBundledTabs() throws Exception {
        // Deleting these four seeded rows leaves only 1100 and 1101, a menu shorter than the tab
        // bar. Tab three must still show its bundled title and the banshi URL.
        for (int id : new int[]{1104, 1107, 1108, 1109}) {
            DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(MenuClass.class).deleteById(id);
        }
        MainActicityBottomMenu activity = start();
        click(activity, R.id.rl_bottom_menu3);
        // Index 1 is the page added by the first click on tab three, since home is index 0. Its
        // view is expected to hold the title TextView first and the WebView second.
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("办事", ((TextView) page.getChildAt(0)).getText());
        assertEquals(Net.banshiUrL, shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());

        // The menu table is then emptied entirely and a fresh activity started. Tab three must
        // still switch to its page, and tab one must still get its pressed icon while tabs five
        // and six keep their normal ones.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(MenuClass.class).deleteBuilder().delete();
        activity = start();
        click(activity, R.id.rl_bottom_menu3);
        assertEquals(List.of(NomalLinkFragmentThree.class), visiblePages(activity));
        click(activity, R.id.rl_bottom_menu1);
        assertEquals(R.drawable.icon1_pressed, imageRes(activity, R.id.iv_bottom_menu1));
        assertEquals(R.drawable.icon5_normal, imageRes(activity, R.id.iv_bottom_menu5));
        assertEquals(R.drawable.icon6_normal, imageRes(activity, R.id.iv_bottom_menu6));
    }

    @Test
    public void eachTabShowsItsPageAloneAndKeepsIt() {
        MainActicityBottomMenu activity = start();
        // Kept so the test can prove at the end that returning to tab one reuses this instance
        // instead of creating a new one.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        int[] tabs = {R.id.rl_bottom_menu2, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4, R.id.rl_bottom_menu5};
        // Parallel to tabs: a click on tabs[i] must leave exactly pages[i] visible; for example,
        // tab three gives NomalLinkFragmentThree.
        Class<?>[] pages = {F3_threef.class, NomalLinkFragmentThree.class, F5_fivef.class, HomePagerReadilyShootFragement.class};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertEquals(List.of(pages[i]), visiblePages(activity));
        }
        // After the loop, tab five is selected: its icon is pressed and its label takes the theme
        // colour. Tab one is back to its normal icon and the opaque grey 0xff666666.
        assertEquals(R.drawable.icon5_pressed, imageRes(activity, R.id.iv_bottom_menu5));
        assertEquals(R.drawable.icon1_normal, imageRes(activity, R.id.iv_bottom_menu1));
        assertEquals(activity.getResources().getColor(R.color.app_theme_color), ((TextView) activity.findViewById(R.id.tv_bottom_menu5)).getCurrentTextColor());
        assertEquals(0xff666666, ((TextView) activity.findViewById(R.id.tv_bottom_menu1)).getCurrentTextColor());

        click(activity, R.id.rl_bottom_menu1);
        assertEquals(List.of(HomePagerFragement.class), visiblePages(activity));
        // Same instance as before at index 0, so switching tabs hides and shows pages rather than
        // replacing them.
        assertSame(home, activity.getSupportFragmentManager().getFragments().get(0));
    }

    @Test
    public void tabThreeOpensTheColumnsUrlOrElseTheBanshiPage() throws Exception {
        MainActicityBottomMenu activity = start();
        click(activity, R.id.rl_bottom_menu3);
        // With row 1104 as seeded, tab three is expected to load the banshi URL.
        WebView webView = (WebView) ((ViewGroup) activity.getSupportFragmentManager().getFragments().get(1).getView()).getChildAt(1);
        assertEquals(Net.banshiUrL, shadowOf(webView).getLastLoadedUrl());

        // Setting a columns URL on row 1104 makes tab three load that URL instead. A new activity
        // is started so the page is built after the update.
        updateMenu(1104, "", "http://www.district.example/was/weixin/wx_cb.action");
        activity = start();
        click(activity, R.id.rl_bottom_menu3);
        webView = (WebView) ((ViewGroup) activity.getSupportFragmentManager().getFragments().get(1).getView()).getChildAt(1);
        assertEquals("http://www.district.example/was/weixin/wx_cb.action", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tabSixOpensAndClosesThePanelWhoseShareOpensConvenience() {
        MainActicityBottomMenu activity = start();
        View panel = activity.findViewById(R.id.rlMainFiveParent);
        // Tab six toggles the panel: the first click shows it and the second hides it.
        click(activity, R.id.rl_bottom_menu6);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(activity, R.id.rl_bottom_menu6);
        assertEquals(View.GONE, panel.getVisibility());

        click(activity, R.id.rl_bottom_menu6);
        // A click on the panel itself closes it, without hiding tab six or changing the visible
        // page.
        click(activity, R.id.rlMainFiveParent);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom_menu6).getVisibility());
        assertEquals(List.of(HomePagerFragement.class), visiblePages(activity));

        click(activity, R.id.rl_bottom_menu6);
        // The share entry inside the panel closes the panel and switches to ConvenienceFragment.
        click(activity, R.id.tv_main_share);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(List.of(ConvenienceFragment.class), visiblePages(activity));
    }

    @Test
    public void nightStyleTintsTheOverlayOnResume() throws Exception {
        // Setting row 1 is edited before the activity is built, so the tint is already applied
        // once setup() returns. The overlay is then black with alpha 0x99, which is 153 of 255.
        SettingClass setting = (SettingClass) DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).queryForId(1);
        setting.isNightStyle = 1;
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).update(setting);
        ActivityController<MainActicityBottomMenu> controller = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        View overlay = controller.get().findViewById(R.id.lldaynighmode);
        assertEquals(0x99000000, ((ColorDrawable) overlay.getBackground()).getColor());

        setting.isNightStyle = 0;
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).update(setting);
        // Pausing and resuming the same activity picks up the changed setting: with isNightStyle
        // 0, the same overlay view turns fully transparent.
        controller.pause().resume();
        assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void backTwiceExitsUnlessAVideoPopUpIsShown() {
        MainActicityBottomMenu activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the video pop-up flag set, the first back press is consumed only to clear the flag.
        // It returns true and shows no toast, so getTextOfLatestToast is still null.
        SPreferencesmyy.setData(activity, "isVideoPopShow", true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(false, SPreferencesmyy.getData(activity, "isVideoPopShow", true));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The next back press shows the exit-hint toast without finishing the activity; the press
        // after that finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        // Keys other than back are not consumed: onKeyDown returns false for them.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    public void bottomBarHidesAndShows() {
        MainActicityBottomMenu activity = start();
        activity.setMainBottomGone();
        assertEquals(View.GONE, activity.findViewById(R.id.llMainBottomMenu).getVisibility());
        activity.setMainBottomVisible();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainBottomMenu).getVisibility());
    }

    @Test
    public void menuIconsComeFromTheServerOrStayBundled() throws Exception {
        // Row 1101 feeds tab two and row 1104 feeds tab three; both image URLs point under the
        // server's files path.
        updateMenu(1101, NewsAppServer.HOST + "files/tab", "");
        updateMenu(1104, NewsAppServer.HOST + "files/none", "");
        final MainActicityBottomMenu activity = start();
        final ImageView tab2 = activity.findViewById(R.id.iv_bottom_menu2);
        // The icon is set asynchronously, so the test polls until tab two shows a bitmap 32 pixels
        // wide, rather than asserting at once.
        waitUntil(() -> ((BitmapDrawable) tab2.getDrawable()).getBitmap().getWidth() == 32);

        click(activity, R.id.rl_bottom_menu2);
        // Selecting tab two must swap its icon for one 40 pixels wide. Tab three, whose image URL
        // names files/none, keeps its bundled normal drawable.
        waitUntil(() -> ((BitmapDrawable) tab2.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(R.drawable.icon3_normal, imageRes(activity, R.id.iv_bottom_menu3));
    }
}
