/*
 * Holds one shared reference to the video now playing, so any page can pause it through the static
 * method.
 */
package com.teltavia.jiangbei.adapter;

import android.widget.VideoView;

/**
 * 视频列表正在播放的视频
 */
public class VideoAdapter {
    public static VideoView playingVideo;

    // 离开页面时暂停正在播放的视频
    public static void setVideoPause() {
        if (playingVideo != null && playingVideo.isPlaying()) {
            playingVideo.pause();
        }
    }
}
