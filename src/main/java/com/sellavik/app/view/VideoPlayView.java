package com.sellavik.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the course screens (VideoActivity, VideoDetailActivity): the standard GSY
 * player with its controls. The (Context) constructor is also what the player uses to open its
 * full-window copy.
 */
public class VideoPlayView extends StandardGSYVideoPlayer {

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
