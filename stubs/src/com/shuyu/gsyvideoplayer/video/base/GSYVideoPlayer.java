// Stand-in for the GSYVideoPlayer library's GSYVideoPlayer (not served by Maven Central): only
// the members this app calls, playing through the platform android.widget.VideoView.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;

/**
 * A video player view: plays one url (set with {@link #setUp}) in a VideoView and can open a
 * copy of itself over the whole activity ("full window").
 * <p>
 * Subclasses build their controls by overriding {@link #init(Context)} (calling super first) and
 * follow the playback state in {@link #setStateAndUi(int)}. The full-window copy is made with the
 * subclass's {@code (Context)} constructor, or else its {@code (Context, AttributeSet)} one with
 * null attributes.
 * <p>
 * Videos are streamed by the platform player; nothing is cached to disk.
 */
public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected VideoView mVideoView;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected long mSeekOnStart;
    protected VideoAllCallBack mVideoAllCallBack;

    /** True for a full-window copy. */
    protected boolean mIfCurrentIsFullscreen;
    /** For a full-window copy, the player it was opened from. */
    private GSYVideoPlayer mOriginPlayer;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    private boolean mPrepared;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the player's views. Subclasses add their controls after calling super.
     */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                setStateAndUi(CURRENT_STATE_ERROR);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(mUrl, mTitle, GSYVideoPlayer.this);
                }
                return true;
            }
        });
    }

    /**
     * Called whenever the playback state changes; subclasses update their controls here.
     */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Sets the video to play. {@code cacheWithPlay} is kept but nothing is cached here.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * The position (ms) the next start goes to once the video is ready.
     */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /**
     * Starts loading and playing the url given to {@link #setUp}.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mPrepared = false;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mVideoView.start();
    }

    private void onVideoPrepared() {
        mPrepared = true;
        if (mSeekOnStart > 0) {
            mVideoView.seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mVideoView.pause();
        } else {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /**
     * Moves to {@code position} ms; only once the video is ready.
     */
    public void seekTo(long position) {
        if (mPrepared && position >= 0) {
            mVideoView.seekTo((int) position);
        }
    }

    /**
     * Pauses a loading or playing video.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mVideoView.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * Plays on a paused video.
     */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mVideoView.start();
            setStateAndUi(mPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PREPAREING);
        }
    }

    /**
     * The playback position in ms while playing or paused, otherwise 0.
     */
    public int getCurrentPositionWhenPlaying() {
        if (mPrepared && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Stops playback and frees the platform player.
     */
    public void release() {
        mVideoView.stopPlayback();
        mPrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * The full-window copy opened from this player, or null when none is showing.
     */
    public GSYVideoPlayer getFullWindowPlayer() {
        return findFullWindowPlayer(getContext(), this);
    }

    /**
     * Opens a copy of this player over the whole activity and moves playback to it.
     *
     * @param actionBar hide the action bar while it shows
     * @param statusBar hide the status bar while it shows
     * @return the full-window player
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer existing = getFullWindowPlayer();
        if (existing != null) {
            return existing;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        GSYVideoPlayer full = newFullWindowPlayer(activity);
        full.mIfCurrentIsFullscreen = true;
        full.mOriginPlayer = this;
        full.setUp(mUrl, mCache, mTitle);
        full.setVideoAllCallBack(mVideoAllCallBack);

        int state = mCurrentState;
        boolean active = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PAUSE;
        if (active) {
            full.setSeekOnStart(mPrepared ? mVideoView.getCurrentPosition() : mSeekOnStart);
            mVideoView.pause();
            if (state != CURRENT_STATE_PAUSE) {
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
        }

        if (actionBar) {
            if (activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null && bar.isShowing()) {
                    bar.hide();
                    full.mHidActionBar = true;
                }
            } else if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
                activity.getActionBar().hide();
                full.mHidActionBar = true;
            }
        }
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }

        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (active && state != CURRENT_STATE_PAUSE) {
            full.startPlayLogic();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Follows a turn of the screen: landscape opens the full window, portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (getFullWindowPlayer() != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    /**
     * Closes this full-window copy and hands its position and play state back to the player it
     * came from. Does nothing on a player that is not a full-window copy.
     */
    public void quitFullWindow() {
        GSYVideoPlayer origin = mOriginPlayer;
        if (origin == null) {
            return;
        }
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING;
        boolean active = playing || mCurrentState == CURRENT_STATE_PAUSE;
        long position = mPrepared ? mVideoView.getCurrentPosition() : mSeekOnStart;
        release();
        mOriginPlayer = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (mHidActionBar) {
                if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                    ((AppCompatActivity) activity).getSupportActionBar().show();
                } else if (activity.getActionBar() != null) {
                    activity.getActionBar().show();
                }
            }
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        origin.resumeFromFullWindow(active, playing, position);
        if (origin.mVideoAllCallBack != null) {
            origin.mVideoAllCallBack.onQuitFullscreen(origin.mUrl, origin.mTitle, origin);
        }
    }

    private void resumeFromFullWindow(boolean active, boolean playing, long position) {
        if (!active) {
            return;
        }
        if (mPrepared) {
            mVideoView.seekTo((int) position);
            if (playing) {
                mVideoView.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else {
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
        } else if (playing) {
            mSeekOnStart = position;
            startPlayLogic();
        }
    }

    private GSYVideoPlayer newFullWindowPlayer(Context context) {
        try {
            Constructor<? extends GSYVideoPlayer> c = getClass().getConstructor(Context.class);
            return c.newInstance(context);
        } catch (Exception ignored) {
        }
        try {
            Constructor<? extends GSYVideoPlayer> c = getClass().getConstructor(Context.class, AttributeSet.class);
            return c.newInstance(context, null);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName()
                    + " needs a public (Context) or (Context, AttributeSet) constructor for full window", e);
        }
    }

    /**
     * The full-window player shown in the activity of {@code context}; with {@code origin}, only
     * the one opened from that player.
     */
    public static GSYVideoPlayer findFullWindowPlayer(Context context, GSYVideoPlayer origin) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) content;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof GSYVideoPlayer) {
                GSYVideoPlayer player = (GSYVideoPlayer) child;
                if (player.mOriginPlayer != null && (origin == null || player.mOriginPlayer == origin)) {
                    return player;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
