/*
 * Runs the app's main screen, a bottom bar of tabs that swaps pages inside one content container,
 * plus a pop-up panel opened from the sixth tab. On every selection the tab labels and remote
 * icons are read from the menu table through MenuDao. clearChioce first paints every tab as
 * unselected, then setChioceItem paints the chosen tab as pressed, hides every existing page and
 * adds or shows the chosen one in a single fragment transaction. Page fragments are built on first
 * use and then kept, so a hidden page keeps its state. isPanelClosed is kept in step with the
 * panel's visibility by onClick and setChioceItem. Lifecycle hooks feed the analytics and push
 * SDKs and apply a night-mode tint from the settings table, and leaving the screen by key takes
 * two presses within two seconds.
 */
package com.teltavia.jiangbei.activity.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.teltavia.jiangbei.R;
import com.teltavia.jiangbei.activity.BaseActivity;
import com.teltavia.jiangbei.activity.fivepage.F5_fivef;
import com.teltavia.jiangbei.activity.threepage.F3_threef;
import com.teltavia.jiangbei.adapter.VideoAdapter;
import com.teltavia.jiangbei.application.XinhualongApplication;
import com.teltavia.jiangbei.dao.MenuDao;
import com.teltavia.jiangbei.dao.SettingDao;
import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.fragement.ConvenienceFragment;
import com.teltavia.jiangbei.fragement.HomePagerFragement;
import com.teltavia.jiangbei.fragement.HomePagerReadilyShootFragement;
import com.teltavia.jiangbei.fragement.NomalLinkFragmentThree;
import com.teltavia.jiangbei.net.Net;
import com.teltavia.jiangbei.util.BaseTools;
import com.teltavia.jiangbei.util.SPreferencesmyy;

import java.util.ArrayList;

/**
 * 主页面，底部菜单切换各个碎片
 */
public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_mainbottom_content;
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;
    // 点击切换布局
    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3,
            iv_bottom_menu4,iv_bottom_menu5,iv_bottom_menu6, iv_main_share;
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3,
            tv_bottom_menu4,tv_bottom_menu5,tv_main_share;
    private RelativeLayout rl_bottom_menu1, rl_bottom_menu2, rl_bottom_menu3,
            rl_bottom_menu4,rl_bottom_menu5,rl_bottom_menu6, rl_popup_panel;

    /**
     * Each page fragment stays null until its tab is first chosen. setChioceItem then creates and
     * adds it once, and afterwards only hides or shows it, so a page keeps its views and state
     * while another tab is up.
     */
    private HomePagerFragement mHomePagerFragement = null;// homepage碎片
    private F3_threef fg3 = null;
    private NomalLinkFragmentThree fg4 = null;
    private F5_fivef fg5 = null;
    private ConvenienceFragment mConvenienceFragment = null;//便民page碎片
    /**
     * Shared by indexes 5 and 6 of setChioceItem, which both show this same instance.
     */
    private HomePagerReadilyShootFragement mHomePagerReadilyShoot = null;//便捷页面碎片
    FragmentManager fManager;
    public static MainActicityBottomMenu instance = null;
    /**
     * Overlay whose background onResume sets from the night-style setting. It is looked up in
     * initViews, which onCreate runs before the first onResume.
     */
    private LinearLayout lldaynighmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        // Loaded before initViews and setChioceItem(1) below, since the selected tab's label is
        // coloured with it; until then the field is 0.
        color_pressed = getResources().getColor(R.color.app_theme_color);
        fManager = getSupportFragmentManager();
        // Exposed as a static field so other classes can reach this activity, for example to show
        // or hide the bottom bar. onDestroy clears it.
        instance = this;
        
        initViews();

        // Opens on the first tab. This must come after initViews, because setChioceItem touches
        // the tab views and the panel.
        setChioceItem(1);
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);

        // Coarse location is only requested when it is not already granted. Request code 100 is
        // the value the permission result callback will carry for this request.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause, so the analytics and push SDKs see when this activity
        // is in the foreground.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

        // The settings row with id 1 is read on every resume, so a night-mode change made on
        // another screen takes effect when the user comes back here. "#00000000" is fully
        // transparent ARGB, while "#99000000" is black with alpha 0x99 (153 of 255, about 60%),
        // which dims the whole screen.
        SettingDao settingDao = new SettingDao(getApplicationContext());
        SettingClass setting = settingDao.queryForId(1);
        if (setting.isNightStyle == 0) {
            lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
    
    /**
     * Theme colour for the selected tab's label, set in onCreate.
     */
    private int color_pressed;
    /**
     * The normal text colour is opaque grey.
     */
    private int color_normal = 0xff666666;

    /**
     * Binds the tab views and routes every tab, the panel and both share views to onClick.
     * rl_popup_panel is the layout with id rlMainFiveParent, which is why onClick matches that id
     * for taps on the panel.
     */
    public void initViews() {
        this.iv_bottom_menu1 = findViewById(R.id.iv_bottom_menu1);
        this.iv_bottom_menu2 = findViewById(R.id.iv_bottom_menu2);
        this.iv_bottom_menu3 = findViewById(R.id.iv_bottom_menu3);
        this.iv_bottom_menu4 = findViewById(R.id.iv_bottom_menu4);
        this.iv_bottom_menu5 = findViewById(R.id.iv_bottom_menu5);
        this.iv_bottom_menu6 = findViewById(R.id.iv_bottom_menu6);
        this.iv_main_share = findViewById(R.id.iv_main_share);
        this.tv_bottom_menu1 = findViewById(R.id.tv_bottom_menu1);
        this.tv_bottom_menu2 = findViewById(R.id.tv_bottom_menu2);
        this.tv_bottom_menu3 = findViewById(R.id.tv_bottom_menu3);
        this.tv_bottom_menu4 = findViewById(R.id.tv_bottom_menu4);
        this.tv_bottom_menu5 = findViewById(R.id.tv_bottom_menu5);
        this.tv_main_share = findViewById(R.id.tv_main_share);
        this.rl_bottom_menu1 = findViewById(R.id.rl_bottom_menu1);
        this.rl_bottom_menu2 = findViewById(R.id.rl_bottom_menu2);
        this.rl_bottom_menu3 = findViewById(R.id.rl_bottom_menu3);
        this.rl_bottom_menu4 = findViewById(R.id.rl_bottom_menu4);
        this.rl_bottom_menu5 = findViewById(R.id.rl_bottom_menu5);
        this.rl_bottom_menu6 = findViewById(R.id.rl_bottom_menu6);
        this.rl_popup_panel = findViewById(R.id.rlMainFiveParent);

        this.rl_bottom_menu1.setOnClickListener(this);
        this.rl_bottom_menu2.setOnClickListener(this);
        this.rl_bottom_menu3.setOnClickListener(this);
        this.rl_bottom_menu4.setOnClickListener(this);
        this.rl_bottom_menu5.setOnClickListener(this);
        this.rl_bottom_menu6.setOnClickListener(this);
        this.rl_popup_panel.setOnClickListener(this);
        this.iv_main_share.setOnClickListener(this);
        this.tv_main_share.setOnClickListener(this);
        lldaynighmode = findViewById(R.id.lldaynighmode);
    }

    /**
     * True while the pop-up panel is closed. Each tap on rl_bottom_menu6 flips it, and every path
     * that closes the panel sets it back to true.
     */
    private boolean isPanelClosed = true;
    @Override
    public void onClick(View v) {
        // Tabs 1 to 5 map straight to the same setChioceItem index. Every case except the first
        // tab also pauses playing video through VideoAdapter.setVideoPause.
        switch (v.getId()) {
            case R.id.rl_bottom_menu1: //首页
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;

            case R.id.rl_bottom_menu5://便捷
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;

            case R.id.rl_bottom_menu6://便民
                // INVISIBLE rather than GONE, so the sixth tab keeps its space and the other tabs
                // do not shift while the panel is open.
                rl_bottom_menu6.setVisibility(View.INVISIBLE);
                if (isPanelClosed) {
                    rl_popup_panel.setVisibility(View.VISIBLE);
                    isPanelClosed = false;
                } else {
                    rl_popup_panel.setVisibility(View.GONE);
                    isPanelClosed = true;
                }
                VideoAdapter.setVideoPause();
                break;

            case R.id.rlMainFiveParent://空白处

                // A tap on the panel's own background closes the panel and brings the sixth tab
                // back, without changing the page.
                rl_bottom_menu6.setVisibility(View.VISIBLE);
                rl_popup_panel.setVisibility(View.GONE);
                isPanelClosed = true;
                break;
            case R.id.tv_main_share://便民
            case R.id.iv_main_share://便民
                // Either share view closes the panel the same way a background tap does, then
                // opens page index 7. That index has no tab of its own, so after clearChioce no
                // tab is highlighted while this page shows.
                rl_bottom_menu6.setVisibility(View.VISIBLE);
                rl_popup_panel.setVisibility(View.GONE);
                isPanelClosed = true;
                setChioceItem(7);
                VideoAdapter.setVideoPause();
                break;


        }

    }

    /**
     * index picks the page: 1 to 5 match the tabs, 6 shows the same fragment as 5, 7 shows the
     * convenience page, and any other value only resets the tabs and hides every page. For
     * example, setChioceItem(2) resets all tabs, hides whatever was showing, highlights tab 2 and
     * shows fg3, creating it on first use. All fragment changes go into one transaction that is
     * committed at the end.
     */
    public void setChioceItem(int index) {
        // The whole menu table is read on each call, and clearChioce reads it again. Entry i
        // (counting from 0) supplies the label and icon base for tab i+1.
        MenuDao menuDao = new MenuDao(getApplicationContext());
        ArrayList<MenuClass> listMenu = (ArrayList<MenuClass>) menuDao.queryForAll();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // Order matters here. clearChioce resets every tab before the chosen one is painted as
        // pressed below. hideFragments queues the hides before the show, because a transaction
        // runs its steps in order and a hide queued after the show would leave the page hidden.
        clearChioce();
        hideFragments(fTransaction);
        // Any real selection closes the pop-up panel and resets isPanelClosed, so the next tap on
        // the sixth tab opens the panel again.
        if(index != 0){
            // rl_bottom_menu6 keeps its current visibility here; only the onClick paths make it
            // visible again.
            rl_popup_panel.setVisibility(View.GONE);
            isPanelClosed = true;
        }
        switch (index) {
            case 1://首页
                // The bundled pressed icon is set first so the tab shows something while the
                // remote icon (imageUrl plus "3.png") loads. With no entry for this tab, the label
                // keeps its current text.
                if (listMenu != null && listMenu.size() > 0 && listMenu.get(0) != null) {
                    // 改变图片
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    if(!TextUtils.isEmpty(listMenu.get(0).imageUrl)){
                        ImageLoader.getInstance().displayImage(listMenu.get(0).imageUrl+"3.png", iv_bottom_menu1);
                    }
                    tv_bottom_menu1.setText(listMenu.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                // 改变文字颜色
                tv_bottom_menu1.setTextColor(color_pressed);
                if (mHomePagerFragement == null) {
                    mHomePagerFragement = new HomePagerFragement();
                    fTransaction.add(R.id.fl_mainbottom_content, mHomePagerFragement);
                } else
                    fTransaction.show(mHomePagerFragement);
                break;
            case 2:
                // Same pattern as the first tab, driven by entry 1; the page for this tab is fg3.
                if (listMenu != null && listMenu.size() > 1 && listMenu.get(1) != null) {
                    // 改变图片
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    if(!TextUtils.isEmpty(listMenu.get(1).imageUrl)){
                        ImageLoader.getInstance().displayImage(listMenu.get(1).imageUrl+"3.png", iv_bottom_menu2);
                    }
                    tv_bottom_menu2.setText(listMenu.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                // 改变文字颜色
                tv_bottom_menu2.setTextColor(color_pressed);
                if (fg3 == null) {
                    fg3 = new F3_threef();
                    fTransaction.add(R.id.fl_mainbottom_content, fg3);
                } else
                    fTransaction.show(fg3);
                break;
            case 3:
                if (listMenu != null && listMenu.size() > 2 && listMenu.get(2) != null) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    if(!TextUtils.isEmpty(listMenu.get(2).imageUrl)){
                        ImageLoader.getInstance().displayImage(listMenu.get(2).imageUrl+"3.png", iv_bottom_menu3);
                    }
                    tv_bottom_menu3.setText(listMenu.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(color_pressed);
                if (fg4 == null) {
                    // A missing entry, or a columns URL that is null, empty or "0", counts as unset,
                    // and the page then opens Net.banshiUrL under the tab's label. The URL is read
                    // only when the fragment is first built, so a later change in the menu table
                    // does not reach an existing page.
                    if (listMenu != null && listMenu.size() > 2 && listMenu.get(2) != null && listMenu.get(2).getColumnsUrl() != null && !listMenu.get(2).getColumnsUrl().equals("") && !listMenu.get(2).getColumnsUrl().equals("0")) {
                        fg4 = new NomalLinkFragmentThree(listMenu.get(2).getColumnsUrl(), "", listMenu.get(2).getName());
                    } else {
                        // The fallback title is the tab's label as it reads now: the name just set
                        // from the entry, or the tab's existing text when there is no entry.
                        fg4 = new NomalLinkFragmentThree(Net.banshiUrL, "", tv_bottom_menu3.getText().toString());
                    }
                    fTransaction.add(R.id.fl_mainbottom_content, fg4);
                } else {
                    fTransaction.show(fg4);
                }
                break;
            case 4:
                // Entry 3 drives the fourth tab, whose page is fg5.
                if (listMenu != null && listMenu.size() > 3 && listMenu.get(3) != null) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    if(!TextUtils.isEmpty(listMenu.get(3).imageUrl)){
                        ImageLoader.getInstance().displayImage(listMenu.get(3).imageUrl+"3.png", iv_bottom_menu4);
                    }
                    tv_bottom_menu4.setText(listMenu.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);
                if (fg5 == null) {
                    fg5 = new F5_fivef();
                    fTransaction.add(R.id.fl_mainbottom_content, fg5);
                } else
                    fTransaction.show(fg5);
                break;
            case 5://便捷
                // Entry 4 drives the fifth tab, and its page is the instance that index 6 also
                // shows.
                if(listMenu != null && listMenu.size() > 4 && listMenu.get(4) != null){
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                    if(!TextUtils.isEmpty(listMenu.get(4).imageUrl)){
                        ImageLoader.getInstance().displayImage(listMenu.get(4).imageUrl+"3.png",iv_bottom_menu5);
                    }
                    tv_bottom_menu5.setText(listMenu.get(4).name);
                }else{
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);
                if(mHomePagerReadilyShoot==null){
                    mHomePagerReadilyShoot = new HomePagerReadilyShootFragement();
                    fTransaction.add(R.id.fl_mainbottom_content,mHomePagerReadilyShoot);
                }else{
                    fTransaction.show(mHomePagerReadilyShoot);
                }
                break;
            case 6:
                // Both branches set the same normal icon, and no label or colour changes, so index
                // 6 highlights no tab. The page shown is mHomePagerReadilyShoot, the same instance
                // the fifth tab uses.
                if (listMenu != null && listMenu.size() > 5 && listMenu.get(5) != null) {
                    iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
                } else {
                    iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
                }
                if(mHomePagerReadilyShoot==null){
                    mHomePagerReadilyShoot = new HomePagerReadilyShootFragement();
                    fTransaction.add(R.id.fl_mainbottom_content,mHomePagerReadilyShoot);
                }else{
                    fTransaction.show(mHomePagerReadilyShoot);
                }
                break;
            case 7://便民
                // The convenience page is reached from the panel's share views. No tab artwork
                // changes for it, so every tab stays in the unselected look clearChioce left.
                if(mConvenienceFragment==null){
                    mConvenienceFragment = new ConvenienceFragment();
                    fTransaction.add(R.id.fl_mainbottom_content,mConvenienceFragment);
                }else{
                    fTransaction.show(mConvenienceFragment);
                }
                break;

            default:
                break;
        }
        // commit() schedules the transaction rather than running it at once, so the hides and the
        // show take effect together on a later pass of the main thread.
        fTransaction.commit();
    }

    /**
     * Hides every fragment created so far. A page that was never chosen is still null and is
     * skipped, so the transaction only touches fragments that have already been added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != mHomePagerFragement) {
            transaction.hide(mHomePagerFragement);
        }
        if (null != fg3) {
            transaction.hide(fg3);
        }
        if (null != fg4) {
            transaction.hide(fg4);
        }
        if (null != fg5) {
            transaction.hide(fg5);
        }
        if(null != mConvenienceFragment){
            transaction.hide(mConvenienceFragment);
        }
        if(mHomePagerReadilyShoot!=null){
            transaction.hide(mHomePagerReadilyShoot);
        }
    }

    /**
     * Puts every tab into its unselected look. When the menu has rows, each entry present gets the
     * bundled normal icon, then a remote icon at imageUrl plus "30.png", and its name as label.
     * With no menu rows at all, the else branch sets only bundled icons. In both branches every
     * label gets color_normal and every tab background turns white.
     */
    public void clearChioce() {

        MenuDao menuDao = new MenuDao(getApplicationContext());
        ArrayList<MenuClass> listMenu = (ArrayList<MenuClass>) menuDao.queryForAll();
        // 改变图片
        if (listMenu != null && listMenu.size() > 0) {
            if (listMenu.get(0) != null) {
                iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                if(!TextUtils.isEmpty(listMenu.get(0).imageUrl)){
                    // The listener puts the bundled icon back if the download fails and shows the
                    // bitmap once it arrives; start and cancel need no action. Tabs 2 to 5 repeat
                    // this with their own views.
                    ImageLoader.getInstance().displayImage(listMenu.get(0).imageUrl+"30.png", iv_bottom_menu1,new ImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    iv_bottom_menu1.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                }
                tv_bottom_menu1.setText(listMenu.get(0).name);

            }

            if (listMenu.size() > 1 && listMenu.get(1) != null) {
                iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                if(!TextUtils.isEmpty(listMenu.get(1).imageUrl)){
                    ImageLoader.getInstance().displayImage(listMenu.get(1).imageUrl+"30.png", iv_bottom_menu2,new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu2.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                tv_bottom_menu2.setText(listMenu.get(1).name);
            }

            if (listMenu.size() > 2 && listMenu.get(2) != null) {
                iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                if(!TextUtils.isEmpty(listMenu.get(2).imageUrl)){
                    ImageLoader.getInstance().displayImage(listMenu.get(2).imageUrl+"30.png", iv_bottom_menu3,new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu3.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                tv_bottom_menu3.setText(listMenu.get(2).name);

            }

            if (listMenu.size() > 3 && listMenu.get(3) != null) {
                iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                if(!TextUtils.isEmpty(listMenu.get(3).imageUrl)){
                    ImageLoader.getInstance().displayImage(listMenu.get(3).imageUrl+"30.png", iv_bottom_menu4,new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu4.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                tv_bottom_menu4.setText(listMenu.get(3).name);
            }

            // Each entry after the first is checked against the list size before use, as the menu
            // may be shorter than the six tabs.
            if(listMenu != null && listMenu.size() > 4 && listMenu.get(4)!=null){
                iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                if(!TextUtils.isEmpty(listMenu.get(4).imageUrl)){
                    ImageLoader.getInstance().displayImage(listMenu.get(4).imageUrl+"30.png",iv_bottom_menu5,new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            iv_bottom_menu5.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                tv_bottom_menu5.setText(listMenu.get(4).name);
            }
            // The sixth tab gets only the bundled icon, and only when a sixth entry exists; that
            // entry's image URL and name are not used.
            if (listMenu != null && listMenu.size() > 5 && listMenu.get(5)!=null) {
                iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
            }
            rl_bottom_menu1.setBackgroundColor(Color.WHITE);
            tv_bottom_menu1.setTextColor(color_normal);
            rl_bottom_menu2.setBackgroundColor(Color.WHITE);
            tv_bottom_menu2.setTextColor(color_normal);
            rl_bottom_menu3.setBackgroundColor(Color.WHITE);
            tv_bottom_menu3.setTextColor(color_normal);
            rl_bottom_menu4.setBackgroundColor(Color.WHITE);
            tv_bottom_menu4.setTextColor(color_normal);
            rl_bottom_menu5.setBackgroundColor(Color.WHITE);
            tv_bottom_menu5.setTextColor(color_normal);
            rl_bottom_menu6.setBackgroundColor(Color.WHITE);
        } else {
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            rl_bottom_menu1.setBackgroundColor(Color.WHITE);
            tv_bottom_menu1.setTextColor(color_normal);
            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            rl_bottom_menu2.setBackgroundColor(Color.WHITE);
            tv_bottom_menu2.setTextColor(color_normal);
            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            rl_bottom_menu3.setBackgroundColor(Color.WHITE);
            tv_bottom_menu3.setTextColor(color_normal);
            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            rl_bottom_menu4.setBackgroundColor(Color.WHITE);
            tv_bottom_menu4.setTextColor(color_normal);
            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            rl_bottom_menu5.setBackgroundColor(Color.WHITE);
            tv_bottom_menu5.setTextColor(color_normal);
            iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
            rl_bottom_menu6.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as consumed, so every key not excluded below is handled here and does not reach
        // the default handling, including the usual finish on the back key.
        boolean consumed = true;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:

                // Volume, delete, power and menu return false, so the system still handles them.
                if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        || (keyCode == KeyEvent.KEYCODE_DEL)
                        || (keyCode == KeyEvent.KEYCODE_POWER)
                        || (keyCode == KeyEvent.KEYCODE_MENU)) {
                    consumed = false;
                } else {
                    // While the stored flag says a video pop-up is showing, this press only clears
                    // the flag and does not count toward leaving; the next press starts the exit
                    // sequence.
                    if ((boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false)) {
                        //退出视频，对当前视频状态进行修改
                        SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);

                    } else {
                        exitPressAgain();
                    }

                }
                break;
            // For actions other than ACTION_DOWN, the method returns whatever super.onKeyUp gives.
            default:
                consumed = super.onKeyUp(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * Time in milliseconds of the last press that showed the exit prompt. It starts at 0, so the
     * first press always shows the prompt.
     */
    private long exitTime = 0;

    /**
     * Two presses at most 2000 ms apart close the activity. For example, a press at t=10000 shows
     * the toast and stores 10000. A second press at 11500 (gap 1500) finishes, while one at 12500
     * (gap 2500) shows the toast again and restarts the window. A gap of exactly 2000 finishes,
     * since the test is strictly greater.
     */
    private void exitPressAgain() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(),
                    "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance that is being destroyed from clearing the field after
        // a newer instance has set it in its own onCreate.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returning false reports the fling as not handled here.
        return false;
    }

    /**
     * isShown is true only when this view and every ancestor are visible and the view is attached.
     * So a bar that is already VISIBLE under a hidden parent is set VISIBLE again, which changes
     * nothing.
     */
    public void setMainBottomVisible() {
        if (!llMainBottomMenu.isShown())
            llMainBottomMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Because isShown also checks ancestors, a bar that is VISIBLE inside a hidden parent is left
     * VISIBLE here, and it reappears once the parent is shown.
     */
    public void setMainBottomGone() {
        if (llMainBottomMenu.isShown())
            llMainBottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
