/*
 * Runs the launch screen: it shows a bundled welcome image, then a startup advert image if the
 * server returns one, and finally hands off to MainActivity. onCreate waits two seconds and then
 * fetches the ad list, with the result delivered on the main thread. go(String) loads the first
 * ad's image, and both a finished load and a failed one call go(). go() waits three more seconds,
 * checks protocol consent and then calls toMainActivity. onDestroy unsubscribes the request,
 * removes pending handler posts and releases the view binding.
 */
package com.sellavik.app;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sellavik.app.module.bean.Ad;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.protocol.ProtocolUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TCallback;
import com.seldario.log.KLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StartActivity extends AppCompatActivity {

    //首页背景
    ImageView ivStart;
    /**
     * ivStart and llParent are filled by ButterKnife.bind in onCreate through
     * StartActivity_ViewBinding, so they are null before that call and after unbind.
     */
    LinearLayout llParent;

    private Unbinder unbinder;
    private Subscription adSubscription;
    /**
     * A single handler carries every delayed post, so onDestroy can drop them all with one
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        unbinder = ButterKnife.bind(this);

        // From KitKat on, the status and navigation bars are made translucent so the image can
        // draw behind them. On API 19 and 20 only, llParent fits system windows without clipping
        // its padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                llParent.setFitsSystemWindows(true);
                llParent.setClipToPadding(false);
            }
        }
        ImageUtil.disPlayImageWithId(R.drawable.welcome, ivStart);

        // timer emits once after two seconds, and flatMap turns that tick into the ad request, so
        // the welcome image stays up at least that long. observeOn(mainThread) delivers onResult
        // on the UI thread, where it can touch views.
        adSubscription = Observable.timer(2, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<Result<ResultWrapper<Ad>>>>() {
            @Override
            public Observable<Result<ResultWrapper<Ad>>> call(Long aLong) {
                return HttpClients.get().getAdList("APP启动图片");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<ResultWrapper<Ad>>() {
            @Override
            public void onResult(Result<ResultWrapper<Ad>> result) {
                // Only a successful result with at least one row leads to the advert. A failure, a
                // null row list or an empty one falls through to go() and keeps the welcome image.
                if(result.isSuccess()){
                    List<Ad> adList = result.getData().getRows();
                    if(adList!=null&&adList.size()>0){
                        //广告
                        go(adList.get(0).getImage());
                        return;
                    }
                }
                go();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks guard fields that onCreate may not have reached.
        if (adSubscription != null) adSubscription.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Loads the advert URL built by App.getImageUrl into ivStart, replacing the welcome image.
     * Success and failure both move on through go(), so a broken advert only skips the ad; the
     * start and cancel callbacks take no action.
     */
    private void go(String image){
        ImageUtil.disPlayImageWithCache(App.getImageUrl(image), ivStart, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                go();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                KLog.v("imageUri==" + imageUri);
                go();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private void go() {
        // Returns early once the activity is finishing, so a late image callback does not queue
        // another navigation.
        if (isFinishing()) return;
        // The three-second delay keeps the advert on screen. Adding the earlier two-second timer,
        // the user reaches MainActivity at least five seconds after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If consent is already recorded, the user goes straight on. Otherwise the
                // dialog's callback proceeds; the Boolean it passes is not examined, so any
                // callback leads to MainActivity.
                if (ProtocolUtil.isPermission(StartActivity.this)) {
                    toMainActivity();
                } else {
                    ProtocolUtil.showDialog(StartActivity.this, new TCallback<Boolean>() {
                        @Override
                        public void callback(Boolean data) {
                            toMainActivity();
                        }
                    });
                }
            }
        }, 3000);
    }

    private void toMainActivity() {
        // A bundle stored under launchBundle in the starting intent is forwarded to MainActivity.
        // Without one, MainActivity starts with no extras.
        Bundle bundle = getIntent().getBundleExtra("launchBundle");
        if (bundle != null) {
            NavigateUtil.navigateTo(this, MainActivity.class, bundle, null);
        } else {
            NavigateUtil.navigateTo(this, MainActivity.class);
        }
        // finish removes the launch screen from the back stack, so pressing back does not return
        // to it.
        finish();
    }

}
