/*
 * Bottom sheet of text rows. The first row, 分享, opens the system share chooser with the bean's
 * title and URL. 举报 posts a report to the server, and any other row is handed to the listener.
 * Each tap dismisses the dialog before acting. The listener's flag is true for plain rows; for a
 * report it is whether the reply has a data field, or false when the request fails.
 */
package com.teltavia.jiangbei.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.jiangbei.R;
import com.teltavia.jiangbei.dataclass.ShareDialogBean;
import com.teltavia.jiangbei.dataclass.ShareItemDataClass;
import com.teltavia.jiangbei.net.Net;
import com.teltavia.jiangbei.util.BaseTools;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分享弹窗：第一项用系统的分享，其后是给的各项；"举报" 报给服务器
 */
public class ShareDialog extends Dialog {

    /**
     * Receives the tapped item, a success flag, and the backPosition given to the constructor,
     * passed back unchanged.
     */
    public interface MyDialogListener {
        void onClick(ShareItemDataClass item, Boolean callBackAction, int backPosition);
    }

    private final Activity activity;
    private final ShareDialogBean shareDialogBean;
    private final MyDialogListener listener;
    private final int backPosition;
    private final LinearLayout llItems;

    /**
     * shareItem gives the row names shown after 分享, in order. A row also named 分享 behaves like the
     * first one.
     */
    public ShareDialog(Activity activity, String[] shareItem, ShareDialogBean shareDialogBean,
                       MyDialogListener listener, int backPosition) {
        super(activity, R.style.take_photo_anim);
        this.activity = activity;
        this.shareDialogBean = shareDialogBean;
        this.listener = listener;
        this.backPosition = backPosition;
        llItems = new LinearLayout(activity);
        llItems.setOrientation(LinearLayout.VERTICAL);
        llItems.setBackgroundColor(Color.WHITE);
        addItem("分享");
        for (String name : shareItem) {
            addItem(name);
        }
        // Full width and content height; the next line pins it to the bottom of the window.
        setContentView(llItems, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void addItem(final String name) {
        TextView tvItem = new TextView(activity);
        tvItem.setText(name);
        tvItem.setTextColor(0xff333333);
        tvItem.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        tvItem.setPadding(0, 36, 0, 36);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already gone while a report request is still
                // running.
                dismiss();
                if ("分享".equals(name)) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, shareDialogBean.shareTitle);
                    // Title and URL are joined with a space, so title T and URL U give "T U"; a
                    // null field appears as "null".
                    send.putExtra(Intent.EXTRA_TEXT, shareDialogBean.shareTitle + " " + shareDialogBean.shareUrl);
                    // The chooser's title is the row name.
                    activity.startActivity(Intent.createChooser(send, name));
                } else if ("举报".equals(name)) {
                    report(new ShareItemDataClass(name));
                } else {
                    // Plain rows report success at once; what they do is left to the listener.
                    listener.onClick(new ShareItemDataClass(name), true, backPosition);
                }
            }
        });
        llItems.addView(tvItem);
    }

    private void report(final ShareItemDataClass item) {
        // Net.params adds appId and the current user's session fields. The report then names the
        // information item and its source type.
        RequestParams params = Net.params(activity, "report.html");
        params.addBodyParameter("informationId", shareDialogBean.informationId);
        params.addBodyParameter("sourceType", shareDialogBean.sourceType);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    BaseTools.getInstance().showToast(activity, json.optString("message"));
                    // Whether the reply has a data key decides the success flag; its message is
                    // shown as a toast in both cases.
                    listener.onClick(item, json.has("data"), backPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or server error shows a fixed failure toast and reports false.
                BaseTools.getInstance().showToast(activity, "举报失败");
                listener.onClick(item, false, backPosition);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
