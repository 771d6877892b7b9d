/*
 * Lazily created singleton of UI helpers: short toasts, hiding the soft keyboard for a view's
 * window, and opening ShareDialog.
 */
package com.teltavia.jiangbei.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teltavia.jiangbei.activity.ShareDialog;
import com.teltavia.jiangbei.dataclass.NewListItemDataClass;
import com.teltavia.jiangbei.dataclass.ShareDialogBean;

public class BaseTools {
    private static BaseTools instance;

    /**
     * synchronized so two threads can't each create their own instance.
     */
    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void closeKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for the window this view belongs to, whichever field opened it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 分享弹窗：先是分享，再是 shareItem 里的各项；newListInfo 与 flag 这里不用
     */
    public void openShareDialog(Activity activity, NewListItemDataClass.NewListInfo newListInfo, String[] shareItem,
                                ShareDialogBean shareDialogBean, ShareDialog.MyDialogListener listener,
                                int backPosition, String flag) {
        // Builds and shows a new dialog on each call; shareItem, the bean, the listener and
        // backPosition go straight through to it.
        new ShareDialog(activity, shareItem, shareDialogBean, listener, backPosition).show();
    }
}
