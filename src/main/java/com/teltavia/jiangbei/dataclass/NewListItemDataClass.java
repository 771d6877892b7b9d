/*
 * Outer holder for NewListInfo, a plain set of public text fields for one news item, with no
 * database mapping.
 */
package com.teltavia.jiangbei.dataclass;

public class NewListItemDataClass {

    /**
     * 一条资讯，评论、分享与网页桥接都用它
     */
    public static class NewListInfo {
        public String id;
        public String informationId;
        public String title;
        public String shareTitle;
        public String content;
        public String synopsis;
        public String images;
        public String imgs;
        public String url;
        public String shareUrl;
        public String sourceType;
        public String detailViewType;
        public String commentType;
        /**
         * isPraised is kept as text, not as a boolean.
         */
        public String isPraised;
    }
}
