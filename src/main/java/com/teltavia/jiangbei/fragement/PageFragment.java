/*
 * Base page. onCreateView builds a vertical layout with a centered title, then asks
 * onCreateContent for a body that fills the rest. Subclasses override onCreateContent; the default
 * returns null, which leaves only the title.
 */
package com.teltavia.jiangbei.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一页：标题在上，下面是这一页的内容（没有则空白）
 */
public class PageFragment extends Fragment {
    private final String title;

    /**
     * Subclasses pass their title through super, since there is no setter.
     */
    public PageFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout llPage = new LinearLayout(getActivity());
        llPage.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 24, 0, 24);
        llPage.addView(tvTitle);
        // Called on every view creation, so an override should build a new view each time rather
        // than return a stored one.
        View content = onCreateContent();
        if (content != null) {
            llPage.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return llPage;
    }

    protected View onCreateContent() {
        return null;
    }
}
