/*
 * Uploads a picture for a web page and hands the resulting address back to it. The source is
 * either a picked file path or a camera bitmap saved as a JPEG in the cache folder. upload posts
 * it to uploadImage.html with the user's session fields. On success the reply's data.url goes to
 * the page's upPictureCallBack through the bridge's web view; otherwise a toast shows the server
 * message or a failure text.
 */
package com.teltavia.jiangbei.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.teltavia.jiangbei.activity.ReadLocalImageActivity;
import com.teltavia.jiangbei.net.Net;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页要的图片：上传到服务器，再把地址交给网页的 upPictureCallBack
 */
public class UpPictureUtils {

    // 从本地图片选的（ReadLocalImageActivity 返回的路径）
    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils javascriptInterfaceUtils) {
        // Only the first returned path is uploaded, even when the picker returned several.
        upload(context, new File(data.getStringArrayListExtra(ReadLocalImageActivity.PATHS).get(0)), javascriptInterfaceUtils);
    }

    // 相机拍的（extra "data" 里的图）
    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils javascriptInterfaceUtils) {
        // The camera's data extra holds a small bitmap, not a full-size photo file.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // Named by the current time in milliseconds, so each shot gets its own file.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100. If writing fails, the error is logged and nothing is
            // uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        upload(context, file, javascriptInterfaceUtils);
    }

    private void upload(final Context context, File file, final JavascriptInterfaceUtils javascriptInterfaceUtils) {
        RequestParams params = Net.params(context, "uploadImage.html");
        params.addBodyParameter("file", file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without data counts as a failure and shows its message. With data,
                    // its url field is sent to the page.
                    if (json.has("data")) {
                        JavascriptInterfaceUtils.callJs(javascriptInterfaceUtils.webView, "upPictureCallBack",
                                json.getJSONObject("data").getString("url"));
                    } else {
                        BaseTools.getInstance().showToast(context, json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, "上传失败");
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
