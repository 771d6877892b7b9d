/*
 * A banner that pages through image URLs in a ViewPager, with a count label such as 2/5 laid over
 * its bottom-right corner. setImageResources installs an adapter that builds one ImageView per
 * page and leaves both loading and clicks to the listener. The label is refreshed on each page
 * selection and on setCurrentItem. It reads its total from the adapter, so setImageResources must
 * have run first.
 */
package com.teltavia.jiangbei.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播图：一页一张图，右下角是 "第几张/共几张"
 */
public class ImageCycleViewCount extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(String info, int postion, View imageView);
    }

    /**
     * The pager is added before the label, so it is child 0 and the label is child 1; callers
     * reach both by these indexes.
     */
    private final ViewPager viewPager;
    private final TextView tvCount;

    public ImageCycleViewCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setBackgroundColor(0x80000000);
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        // Keeps the label in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
    }

    public void setImageResources(final ArrayList<String> imageUrls, final ImageCycleViewListener listener) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so a plain identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the URL and position of this page, so the listener can open the
                        // same picture.
                        listener.onImageClick(imageUrls.get(position), position, v);
                    }
                });
                container.addView(imageView);
                // The view is added to the container before the listener loads the image into it.
                listener.displayImage(imageUrls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Shows 1/N straight away, for example 1/3 for three URLs, without waiting for a page
        // change.
        showCount(0);
    }

    public void setCurrentItem(int position) {
        // Jumps without animation. The label is also updated directly, because the pager reports
        // no selection when the position is already the current one.
        viewPager.setCurrentItem(position, false);
        showCount(position);
    }

    private void showCount(int position) {
        // Turns the zero-based position into one-based text: position 2 of 5 reads 3/5.
        tvCount.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
    }
}
