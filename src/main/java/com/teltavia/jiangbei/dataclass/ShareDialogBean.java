/*
 * Plain holder of what ShareDialog uses. Title and URL feed the system share; informationId and
 * sourceType go into the report request.
 */
package com.teltavia.jiangbei.dataclass;

/**
 * 分享弹窗的内容
 */
public class ShareDialogBean {
    public String shareUrl;
    public String shareImageUrl;
    public String shareTitle;
    public String shareContext;
    public String newsId;
    public String informationId;
    public String sourceType;
    public boolean praised;

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
