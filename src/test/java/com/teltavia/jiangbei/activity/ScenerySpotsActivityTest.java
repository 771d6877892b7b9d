/*
 * Robolectric tests of the scenery spot screen. They all run against one NewsAppServer shared by
 * the whole class, so the comments and reports it records build up, and each test reads the last
 * entries. Each test opens the screen for a spot built by spot(), then drives it through its
 * views, the WebView's shadow clients and direct calls to the activity's callbacks. What the page
 * was told is checked through the WebView's last loaded URL, because page loads and javascript:
 * calls both go through loadUrl. Replies that arrive later are awaited with waitUntil.
 */
package com.teltavia.jiangbei.activity;

import static com.teltavia.jiangbei.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.jiangbei.R;
import com.teltavia.jiangbei.TestSupport;
import com.teltavia.jiangbei.dataclass.SceneryContentVo;
import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.dataclass.UserClass;
import com.teltavia.jiangbei.db.DatabaseHelper;
import com.teltavia.jiangbei.util.JavascriptInterfaceUtils;
import com.teltavia.jiangbei.util.SPreferencesmyy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import server.NewsAppServer;

@RunWith(RobolectricTestRunner.class)
public class ScenerySpotsActivityTest {
    /**
     * Prefix of spot 1's banner picture URLs; the big-picture test appends 1.png to 3.png to it.
     */
    private static final String LAKE = NewsAppServer.HOST + "files/lake";
    /**
     * Started once for the class and stopped after the last test.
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

    /**
     * Fixed fields for every spot. The id sets both page URLs, and sourceType 3 and commentType 2
     * are the values checked later in the server's report and comment records.
     */
    private static SceneryContentVo spot(int id) {
        SceneryContentVo spot = new SceneryContentVo();
        spot.id = id;
        spot.name = "滨江湖";
        spot.place = "江北大道 1 号";
        spot.url = "http://www.district.example/scenery/" + id + ".html";
        spot.shareUrl = "http://www.district.example/share/" + id;
        spot.sourceType = 3;
        spot.commentType = 2;
        return spot;
    }

    /**
     * setup() runs the activity through create, start and resume. The controller is returned so
     * that a test can pause and resume the activity later.
     */
    private static ActivityController<ScenerySpotsActivity> open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenerySpotsActivity.class).putExtra("sceneryContentVo", spot(id));
        return Robolectric.buildActivity(ScenerySpotsActivity.class, intent).setup();
    }

    /**
     * The count label is child 1 of the banner. The helper waits for the exact text, for example
     * 1/3 for spot 1, so the server's picture list is known to be in place.
     */
    private static ScenerySpotsActivity openWithBanner(int id, String count) throws Exception {
        ScenerySpotsActivity activity = open(id).get();
        TextView tvCount = (TextView) ((ViewGroup) activity.findViewById(R.id.icBannerSubjectPic)).getChildAt(1);
        waitUntil(() -> tvCount.getText().toString().equals(count));
        return activity;
    }

    /**
     * Both ordinary loads and javascript: calls go through loadUrl, so this returns the latest of
     * either.
     */
    private static String lastUrl(ScenerySpotsActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.secenry_spots_webview)).getLastLoadedUrl();
    }

    /**
     * Edits the settings row with id 1 in the app database, which the screen reads when it opens;
     * call it before open().
     */
    private static void setSetting(int isNightStyle, int isNoPic) throws Exception {
        SettingClass setting = (SettingClass) DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).queryForId(1);
        setting.isNightStyle = isNightStyle;
        setting.isNoPic = isNoPic;
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).update(setting);
    }

    /**
     * Child indexes follow CommentBottomView's add order: 0 text field, 1 thumbnail, 2 gallery, 3
     * camera, 4 send.
     */
    private static View comment(ScenerySpotsActivity activity, int child) {
        return ((ViewGroup) activity.findViewById(R.id.comment_bottom_view)).getChildAt(child);
    }

    /**
     * Copies the server's PNG into the folder. Files.copy throws if the target already exists, so
     * each name can be used only once per folder.
     */
    private static File image(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.copy(new File("stubs/server/files/hill1.png").toPath(), file.toPath());
        return file;
    }

    @Test
    public void opensTheSpotWithItsPageAndBridges() throws Exception {
        ScenerySpotsActivity activity = openWithBanner(1, "1/3");
        assertEquals("滨江湖", ((TextView) activity.findViewById(R.id.scenery_spota_palce_name)).getText());
        assertEquals("江北大道 1 号", ((TextView) activity.findViewById(R.id.scenery_spots_loaction)).getText());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_top_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main_search).getVisibility());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner is sized 16:9 with integer division; for a width of 480 that is 480 / 16 * 9
        // = 270.
        assertEquals(width / 16 * 9, activity.findViewById(R.id.icBannerSubjectPic).getLayoutParams().height);
        WebView webView = activity.findViewById(R.id.secenry_spots_webview);
        assertEquals("http://www.district.example/scenery/1.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AppJsObj"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("New_AppJsObj"));

        assertNull(activity.getFragmentManager().findFragmentByTag("loading"));
        // The page-start callback commits the loading dialog. executePendingTransactions applies
        // the commit, so the tag lookup can see it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.district.example/scenery/1.html", null);
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("loading"));
        // The page-finished callback removes the same dialog again.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://www.district.example/scenery/1.html");
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void bannerShowsTheServersPicturesForTheSpot() throws Exception {
        ViewGroup pager = (ViewGroup) ((ViewGroup) openWithBanner(1, "1/3").findViewById(R.id.icBannerSubjectPic)).getChildAt(0);
        // Also waits for the first page to receive a drawable, which shows the image loader
        // fetched it.
        waitUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        // Spots 2 and 9 get two pictures and one picture from the server.
        openWithBanner(2, "1/2");
        openWithBanner(9, "1/1");
    }

    @Test
    public void noPicSettingLoadsNoPicture() throws Exception {
        // isNoPic 1 with day style.
        setSetting(0, 1);
        ViewGroup pager = (ViewGroup) ((ViewGroup) openWithBanner(1, "1/3").findViewById(R.id.icBannerSubjectPic)).getChildAt(0);
        // There is no condition to wait for, so the test sleeps long enough for a load to have
        // started, then idles the looper to deliver anything posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }

    @Test
    public void bannerTapOpensTheBigPictureAtThatPicture() throws Exception {
        ScenerySpotsActivity activity = openWithBanner(1, "1/3");
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.icBannerSubjectPic)).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // All of the spot's picture URLs travel as one comma-joined extra.
        assertEquals(LAKE + "1.png," + LAKE + "2.png," + LAKE + "3.png", intent.getStringExtra("strImage"));
        BigPicActivity2 bigPic = Robolectric.buildActivity(BigPicActivity2.class, intent).setup().get();
        ViewGroup pictures = (ViewGroup) ((ViewGroup) bigPic.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("2/3", ((TextView) pictures.getChildAt(1)).getText());
    }

    @Test
    public void shareDialogSharesAndReports() throws Exception {
        ScenerySpotsActivity activity = open(1).get();
        activity.findViewById(R.id.tv_main_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Item 0 shares: the chooser wraps an ACTION_SEND whose text is the spot's name, a space
        // and its share URL.
        items.getChildAt(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("滨江湖 http://www.district.example/share/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Item 1 reports. The report is posted asynchronously, so the test waits for the toast
        // before reading the server's last record.
        items.getChildAt(1).performClick();
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.reports.get(server.reports.size() - 1).get("informationId"));
        assertEquals("3", server.reports.get(server.reports.size() - 1).get("sourceType"));
    }

    @Test
    public void locationBarOpensTheMapOfTheSpot() {
        ScenerySpotsActivity activity = open(1).get();
        activity.findViewById(R.id.rlLocationView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        ViewGroup texts = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("滨江湖", ((TextView) texts.getChildAt(0)).getText());
        assertEquals("江北大道 1 号", ((TextView) texts.getChildAt(1)).getText());
    }

    @Test
    public void backTellsThePageAndCloses() {
        ScenerySpotsActivity activity = open(1).get();
        // A key other than back changes nothing, so the page URL is still the last one loaded.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("http://www.district.example/scenery/1.html", lastUrl(activity));
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the back key is seen to hide it.
        keyboard.showSoftInput(comment(activity, 0), 0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:appBackApply('{\"id\":\"1\"}')", lastUrl(activity));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        ((WebView) activity.findViewById(R.id.secenry_spots_webview)).loadUrl("about:blank");
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals("javascript:appBackApply('{\"id\":\"1\"}')", lastUrl(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsAreHandedToThePage() throws Exception {
        ActivityController<ScenerySpotsActivity> controller = open(1);
        ScenerySpotsActivity activity = controller.get();
        // -1 is Activity.RESULT_OK. Each request code is forwarded to its own page function, or
        // causes a reload.
        activity.onActivityResult(10000, -1, new Intent());
        assertEquals("javascript:loginCallBack()", lastUrl(activity));
        activity.onActivityResult(1001, -1, new Intent().putExtra("freshLoad", true));
        assertEquals("http://www.district.example/scenery/1.html", lastUrl(activity));
        activity.onActivityResult(30000, -1, new Intent().putExtra("locationJsonString", "{\"lat\":32.1}"));
        assertEquals("javascript:backPosition('{\"lat\":32.1}')", lastUrl(activity));
        activity.onActivityResult(20001, -1, new Intent().putExtra("data", "ok"));
        assertEquals("javascript:actWebViewCallBack('ok')", lastUrl(activity));

        UserClass user = new UserClass();
        user.id = 1;
        user.sessionId = "s1";
        user.token = "t1";
        // Updates the stored user, so the login result below carries this session id and token.
        DatabaseHelper.getHelper(activity).getDao(UserClass.class).update(user);
        JavascriptInterfaceUtils.loginBackActionJsFunction = "loginBack";
        activity.onActivityResult(10001, -1, new Intent());
        assertEquals("javascript:loginBack('{\"sessionId\":\"s1\",\"token\":\"t1\"}')", lastUrl(activity));
        ((WebView) activity.findViewById(R.id.secenry_spots_webview)).loadUrl("about:blank");
        SPreferencesmyy.setData(activity, "isPhoneLogined", true);
        controller.pause().resume();
        // The resume path builds its call with a space after the opening parenthesis, unlike the
        // result path above.
        assertEquals("javascript:loginBack( '{\"sessionId\":\"s1\",\"token\":\"t1\"}')", lastUrl(activity));

        ArrayList<String> paths = new ArrayList<>();
        paths.add(image(activity.getCacheDir(), "pick.png").getPath());
        activity.onActivityResult(1010, -1, new Intent().putStringArrayListExtra(ReadLocalImageActivity.PATHS, paths));
        // The picked file is uploaded first, so the callback URL pointing into the server's upload
        // folder can arrive only later.
        waitUntil(() -> lastUrl(activity).startsWith("javascript:upPictureCallBack('" + NewsAppServer.HOST + "files/upload"));
        ((WebView) activity.findViewById(R.id.secenry_spots_webview)).loadUrl("about:blank");
        // A camera result brings a bitmap in the intent instead of a path, and it is uploaded the
        // same way.
        activity.onActivityResult(1011, -1, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> lastUrl(activity).startsWith("javascript:upPictureCallBack('" + NewsAppServer.HOST + "files/upload"));

        Uri[] chosen = new Uri[1];
        // A one-element array lets the lambda record the value the screen passes to the chooser
        // callback.
        activity.mUploadMessageForAndroid5 = value -> chosen[0] = value[0];
        activity.onActivityResult(ScenerySpotsActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID_5, -1, new Intent().setData(Uri.parse("file:///a.png")));
        assertEquals(Uri.parse("file:///a.png"), chosen[0]);
    }

    @Test
    public void linksAlertsAndPermissionResults() {
        ScenerySpotsActivity activity = open(1).get();
        WebView webView = activity.findViewById(R.id.secenry_spots_webview);
        // A tel: link is handled by starting an activity with that URI, and true means the WebView
        // does not load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:025123"));
        assertEquals(Uri.parse("tel:025123"), shadowOf(activity).getNextStartedActivity().getData());
        // A site URL that only contains tel: in its query is loaded in the WebView itself.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.district.example/search.html?q=tel:025");
        assertEquals("http://www.district.example/search.html?q=tel:025", lastUrl(activity));
        // A link to another host is opened by an outside activity, and the WebView keeps its page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/page.html"));
        assertEquals(Uri.parse("http://other.example/page.html"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("http://www.district.example/search.html?q=tel:025", lastUrl(activity));

        boolean[] confirmed = new boolean[1];
        // The JsResult's receiver records whether the alert was confirmed or cancelled.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "", "已收藏", new JsResult(result -> confirmed[0] = result.getResult()));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper, so the confirmation has been
        // delivered before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);

        // A granted permission shows the success toast and a denied one shows the failure toast,
        // whichever request code it came with.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightStyleTintsTheOverlay() throws Exception {
        setSetting(1, 0);
        ScenerySpotsActivity activity = open(1).get();
        // In night style the overlay is filled with 0x99000000, a partly transparent black.
        assertEquals(0x99000000, ((ColorDrawable) activity.findViewById(R.id.lldaynighmode).getBackground()).getColor());
    }

    @Test
    public void commentWithAGalleryPictureIsSent() throws Exception {
        ScenerySpotsActivity activity = open(1).get();
        // The first press only asks for storage permission, because it is not yet granted; the
        // second press, after granting, opens the gallery.
        comment(activity, 2).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Puts a picture in the camera folder, so the gallery has an item to list.
        File picture = image(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "a.png");
        comment(activity, 2).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // picNum 1 limits the gallery to a single picture.
        assertEquals(1, gallery.getIntExtra("picNum", 0));
        ActivityController<ReadLocalImageActivity> pick = Robolectric.buildActivity(ReadLocalImageActivity.class, gallery).setup();
        ListView images = (ListView) ((ViewGroup) pick.get().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(images).performItemClick(0);
        assertTrue(pick.get().isFinishing());
        // The gallery's result intent is passed on under the gallery request code, which shows the
        // thumbnail.
        activity.onActivityResult(1008, -1, shadowOf(pick.get()).getResultIntent());
        assertEquals(View.VISIBLE, comment(activity, 1).getVisibility());

        ((EditText) comment(activity, 0)).setText("风景很好");
        comment(activity, 4).performClick();
        // The loading dialog's commit is applied first, so the check sees the dialog while the
        // post is still in flight.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("loading"));
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast appears, the dialog has been dismissed, and the text and
        // thumbnail have been reset.
        assertNull(activity.getFragmentManager().findFragmentByTag("loading"));
        assertEquals("", ((EditText) comment(activity, 0)).getText().toString());
        assertEquals(View.GONE, comment(activity, 1).getVisibility());
        Map<String, String> sent = server.comments.get(server.comments.size() - 1);
        // Joins four recorded fields, so a single assertion compares them all.
        assertEquals("风景很好 1 2 ", sent.get("content") + " " + sent.get("informationId") + " " + sent.get("commentType") + " " + sent.get("sessionId"));
        // The server records the uploaded file as a URL; reading it back must give the same bytes
        // as the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(sent.get("file")).openStream().readAllBytes());
    }

    @Test
    public void emptyOrUnsentCommentStays() throws Exception {
        ScenerySpotsActivity activity = open(1).get();
        // Records the count before pressing send, so the test can check that an empty comment adds
        // no record.
        int sent = server.comments.size();
        comment(activity, 4).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.comments.size());

        ((EditText) comment(activity, 0)).setText("风景很好");
        String port = System.getProperty("http.proxyPort");
        // TestSupport points the JVM-wide proxy settings at the server, so changing the port makes
        // the post fail. The port is restored in finally, so the tests that follow can still reach
        // the server.
        System.setProperty("http.proxyPort", "1");
        try {
            comment(activity, 4).performClick();
            waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After a failure, the text stays in the field.
        assertEquals("风景很好", ((EditText) comment(activity, 0)).getText().toString());
    }

    @Test
    public void cameraPictureIsShownInTheBar() throws Exception {
        ScenerySpotsActivity activity = open(1).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        comment(activity, 3).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names the output file; the test writes the picture there, as a camera
        // would.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        image(photo.getParentFile(), photo.getName());
        // Request code 0 with null data: the camera branch reads only the stored path, so it needs
        // no intent.
        activity.onActivityResult(0, -1, null);
        assertEquals(View.VISIBLE, comment(activity, 1).getVisibility());
        assertNotNull(((ImageView) comment(activity, 1)).getDrawable());
    }
}
