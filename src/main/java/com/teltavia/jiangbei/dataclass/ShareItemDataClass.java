/*
 * Immutable holder of one dialog row's name, passed to the dialog listener.
 */
package com.teltavia.jiangbei.dataclass;

/**
 * 分享弹窗里的一项，如 "举报"
 */
public class ShareItemDataClass {
    private final String shareName;

    public ShareItemDataClass(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }
}
