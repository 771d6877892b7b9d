/*
 * A horizontal comment bar built in code: a text field, a thumbnail that stays hidden until a
 * picture is chosen, and three text buttons for gallery, camera and send. setData must run before
 * any button is pressed. The gallery and camera buttons only ask the host interface to open those
 * screens, and send reads the item's ids. The host passes the results back through
 * onActivityResult, which stores the chosen path in picturePath and shows the thumbnail. send then
 * posts the text, the ids and that file with xUtils, and clears both text and picture after a
 * reply that carries data.
 */
package com.teltavia.jiangbei.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.jiangbei.activity.ReadLocalImageActivity;
import com.teltavia.jiangbei.dataclass.NewListItemDataClass;
import com.teltavia.jiangbei.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.jiangbei.net.Net;
import com.teltavia.jiangbei.util.BaseTools;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 页面底部的评论栏：写评论，可带一张图库或相机的图，发送到服务器
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Request code the host must use for a gallery pick; only for this code is the path list read
     * from the result intent.
     */
    private static final int CHOOSEPICTURE = 1008;
    /**
     * 0x000000 is simply 0: camera results come back with request code 0, and the picture path is
     * passed in separately, so no intent data is needed.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private final EditText etComment;
    private final ImageView ivPicture;
    private final TextView tvGallery, tvCamera, tvSend;
    private NewListItemDataClass.NewListInfo newListInfo;
    private NewDetailZhuanTiInterface zhuanTiInterface;
    /**
     * Path of the attached picture, or null when none; only showPicture sets it, and send adds it
     * as the file part when it is non-null.
     */
    private String picturePath;

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xfff5f5f5);
        etComment = new EditText(context);
        etComment.setHint("写评论");
        // Zero width with weight 1 lets the field take all the space left after the thumbnail and
        // the buttons.
        addView(etComment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivPicture = new ImageView(context);
        ivPicture.setVisibility(GONE);
        addView(ivPicture, new LayoutParams(96, 96));
        // Children are added in the order field, thumbnail, gallery, camera, send; code that
        // indexes the bar's children (0 to 4) depends on this order.
        tvGallery = addButton("图片");
        tvCamera = addButton("拍照");
        tvSend = addButton("发送");
    }

    /**
     * Each button is appended at the end of the bar and sends its clicks to this view, so onClick
     * tells the buttons apart by identity.
     */
    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xff333333);
        button.setPadding(20, 24, 20, 24);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public void setData(NewListItemDataClass.NewListInfo newListInfo, NewDetailZhuanTiInterface zhuanTiInterface) {
        this.newListInfo = newListInfo;
        this.zhuanTiInterface = zhuanTiInterface;
    }

    @Override
    public void onClick(View v) {
        if (v == tvGallery) {
            zhuanTiInterface.goToCommentGallery();
        } else if (v == tvCamera) {
            zhuanTiInterface.takePhoto();
        } else if (v == tvSend) {
            send();
        }
    }

    /**
     * 图库（1008）选的图，或相机（0）拍在 cameraPath 的图
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, String cameraPath) {
        // A cancelled or failed pick leaves any current picture as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CHOOSEPICTURE && data != null) {
            // Only the first path in the list is used, so at most one picture is attached.
            showPicture(data.getStringArrayListExtra(ReadLocalImageActivity.PATHS).get(0));
        } else if (requestCode == TAKE_PICTURE) {
            showPicture(cameraPath);
        }
    }

    private void showPicture(String path) {
        picturePath = path;
        // A null path clears the image, hides the thumbnail and drops the path; a successful send
        // resets the bar this way.
        ivPicture.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        ivPicture.setVisibility(path == null ? GONE : VISIBLE);
    }

    /**
     * Hides the keyboard and returns false, so the key event still goes on to the caller's own
     * handling, such as back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseTools.getInstance().closeKeyBoard(etComment);
        return false;
    }

    private void send() {
        String content = etComment.getText().toString().trim();
        // Because of trim(), text made only of whitespace counts as empty, and nothing is posted.
        if (TextUtils.isEmpty(content)) {
            BaseTools.getInstance().showToast(getContext(), "请输入评论内容");
            return;
        }
        RequestParams params = Net.params(getContext(), "addComment.html");
        params.addBodyParameter("informationId", newListInfo.informationId);
        params.addBodyParameter("commentType", newListInfo.commentType);
        params.addBodyParameter("content", content);
        if (picturePath != null) {
            params.addBodyParameter("file", new File(picturePath));
        }
        // Paired with dismissProgressDialog in onFinished, which xUtils calls once the request
        // ends, whatever the outcome.
        zhuanTiInterface.showProgressDialog();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without a data field still shows its message, but it keeps the text
                    // and picture so the user can try again.
                    if (json.has("data")) {
                        etComment.setText("");
                        showPicture(null);
                    }
                    BaseTools.getInstance().showToast(getContext(), json.optString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The text and picture are kept, so the same comment can be sent again.
                BaseTools.getInstance().showToast(getContext(), "评论失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                zhuanTiInterface.dismissProgressDialog();
            }
        });
    }
}
