/*
 * Four actions the host page implements for a comment bar: open the comment gallery, take a photo,
 * and show or hide a progress dialog.
 */
package com.teltavia.jiangbei.interfacer;

/**
 * 评论栏向所在页面要的操作
 */
public interface NewDetailZhuanTiInterface {
    void goToCommentGallery();

    void takePhoto();

    void showProgressDialog();

    void dismissProgressDialog();
}
