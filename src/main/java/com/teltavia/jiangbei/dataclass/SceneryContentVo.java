/*
 * Serializable scenery record passed between pages as an Intent extra, with a getter for each
 * field. BaiduMapActivity reads its name and place from it.
 */
package com.teltavia.jiangbei.dataclass;

import java.io.Serializable;

/**
 * 景点，由打开景点页的页面放进 Intent（键 "sceneryContentVo"）
 */
public class SceneryContentVo implements Serializable {
    /**
     * Every field must stay serializable. A field of a non-serializable type would make writing
     * this object into an Intent fail.
     */
    public int id;
    public String name;
    public String place;
    // 景点图片地址，逗号分隔
    public String imageUrl;
    public String synopsis;
    public String url;
    public String shareUrl;
    public int sourceType;
    public int detailViewType;
    public int commentType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getDetailViewType() {
        return detailViewType;
    }

    public int getCommentType() {
        return commentType;
    }
}
