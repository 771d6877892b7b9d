/*
 * Full-screen picture viewer on a black background. It splits the comma-separated strImage extra
 * into URLs, shows them in an ImageCycleViewCount and loads each one through the shared
 * ImageLoader. Tapping any picture closes the page. The first page shown comes from indexStart,
 * which defaults to 0.
 */
package com.teltavia.jiangbei.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.jiangbei.view.ImageCycleViewCount;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 大图：strImage 里逗号分隔的图片，从第 indexStart 张开始；点图关闭
 */
public class BigPicActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageCycleViewCount icBigPic = new ImageCycleViewCount(this, null);
        icBigPic.setBackgroundColor(Color.BLACK);
        // For an extra of "a.jpg,b.jpg" the list holds two URLs. Each is shown fit-centered, so
        // the whole picture stays visible.
        icBigPic.setImageResources(new ArrayList<>(Arrays.asList(getIntent().getStringExtra("strImage").split(","))),
                new ImageCycleViewCount.ImageCycleViewListener() {
                    @Override
                    public void displayImage(String imageURL, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    }

                    @Override
                    public void onImageClick(String info, int postion, View imageView) {
                        finish();
                    }
                });
        // An indexStart of 2 opens on the third picture.
        icBigPic.setCurrentItem(getIntent().getIntExtra("indexStart", 0));
        setContentView(icBigPic);
    }
}
