/*
 * Shows one video item passed in as the "data" extra, with a price label when it is neither bought
 * nor free, and plays it when the user taps ivPlay. initView works out how much of the price the
 * user's points can cover and how much money remains; tvClose passes both amounts to
 * VideoPayActivity. A payment event marks the item bought and runs initView again. When a video
 * that was prepared is closed, onDestroy saves the item, its fields and the playback position to
 * PreferencesUtil, where VideoActivity reads them to offer a resume.
 */
package com.sellavik.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.sellavik.app.event.OnWechatPayVideoEvent;
import com.sellavik.app.module.bean.VideoList;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.PreferencesUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.view.VideoPlayView;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

@ContentView(R.layout.activity_video_detail)
public class VideoDetailActivity extends TitleActivity {
    VideoPlayView videoView;
    ImageView ivPlay;
    TextView tvName;
    TextView tvDesc;
    TextView tvClose;

    /**
     * Item taken from the intent; if it is null, initView is skipped and the screen shows no title
     * or player.
     */
    private VideoList.VideoListItem item;

    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Becomes true on prepare; it gates both the state saved in onDestroy and the forwarding of
     * rotation.
     */
    private boolean isPlay;
    private boolean isPause;

    /**
     * Price split computed in initView and sent to VideoPayActivity: money is what is left of the
     * price after the points are applied.
     */
    private double money;
    private double points;
    /**
     * True when points alone cover the whole price.
     */
    private boolean isPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the payment event is received for as long as
        // the screen exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        item = getIntent().getParcelableExtra("data");
        if (item != null) {
            getTitleBar().setTitle(item.getTitle());
            initView();
        }
    }

    private void initView() {
        tvName.setText(item.getTitle());
        tvDesc.setText(item.getBrief());
        // A bought item (isBuy 1) or a free one hides the price label; the same test gates
        // playback in onClick and saving in onDestroy.
        if (item.getIsBuy() == 1 || item.getPrice() == 0.0) {
            tvClose.setVisibility(View.GONE);
        } else {
            tvClose.setVisibility(View.VISIBLE);
            // Works out how many points would pay the whole price at the unit value from
            // IntegralManager, capped at the user's balance. For example, a price of 10 at a unit
            // value of 0.5 needs 20 points; a balance of 8 lowers this to 8 and leaves money of 10
            // - 0.5*8 = 6.
            double wholePointsPrice = item.getPrice() / IntegralManager.getInstance().getVideoPointUseValue();
            if ((IntegralManager.getInstance().getIntegralValue() - wholePointsPrice) < 0.0) {
                wholePointsPrice= IntegralManager.getInstance().getIntegralValue();
            }
            money = item.getPrice() - IntegralManager.getInstance().getVideoPointUseValue() * wholePointsPrice;
            // Money left over gives a points-plus-money label, or a money-only label when no
            // points apply. A fully covered price (a balance of 30 in the example gives 20 points
            // and money 0) takes the points-only branch.
            if (money > 0.0) {
                if (wholePointsPrice > 0.0)
                    tvClose.setText(StringUtils.formatUnUnitPrice(wholePointsPrice) + "积分+"+StringUtils.formatUnUnitPrice(money)+"元，在线支付");
                else
                    tvClose.setText(StringUtils.formatUnUnitPrice(money)+"元，在线支付");
                points = wholePointsPrice;
                isPoints = false;
            } else {
                isPoints = true;
                tvClose.setText(StringUtils.formatUnUnitPrice(wholePointsPrice) + "积分，在线支付");
                points = wholePointsPrice;
            }
        }

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cached cover image becomes the player's thumbnail.
        ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), imageView);

        orientationUtils = new OrientationUtils(this, videoView);
        // Rotation stays off until onPrepared turns it on.
        orientationUtils.setEnable(false);

        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setThumbImageView(imageView)
                .setRotateViewAuto(false)//全屏的时候是否自动旋转
                .setLockLand(false)
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(false)
                .setSeekRatio(1)
                .setUrl(App.getSoundUrl(item.getVedioUrl()))
                .setCacheWithPlay(true)
                .setVideoTitle(item.getTitle())
                .setIsTouchWiget(false)//小屏滑动
                .setIsTouchWigetFull(false)//全屏滑动
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks the video prepared so the lifecycle methods start acting on it.
                        orientationUtils.setEnable(true);
                        isPlay = true;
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
                // The orientation switches before the fullscreen copy opens; getCurPlay returns
                // that copy while it exists.
                orientationUtils.resolveByClick();
                videoView.startWindowFullscreen(getContext(), true, true);
            }
        });
        // Hidden so that playback starts only through ivPlay, which checks the purchase and the
        // start time.
        videoView.getStartButton().setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // Back first closes an open fullscreen player and stops there; otherwise the activity
        // handles back normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay makes the fullscreen copy, when shown, the player that is paused or resumed.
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
            // Only bought or free videos are saved for VideoActivity to resume; the position is
            // read before release() below.
            if (item.getIsBuy() == 1 || item.getPrice() == 0.0) {
                PreferencesUtil.putObject("PlayVideoOb", item);
                PreferencesUtil.putValue("PlayUrl", item.getVedioUrl());
                PreferencesUtil.putValue("PlayId", item.getVedioId());
                PreferencesUtil.putValue("PlayTitle", item.getTitle());
                PreferencesUtil.putValue("PlayDesc", item.getBrief());
                PreferencesUtil.putValue("PlayImage", item.getImage());
                PreferencesUtil.putValue("SeekRatio", getCurPlay().getCurrentPositionWhenPlaying());
            }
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
     * Returns the fullscreen player while one exists, otherwise the inline videoView.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoView.getFullWindowPlayer() != null) {
            return videoView.getFullWindowPlayer();
        }
        return videoView;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOnWechatPayVideoEvent(OnWechatPayVideoEvent event) {
        // A successful payment marks the item bought; initView then hides the price label and
        // configures the player again with the same item.
        if (event.isPay())
            item.setIsBuy(1);
        initView();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlay:
                // Plays only when the item is bought or free and TimeUtil.isStartPlay accepts its
                // start time; otherwise a toast shows the start time or asks the user to buy
                // first.
                if (item.getIsBuy() == 1 || item.getPrice() == 0.0) {
                    if(TimeUtil.isStartPlay(item.getStartTime())){
                        // Playback starts, and the ivPlay cover is hidden, 1000 ms after the tap.
                        videoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoView.startPlayLogic();
                                ivPlay.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }else {
                        toast("视频的开播时间为"+item.getStartTime());
                    }

                } else {
                    toast("请先购买课程");
                }
                break;
            case R.id.tvClose:
                // Sends the points and money amounts from the most recent initView run.
                startActivity(new Intent(getContext(), VideoPayActivity.class)
                        .putExtra("videoId",item.getVedioId())
                            .putExtra("points",points)
                                .putExtra("money",money));
                break;
        }
    }
}
