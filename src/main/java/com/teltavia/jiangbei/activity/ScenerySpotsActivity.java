/*
 * Shows a scenery spot's detail screen, made of an image banner, a WebView page with two
 * JavaScript bridges, and a comment bar. onCreate reads the SceneryContentVo from the intent, then
 * initControl builds the views and the NewListInfo copy, requiredata posts for the banner images,
 * and initWebView loads the spot URL. The session id and token come from the user row with id 1
 * and are read again on every resume, so a page that started a phone login can be given fresh
 * credentials. Camera, gallery, file chooser and other screen results all come back through
 * onActivityResult. From there they go to the comment bar, to page JavaScript, or to the pending
 * WebView upload callbacks. One LoadingDialog fragment tagged "loading" is shown when a page or
 * request starts and dismissed when it finishes.
 */
package com.teltavia.jiangbei.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.jiangbei.R;
import com.teltavia.jiangbei.config.Configs;
import com.teltavia.jiangbei.dao.SettingDao;
import com.teltavia.jiangbei.dao.UserDao;
import com.teltavia.jiangbei.dataclass.NewListItemDataClass;
import com.teltavia.jiangbei.dataclass.SceneryContentVo;
import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.dataclass.ShareDialogBean;
import com.teltavia.jiangbei.dataclass.ShareItemDataClass;
import com.teltavia.jiangbei.dataclass.UserClass;
import com.teltavia.jiangbei.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.jiangbei.util.BaseTools;
import com.teltavia.jiangbei.util.JavascriptInterfaceUtils;
import com.teltavia.jiangbei.util.JavascriptInterfaceUtils_New;
import com.teltavia.jiangbei.util.SPreferencesmyy;
import com.teltavia.jiangbei.util.ScreenUtils;
import com.teltavia.jiangbei.util.UpPictureUtils;
import com.teltavia.jiangbei.view.CommentBottomView;
import com.teltavia.jiangbei.view.ImageCycleViewCount;
import com.teltavia.jiangbei.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/***
 * 风景页
 * 景点介绍页面
 *
 */
public class ScenerySpotsActivity extends BaseActivity implements View.OnClickListener, NewDetailZhuanTiInterface {

    /**
     * Request code for the single-Uri file chooser path; it is matched after the RESULT_OK switch,
     * so cancelled picks still reach the waiting callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the Uri-array chooser started from onShowFileChooser; like the single-Uri
     * code, it is answered whatever the result code is.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private static final int ACCESS_COARSE_LOCATION_CODE = 100; //定位权限
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101; //获取存储器权限
    private static final int CAMER_REQUEST_CODE = 102; //获取摄像头权限
    /**
     * Request code used when goToCommentGallery opens the local image picker.
     */
    private static final int CHOOSEPICTURE = 1008;
    /**
     * Equals 0; used as the request code for the camera capture intent in takePhoto.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private WebView webView;
    private ImageView ivBack, ivShare;
    private TextView tvTitle, tvSceneryName, tvScenerAdd;
    private CommentBottomView commentBottomView;
    private Activity activity;
    /**
     * Loading fragment shared by page loads and the banner request; showProgressDialog checks its
     * state so only one copy is shown.
     */
    private LoadingDialog progressDialog = null;
    private Context context;
    /**
     * Banner image URLs; onSuccess replaces them and the banner click handler joins them.
     */
    private ArrayList<String> infos; //轮播的图片
    private RelativeLayout rlLocationView;
    private WebSettings webSettings;
    private JavascriptInterfaceUtils javascriptInterfaceUtils;
    /**
     * Spinner used only by the handler below; it exists only after initWebViewFireChoose has run,
     * and the handler dereferences it without checking.
     */
    private ProgressDialog progressBar;
    /**
     * Pending upload callback from the WebView; onActivityResult answers it once and then sets it
     * to null.
     */
    public ValueCallback<Uri> mUploadMessage;                       // 表单的数据信息
    /**
     * Pending multi-Uri upload callback; it is cleared after one answer, the same way as the
     * single-Uri field.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;        // 表单的数据信息
    /**
     * Target file path of the last camera capture; it is handed to the comment bar with every
     * activity result.
     */
    private String mCamerPath;
    /**
     * Set true when progress reaches 100 and reset to false in onPageFinished.
     */
    private boolean isLoadCompleteWeb;
    private SceneryContentVo sceneryContentVo;
    /**
     * sessionId and token default to empty strings, so tokenParams still forms valid JSON when the
     * user row has none.
     */
    private String sessionId = "";
    private String token = "";
    private String tokenParams;
    private UserClass user;
    /**
     * Null when the intent carried no SceneryContentVo, because initControl only fills it in that
     * case.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private ImageCycleViewCount icBannerSubjectPic;

    // 控制进度条的显示(0)与隐藏(1)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the spinner and message 1 hides it; any other value is ignored.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.show();
                        break;
                    case 1:
                        progressBar.hide();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        getSessionIdAndToken();
        // The stored Boolean defaults to false, so unboxing it for the check below cannot hit a
        // missing value.
        Boolean isPhoneLogined = (Boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined", false);//没有此值的时候，返回false
        // Runs only when a phone login finished and the page registered a callback name; the flag
        // is cleared first, so the callback fires once per login.
        if (isPhoneLogined && !TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)) {
            SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
            // With session "abc" and token "xyz" this gives javascript:fn(
            // '{"sessionId":"abc","token":"xyz"}'), so the page receives a JSON string literal.
            String js = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            webView.loadUrl(js);
        }
    }

    /**
     * Reads the user row with id 1; any exception, such as a missing row, is printed, and
     * sessionId, token and tokenParams keep their earlier values.
     */
    private void getSessionIdAndToken(){
        try {
            UserDao userDao = new UserDao(getApplicationContext());
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
            // Built by plain concatenation with a leading space and single quotes, so the text
            // drops straight into a JavaScript call.
            tokenParams = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\"" + token + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.scenery_spots_activity);
        // Credentials are loaded before the views, so tokenParams exists before any page callback
        // can need it.
        getSessionIdAndToken();
        context = this;
        // May be null when the intent lacks the extra; initControl checks for that before reading
        // it.
        sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        // Must come before initWebView, because the JavaScript bridge is built with the
        // mNewListInfo that initControl creates.
        initControl();
        requiredata();
        initWebView();
    }


    private void initControl() {
        rlLocationView = this.findViewById(R.id.rlLocationView);
        rlLocationView.setOnClickListener(this);
        progressDialog = new LoadingDialog();
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_top_title);
        tvTitle.setText("旅游");
        tvSceneryName = findViewById(R.id.scenery_spota_palce_name);
        tvScenerAdd = findViewById(R.id.scenery_spots_loaction);
        if (sceneryContentVo != null) {
            tvSceneryName.setText(sceneryContentVo.getName());
            tvScenerAdd.setText(sceneryContentVo.getPlace());
        }
        ivShare = findViewById(R.id.tv_main_search);
        ivShare.setVisibility(View.VISIBLE);
        // The title is hidden; the top bar shows only back and the share button, which reuses the
        // search view with an ellipse icon.
        tvTitle.setVisibility(View.INVISIBLE);
        ivShare.setOnClickListener(this);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_ellipse);
        ivShare.setImageBitmap(bitmap);
        icBannerSubjectPic = findViewById(R.id.icBannerSubjectPic);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
        // Banner height follows a 16:9 ratio, and the integer division happens first; a
        // 1080-pixel-wide screen gives 1080/16 = 67, then 67*9 = 603 pixels.
        mLayoutParams.height = (ScreenUtils.getScreenWidth(context) / 16) * 9;
        icBannerSubjectPic.setLayoutParams(mLayoutParams);
        infos = new ArrayList<>();
        // One empty placeholder entry gives the banner something to bind before the image request
        // returns.
        infos.add("");
        icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
        commentBottomView = findViewById(R.id.comment_bottom_view);
        if (sceneryContentVo != null) {
            // Copies the spot's fields into the news-item shape used by the comment bar, sharing
            // and the JavaScript bridge; id and informationId both hold the spot id, and images
            // and imgs both hold the image URL list.
            mNewListInfo = new NewListItemDataClass.NewListInfo();
            mNewListInfo.id = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.images = sceneryContentVo.getImageUrl();
            mNewListInfo.imgs = sceneryContentVo.getImageUrl();
            mNewListInfo.informationId = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.title = sceneryContentVo.getName();
            mNewListInfo.shareTitle = sceneryContentVo.getName();
            mNewListInfo.content = sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType = String.valueOf(sceneryContentVo.getSourceType());
            mNewListInfo.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
            mNewListInfo.shareUrl = sceneryContentVo.getShareUrl();
            mNewListInfo.synopsis = sceneryContentVo.getSynopsis();
            mNewListInfo.url = sceneryContentVo.getUrl();
            mNewListInfo.commentType = sceneryContentVo.getCommentType()+"";
            commentBottomView.setData(mNewListInfo, this);
        }
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            SettingClass setting = settingDao.queryForId(1);
            // isNightStyle 0 leaves the overlay fully transparent, and any other value tints it
            // with partly opaque black; if the settings row is missing, the exception is caught
            // and the layout default stays.
            if (setting.isNightStyle == 0) {
                LinearLayout lldaynighmode = findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout lldaynighmode = findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requiredata() {
        UserDao userDao = new UserDao(context);
        UserClass userinfo = userDao.queryForId(1);
        // Posts the app id, credentials and spot id; CallBack type 1 tells onSuccess to parse the
        // reply as banner images.
        RequestParams requestParams = new RequestParams("http://api.news-app.example/tourismImageList.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", userinfo.getSessionId() == null ? "" : userinfo.getSessionId());
        requestParams.addBodyParameter("token", userinfo.getToken() == null ? "" : userinfo.getToken());
        // Sends an empty tourismId when no spot was passed in.
        requestParams.addBodyParameter("tourismId", sceneryContentVo == null ? "" : sceneryContentVo.getId() + "");
        x.http().post(requestParams, new CallBack(false, 1));
    }


    private void initWebView(){
        webView = findViewById(R.id.secenry_spots_webview); //WebView
        webSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setSupportZoom(false);//设置是否支持变焦
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件
        // DOM storage is turned on again further down; the later call wins, so pages run with it
        // enabled.
        webSettings.setDomStorageEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        // The first bridge gets mNewListInfo and is exposed to page scripts as AppJsObj; the
        // second is exposed as New_AppJsObj.
        javascriptInterfaceUtils = new JavascriptInterfaceUtils(null, this, webView, mNewListInfo,null, null);
        webView.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");
        JavascriptInterfaceUtils_New javascriptInterfaceUtils_New = new JavascriptInterfaceUtils_New(mContext,webView);
        webView.addJavascriptInterface(javascriptInterfaceUtils_New, "New_AppJsObj");
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For tel: links on API 23 and above, a missing CALL_PHONE permission is
                // requested, but the dial view intent starts right away anyway because the request
                // does not block.
                if (url.startsWith("tel:")) {//跳转到拨打电话的界面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);// 检查该权限是否已经获取
                        // 如果没有授予该权限，就去提示用户请求
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 111);
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (Uri.parse(url).getHost() != null && !Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(sceneryContentVo.getUrl()).getHost())) {//别的网站交给浏览器，不带 JS 接口
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // Same-host links load again in this WebView.
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading fragment shown in onPageStarted.
                dismissProgressDialog();
                isLoadCompleteWeb = false;
                // A tel: URL that finishes loading is handed to the dialer here as well.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }


        });


        webView.setWebChromeClient(new MyWebChromeClient());
        // Reads the spot URL directly, so this line needs the SceneryContentVo from the intent.
        webView.loadUrl(sceneryContentVo.getUrl());

    }


    @Override
    public void goToCommentGallery() {
        try {
            // Without storage permission this only asks for it and returns; the user has to tap
            // again after granting, because the permission result only shows a toast.
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//拒绝之后，下面提示快捷提供选择的界面
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

            } else {
                // Passes 1 as picNum to the picker; the result returns with request code
                // CHOOSEPICTURE.
                int picNum = 1;
                Intent intentChooseLocalImage = new Intent(context, ReadLocalImageActivity.class);
                intentChooseLocalImage.putExtra("picNum", picNum);
                startActivityForResult(intentChooseLocalImage, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void takePhoto() {
        try {
            // Only the camera permission is checked, but both camera and storage are requested
            // under one code.
            int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Builds a unique path under /myimage/ named by the current milliseconds, for
                // example /myimage/123.jpg.
                mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                File vFile = new File(mCamerPath);
                // A new path gets its parent folders created; an existing file at the same path is
                // deleted so the camera writes a fresh one.
                if (!vFile.exists()) {
                    File vDirPath = vFile.getParentFile();
                    vDirPath.mkdirs();
                } else {
                    if (vFile.exists()) {
                        vFile.delete();
                    }
                }
                Uri cameraUri = Uri.fromFile(vFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Tells the page about the back action before the keyboard is closed and the
                // activity finishes.
                callBackJS();
                BaseTools.getInstance().closeKeyBoard(v);
                finish();
                break;
            case R.id.tv_main_search: //转发
                // Shares the mirrored spot data; the empty flag is passed through as is.
                showShare(mNewListInfo, "");
                break;
            case R.id.rlLocationView:
                // Opens the map screen with the same spot object.
                Intent mIntentBaiduMap = new Intent(context,BaiduMapActivity.class);
                mIntentBaiduMap.putExtra("sceneryContentVo",sceneryContentVo);
                startActivity(mIntentBaiduMap);
                break;
        }
    }



    /**
     * 点击返回的时候走JS用
     */
    private void callBackJS() {
        // Reads mNewListInfo.id, so this runs correctly only when a spot was passed in.
        JavascriptInterfaceUtils.AppBackJsParam param = new JavascriptInterfaceUtils.AppBackJsParam();
        param.id = mNewListInfo.id;
        new JavascriptInterfaceUtils(activity, webView).appBackApply(param);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    public void showProgressDialog() {
        // Shows the dialog only when the fragment is not already added, visible or being removed,
        // so a page start and a request start together show one dialog; any stale fragment with
        // the "loading" tag is removed first.
        if (!progressDialog.isAdded() && !progressDialog.isVisible()
                && !progressDialog.isRemoving()) {
            FragmentTransaction ft = getFragmentManager()
                    .beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            progressDialog.show(ft, "loading");
        }
    }

    // 关闭进度条
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    public void dismissProgressDialog() {
        // Skips the dismiss when the fragment is hidden; any exception from dismiss is printed and
        // ignored.
        if (progressDialog != null && !progressDialog.isHidden()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享弹窗的回调事件
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

        @Override
        public void onClick(final ShareItemDataClass item, Boolean callBackAction, int backPosition) {
            // Only the praise item with a true callBackAction changes state, by setting isPraised
            // to "1"; showShare reads that value to mark the next share dialog as praised.
            if (!"删除".equals(item.getShareName())) {
                if (("赞").equals(item.getShareName())) {
                    if (callBackAction) {
                        mNewListInfo.isPraised = "1";
                    }
                }
            }
        }
    };


    public void showShare(NewListItemDataClass.NewListInfo newListInfo, String flag) {
        // Only one extra action item is offered next to the standard share targets.
        String[] shareItem = {"举报"};
        ShareDialogBean shareDialogBean = new ShareDialogBean();

        String shareImageUrl;
        // Uses the first of the comma-separated image URLs, so "a.jpg,b.jpg" gives "a.jpg"; with
        // no images the configured default share image is used.
        if (!TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
            String[] itemImages = sceneryContentVo.getImageUrl().split(",");
            shareImageUrl = itemImages[0];
        } else {
            shareImageUrl = Configs.shareImageUrl;
        }

        shareDialogBean.shareUrl = newListInfo.shareUrl;
        shareDialogBean.shareImageUrl = shareImageUrl;
        shareDialogBean.shareTitle = newListInfo.title;
        shareDialogBean.shareContext = newListInfo.synopsis;
        shareDialogBean.newsId = newListInfo.id;
        shareDialogBean.informationId = newListInfo.informationId;
        if ("1".equals(newListInfo.isPraised)) {
            shareDialogBean.setPraised(true);
        }
        shareDialogBean.sourceType = newListInfo.sourceType;
        BaseTools.getInstance().openShareDialog((Activity) context, null, shareItem, shareDialogBean, shareListener, 0, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment bar sees every result first, including cancelled ones, together with the
        // last camera path.
        commentBottomView.onActivityResult(requestCode, resultCode, data, mCamerPath);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Reloads the spot page only when the returning screen sets freshLoad to true.
                    if (data != null && data.getBooleanExtra("freshLoad", false)) {
                        webView.loadUrl(sceneryContentVo.getUrl());
                    }
                    break;
                case 30000://定位到某个位置
                    // Reads the location JSON from data and passes it to the page through the
                    // bridge helper.
                    String locationJsonString = data.getStringExtra("locationJsonString");
                    JavascriptInterfaceUtils.backPositionFunction(locationJsonString, activity, webView);
                    break;
                case 10000://登陆页面跳转页面回调
                    // Calls the page's loginCallBack function after the login screen returns.
                    webView.loadUrl("javascript:loginCallBack()");
                    break;
                case 10001://登录成功之后的回调
                    new JavascriptInterfaceUtils(this, webView).callBackJsFunction();
                    break;
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(data, activity, webView);
                    break;
                case 1010:
                    // Picture and photo results are handed to the upload helper together with the
                    // AppJsObj bridge instance.
                    new UpPictureUtils().callBackChoicePicture(mContext,data,javascriptInterfaceUtils);
                    break;
                case 1011:
                    new UpPictureUtils().callBackTackPhoto(mContext,data,javascriptInterfaceUtils);
                    dismissProgressDialog();
                    break;

            }
        }
        // Chooser callbacks are answered even on cancel; null is sent for one Uri, and the field
        // is cleared so the same callback is never answered twice.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // A cancelled or empty pick sends an empty array instead of null to the multi-Uri
            // callback.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back notifies the page and the comment bar, then returns false without calling
        // super.onKeyDown for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callBackJS();
            commentBottomView.onKeyDown(keyCode, event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a bottom dialog with one 120-pixel row per phone number, each under a 1-pixel
     * divider; tapping a row places the call only if CALL_PHONE is already granted, otherwise
     * nothing happens.
     */
    private void showCustomeDialog(String[] mobile) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View viewDialog = inflater.inflate(R.layout.call_phone_dialog, null);
        LinearLayout linearLayout = viewDialog.findViewById(R.id.telephone_container_ll);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
        LinearLayout.LayoutParams textLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < mobile.length; i++) {
            TextView tvLine = new TextView(context);
            tvLine.setLayoutParams(textLineParams);
            tvLine.setBackgroundColor(Color.parseColor("#DAD9DB"));
            linearLayout.addView(tvLine);

            TextView textView = new TextView(context);
            textView.setLayoutParams(textViewParams);
            textView.setText(mobile[i]);
            textView.setTextColor(Color.parseColor("#5BCDB3"));
            textView.setGravity(Gravity.CENTER);
            final String telephoneNumber = mobile[i];
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + telephoneNumber);
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            });


            linearLayout.addView(textView);
        }
        // Applies the same night overlay rule as initControl, but to the dialog's own layout.
        LinearLayout lldaynighmode = viewDialog.findViewById(R.id.lldaynighmode);
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            SettingClass setting = settingDao.queryForId(1);
            if (setting.isNightStyle == 0) {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dialog dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(viewDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT and WRAP_CONTENT are copied into the window attributes, so the dialog spans
        // the full width and fits its rows in height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.width = params.width;
        lp.height = params.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each of the three codes only shows a success or failure toast based on the first grant
        // result; nothing is retried automatically.
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case CAMER_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
        }
    }


    private void initWebViewFireChoose() {
        // Spinner driven by the handler's messages 0 and 1.
        progressBar = new ProgressDialog(mContext);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * openFileChooser
     *
     * @param uploadMsg Sbuscriber
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Keeps the callback so onActivityResult can answer it, then opens a chooser limited to
        // openable image content.
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * openFileChooserForAndroid5
     * Android5.0+
     *
     * @param uploadMsg Sbuscriber
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Same as the single-Uri path but stored separately, because the newer WebView callback
        // expects an array.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        // Wraps the image picker in an explicit system chooser with its own title.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    /**
     * 内部类处理WebChromeClient
     *
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 dismisses the loading dialog too, in case onPageFinished comes later or
            // not at all.
            if (newProgress == 100) {
                isLoadCompleteWeb = true;
                dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows page alerts in a dialog that cannot be cancelled, so confirm is always reached
            // through the button and the page's alert call is released.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }

        /**
         * These overloads carry no Override annotation; older WebView versions find them by
         * signature, and all of them go to the single-Uri path.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits this activity to answering uploadMsg later, which
            // onActivityResult does.
            openFileChooserImplForAndroid5(uploadMsg);
            return true;
        }
    }



    /*
     * 请求回调
	 */
    public class CallBack implements Callback.ProgressCallback<String> {

        private boolean isAdd;
        /**
         * Selects how onSuccess reads the reply; only type 1, banner images, is handled.
         */
        private int type;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The loading dialog covers the request from start to finish; onFinished runs after
            // both success and error.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (type == 1) {
                    // Expects a reply shaped like {"data":{"dataList":[url,...]}}; a non-string
                    // element throws inside the try, and the banner refresh below is then skipped.
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject
                                .getJSONObject("data").getJSONArray(
                                        "dataList");
                        if (jsonArray != null) {
                            infos.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                infos.add((String) jsonArray.get(i));
                            }
                        }
                    }

                    // Refreshes the banner even when the reply has no "data", and then the
                    // existing list, such as the placeholder, is shown again.
                    icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }


    private ImageCycleViewCount.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewCount.ImageCycleViewListener() {
        @Override
        public void onImageClick(String info, int postion, View imageView) {
            // Joins all banner URLs with commas, so ["a","b","c"] becomes "a,b,c", the form the
            // full-screen viewer takes.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < infos.size(); i++) {
                if (i < infos.size() - 1) {
                    stringBuffer.append(infos.get(i));
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(infos.get(i));
                }
            }

            Intent intent = new Intent(context, BigPicActivity2.class);
            intent.putExtra("strImage", stringBuffer.toString());
            intent.putExtra("strImagedescs", "");
            // The tapped position becomes the starting index in the viewer.
            intent.putExtra("indexStart", postion);
            intent.putExtra("typeclass", "0");
            intent.putExtra("savedetail", "00");
            startActivity(intent);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingDao settingDao = new SettingDao(context);
                SettingClass settingClass = settingDao.queryForId(1);
                // Images load only when the settings row exists and isNoPic is 0; otherwise the
                // view stays empty.
                if (settingClass != null) {
                    if (settingClass.isNoPic == 0) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
