/*
 * Runs a two-tab screen that switches between a system notification list and a feedback list, each
 * tab carrying a badge with its unread count. onViewCreated builds the badges, installs one click
 * listener on both radio buttons and clicks the notification tab. That click swaps in the tab's
 * fragment and, half a second later, calls queryUnready, which fetches both counts in one request
 * and shows or hides each badge. isFirst lets onResume skip a refresh on the first resume, since
 * the initial click already schedules one; later resumes query again.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.sellavik.app.fragment.FeedbackFragment;
import com.sellavik.app.fragment.SystemNotificationFragment;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.widget.BadgeView;
import com.seldario.mvp.annotation.ContentView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_system_notification)
public class SystemNotificationActivity extends TitleActivity {


    /**
     * Filled from the layout by SystemNotificationActivity_ViewBinding. rbNotify and rbFeedback
     * must be non-null by the time onViewCreated builds badges on them.
     */
    FrameLayout fragmentContainer;
    RadioButton rbNotify;
    RadioButton rbFeedback;

    /**
     * Badges drawn over the two radio buttons; each one shows its tab's unread number, or is
     * hidden when that number is zero or less.
     */
    private BadgeView systemCount, feedbackCount;

    private boolean isFirst;//是否是第一次进入
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        isFirst = true;
        getTitleBar().setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both badges use the same margin, 36 dp converted to pixels, and the same position value,
        // so they sit alike on their buttons.
        systemCount = new BadgeView(this,rbNotify);
        systemCount.setBadgeMargin(AndroidUtil.dip2px(this,36),0);
        systemCount.setBadgePosition(10);

        feedbackCount = new BadgeView(this,rbFeedback);
        feedbackCount.setBadgeMargin(AndroidUtil.dip2px(this,36),0);
        feedbackCount.setBadgePosition(10);

        // The listener is built here, after the badges exist, because the refresh it schedules
        // writes to them. It is stored in a field declared further down.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are set by hand so that a click also unchecks the other one. Every
                // click creates a new fragment, even on the tab already shown, and
                // commitAllowingStateLoss lets the swap go through even after state has been
                // saved.
                if (view.getId() == R.id.rb_notify) {
                    rbNotify.setChecked(true);
                    rbFeedback.setChecked(false);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SystemNotificationFragment()).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FeedbackFragment()).commitAllowingStateLoss();
                    rbNotify.setChecked(false);
                    rbFeedback.setChecked(true);
                }
                // Each tab click schedules its own refresh 500 ms later, so repeated clicks each
                // send a request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryUnready();
                    }
                },500);
            }
        };

        rbFeedback.setOnClickListener(onClickListener);
        rbNotify.setOnClickListener(onClickListener);
        // performClick selects the notification tab on entry and schedules the first unread query.
        rbNotify.performClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            queryUnready();
        }
    }


    private View.OnClickListener onClickListener;

    private void queryUnready(){
        HttpClients.get().getUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Map<String, Integer>>() {
                    @Override
                    public void onResult(Result<Map<String, Integer>> result) {
                        // On failure the server message is shown as a toast, and both badges keep
                        // whatever they showed before.
                        if(!result.isSuccess()){
                            toast(result.getMsg());
                            return;
                        }
                        final Integer systemNum = result.getData().get("systemCount");
                        final Integer feedbackNum = result.getData().get("feedbackCount");
                        // A count of 3 sets the text to "3", shows the badge and gives it the
                        // bg_new background with centred text; a count of 0 hides it.
                        if(systemNum > 0){
                            systemCount.setText(systemNum+"");
                            systemCount.show();
                            systemCount.setBackgroundResource(R.drawable.bg_new);
                            systemCount.setGravity(Gravity.CENTER);
                        }else {
                            systemCount.hide();
                        }
                        if(feedbackNum > 0){
                            feedbackCount.setText(feedbackNum+"");
                            feedbackCount.show();
                            feedbackCount.setBackgroundResource(R.drawable.bg_new);
                            feedbackCount.setGravity(Gravity.CENTER);
                        }else {
                            feedbackCount.hide();
                        }
                    }
                });
    }

    /**
     * Delegates to the default back handling, which the title bar's navigation listener also
     * triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
