/*
 * A dialog fragment that shows only a spinner and puts off its dismissal until it has resumed.
 */
package com.teltavia.jiangbei.view;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 加载中的转圈。请求可能在显示它的事务执行之前就结束：那时的关闭等它显示出来再做，
 * 否则它会一直停在移除中，以后再也显示不出来
 */
public class LoadingDialog extends DialogFragment {
    private boolean dismissWhenResumed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getActivity());
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Clears any deferred dismissal left over from an earlier showing, so the dialog is not
        // closed again on its first resume.
        dismissWhenResumed = false;
        return super.show(transaction, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismissWhenResumed) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // When the fragment is not yet resumed, only the flag is set. onResume then calls dismiss
        // again, and this time the fragment is resumed, so it really closes.
        dismissWhenResumed = !isResumed();
        if (!dismissWhenResumed) {
            super.dismiss();
        }
    }
}
