/*
 * Lists videos for a category or search in a paged, pull-to-refresh list, and above it offers to
 * resume the video last watched on the detail screen. initView reads the last-played id, url,
 * title, description, image and position from PreferencesUtil, which VideoDetailActivity.onDestroy
 * writes. It builds the inline player only when both that id and the intent's id are present, and
 * the replay button then starts that video from the saved position. getData fetches one page per
 * call, using the page counter that onRefresh resets and onLoadMore advances. Lifecycle callbacks
 * forward pause, resume, back and rotation to whichever player is on screen, and onDestroy saves
 * the position again before releasing the player.
 */
package com.sellavik.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.VideoListAdapter;
import com.sellavik.app.event.OnWechatPayVideoEvent;
import com.sellavik.app.module.bean.VideoList;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.PreferencesUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.view.VideoPlayView;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as both the load-more and the pull-to-refresh listener for recyclerView; the
 * package-private view fields are assigned by VideoActivity_ViewBinding, which also routes clicks
 * on btReplay, llVideoDesc and tvDesc to onClick.
 */
@ContentView(R.layout.activity_video)
public class VideoActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    VideoPlayView videoView;

    EasyRecyclerView recyclerView;
    TextView tvRecentlyPlayName;
    TextView tvRecentlyPlayTime;
    Button btReplay;
    LinearLayout llRecentlyPlay;
    LinearLayout llVideoDesc;
    RelativeLayout rlPlay;
    TextView tvEdit;
    TextView tvDesc;

    /**
     * Last-played url from preferences; playVideo schedules playback only when it is non-empty.
     */
    private String url;

    /**
     * Last-played fields restored from preferences; playId also gates the replay button and is the
     * id sent with the play-count request.
     */
    private String playId;
    private String playDesc;
    private String playImage;
    private String playTitle;
    private String title;
    /**
     * Intent values for the list query: id and keyWord filter the list, orderType defaults to 1,
     * and an empty id also hides the resume section.
     */
    private String id;
    private String keyWord = "";
    private int orderType;
    /**
     * Page number sent with each getData call, starting at 1; onRefresh resets it to 1 and
     * onLoadMore raises it before the request.
     */
    private int page = 1;

    /**
     * Becomes true once the player reports onPrepared; onDestroy saves the position and releases
     * the player, and onConfigurationChanged forwards rotation, only while it is set.
     */
    private boolean isPlay;
    /**
     * Saved play position, used both as the seek target after prepare and as the start offset in
     * playVideo.
     */
    private int seekRatio;
    /**
     * Follows onPause/onResume so that rotation is ignored while the screen is in the background.
     */
    private boolean isPause;

    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private VideoListAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the payment event reaches the subscriber
        // below for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        orderType = getIntent().getIntExtra("orderType",1);
        // Overwrites the empty default; getStringExtra returns null when the caller did not pass
        // keyWord.
        keyWord = getIntent().getStringExtra("keyWord");
        getTitleBar().setTitle(title);
        initView();
        getData();
    }

    private void initView() {
        itemAdapter = new VideoListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.divider).build());
        recyclerView.setAdapter(itemAdapter);

        // The load-more footer calls onLoadMore when it scrolls into view, and the no-more footer
        // is shown after stopMore.
        itemAdapter.setMore(R.layout.load_more, this);
        itemAdapter.setNoMore(R.layout.load_no_more);
        recyclerView.setRefreshListener(this);

        // Values written by VideoDetailActivity after a bought or free video was watched; each
        // falls back to empty or 0 when nothing has been saved yet.
        playId = PreferencesUtil.getValue("PlayId", "");
        playTitle = PreferencesUtil.getValue("PlayTitle", "");
        url = PreferencesUtil.getValue("PlayUrl", "");
        playDesc = PreferencesUtil.getValue("PlayDesc", "");
        playImage = PreferencesUtil.getValue("PlayImage", "");
        seekRatio = PreferencesUtil.getValue("SeekRatio", 0);
        KLog.v("VideoActivitySeekRatio==" + seekRatio);
        // Without a saved video or without a list id, the resume area is hidden and no player is
        // configured, so orientationUtils and gsyVideoOptionBuilder stay null.
        if (TextUtils.isEmpty(playId) || TextUtils.isEmpty(id)) {
            rlPlay.setVisibility(View.GONE);
            llVideoDesc.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(playImage), imageView);

            orientationUtils = new OrientationUtils(this, videoView);
            // Rotation handling stays off until onPrepared enables it, so the player cannot be
            // rotated before a video is loaded.
            orientationUtils.setEnable(false);

            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            gsyVideoOptionBuilder
                    .setThumbImageView(imageView)
                    .setRotateViewAuto(false)//全屏的时候是否自动旋转
                    .setLockLand(false)
                    .setShowFullAnimation(false)//全屏动画
                    .setNeedLockFull(false)
                    .setUrl(App.getSoundUrl(url))
                    .setCacheWithPlay(true)
                    .setVideoTitle(playTitle)
                    .setIsTouchWiget(false)//小屏滑动
                    .setIsTouchWigetFull(false)//全屏滑动
                    .setNeedShowWifiTip(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Runs once the media is ready: it turns on rotation, sets isPlay for
                            // the lifecycle methods, and only at this point can seekTo apply the
                            // saved position.
                            orientationUtils.setEnable(true);
                            isPlay = true;
                            videoView.seekTo(seekRatio);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            if (orientationUtils != null) {
                                // Leaving fullscreen returns the orientation to portrait.
                                orientationUtils.backToProtVideo();
                            }
                        }
                    }).build(videoView);

            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OrientationUtils switches the orientation first, then the fullscreen copy
                    // opens; getCurPlay returns that copy for as long as it exists.
                    orientationUtils.resolveByClick();
                    videoView.startWindowFullscreen(getContext(), true, true);
                }
            });
            // Hidden so that playback can only begin through btReplay, which reports the play
            // count first.
            videoView.getStartButton().setVisibility(View.GONE);

            tvRecentlyPlayName.setText("最近观看：" + playTitle);
            // TimeUtil.getPlaySeek formats the saved position for display.
            tvRecentlyPlayTime.setText(TimeUtil.getPlaySeek(seekRatio));
            tvDesc.setText(playDesc);
        }

        itemAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the clicked row as a Parcelable extra, which VideoDetailActivity reads
                // back under the same "data" key.
                startActivity(new Intent(getContext(), VideoDetailActivity.class).putExtra("data", (Parcelable) itemAdapter.getItem(position)));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If a fullscreen player is open, backFromWindowFull closes it
        // and the back press stops there; otherwise the activity handles back normally.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay ensures that the fullscreen copy, when shown, is the player that gets paused
        // or resumed.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        if (isPlay) {
            // Saves the current position under SeekRatio so the next visit resumes from it; this
            // is skipped when no video was ever prepared.
            PreferencesUtil.putValue("SeekRatio", getCurPlay().getCurrentPositionWhenPlaying());
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        EventBus.getDefault().unregister(this);
        // Last: it unbinds the views the player release above still uses.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded only while a video is prepared and the screen is in the
        // foreground.
        if (isPlay && !isPause) {
            videoView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Returns the fullscreen player while one exists, otherwise the inline videoView; the
     * lifecycle methods go through here so they act on what is on screen.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoView.getFullWindowPlayer() != null) {
            return videoView.getFullWindowPlayer();
        }
        return videoView;
    }

    private void playVideo() {
        // Reports the play to the server on an io thread; the result handler is empty, so the
        // outcome has no effect on playback.
        HttpClients.get().videoPlayCount(playId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {

                    @Override
                    public void onResult(Result<Void> result) {

                    }
                });

        // Stops any current playback before starting again from the saved position.
        videoView.release();
        // An empty url skips playback, but the play-count request above has already been sent.
        if (!TextUtils.isEmpty(url)) {
            // Playback starts 1000 ms after the release, and the resume bar is hidden at that
            // moment rather than on the click.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llRecentlyPlay.setVisibility(View.GONE);
                    videoView.setSeekOnStart(seekRatio);
                    videoView.startPlayLogic();
                }
            }, 1000);
        }
    }

    /**
     * Receives the three click bindings from VideoActivity_ViewBinding and dispatches on the
     * clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btReplay:
                if (!TextUtils.isEmpty(playId))
                    playVideo();
                break;
            case R.id.llVideoDesc:
            case R.id.tvDesc:
                // Both description views open the detail screen for the item that
                // VideoDetailActivity saved under PlayVideoOb.
                VideoList.VideoListItem data = PreferencesUtil.getObject("PlayVideoOb", VideoList.VideoListItem.class);
                startActivity(new Intent(getContext(), VideoDetailActivity.class).putExtra("data", data));
                break;
        }
    }

    /**
     * Runs on the main thread after a payment event and reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOnWechatPayVideoEvent(OnWechatPayVideoEvent event) {
        onRefresh();
    }

    private void getData() {
        // Requests one page using the current page counter; the request runs on an io thread and
        // the callback runs on the main thread, where the adapter is changed.
        HttpClients.get().getVideoList(id,keyWord, page,orderType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<VideoList>() {

                    @Override
                    public void onResult(Result<VideoList> result) {
                        if (result.isSuccess()) {
                            // Page 1 replaces the list and re-enables load more, while later pages
                            // append. For example, a refresh loads 10 rows for page 1; scrolling
                            // down calls onLoadMore, page becomes 2 and its rows are added. Any
                            // empty page, page 1 included, calls stopMore and leaves the current
                            // rows in place. A failed result only shows its message as a toast.
                            if (result.getData().getRows().size() > 0) {
                                if (page == 1) {
                                    itemAdapter.swipe(result.getData().getRows());
                                    itemAdapter.resumeMore();
                                } else {
                                    itemAdapter.addAll(result.getData().getRows());
                                }
                            } else
                                itemAdapter.stopMore();
                        } else
                            toast(result.getMsg());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Starts over from page 1, so getData replaces the rows instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so getData asks for the next page.
        page++;
        getData();
    }
}
