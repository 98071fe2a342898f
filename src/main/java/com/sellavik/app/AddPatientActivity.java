/*
 * Shows two fragment tabs for adding a patient, a QR-code fragment and a by-phone fragment, and
 * lets the user share a doctor page from the title-bar menu icon. The RadioGroup `tab` switches
 * the FragmentTabHost. Tapping the share icon fetches share info on the io scheduler and stores
 * the image, title and description in fields. shareWeb then reads those fields, builds a link that
 * carries the current account's doctor id, and opens a share panel. The views used here are
 * assigned by AddPatientActivity_ViewBinding and must be set before onViewCreated runs.
 * onActivityResult and onDestroy hand results to the share library and release it.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavik.app.fragment.AddPatientByPhoneFragment;
import com.sellavik.app.fragment.MyQrcodeFragment;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.DoctorShareInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_add_patient)
public class AddPatientActivity extends TitleActivity {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Every tap starts a new request, and the share panel opens only after the server answers
        // successfully.
        getTitleBar().setMenuIconRes(R.drawable.right_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // setup has to come before addTab. Tab fragments are placed into realtabcontent, and the
        // indicators are left empty because the RadioGroup acts as the visible tab strip.
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabhost.addTab(tabhost.newTabSpec("扫一扫").setIndicator(""), MyQrcodeFragment.class, null);
        tabhost.addTab(tabhost.newTabSpec("手机号").setIndicator(""), AddPatientByPhoneFragment.class, null);
        // The checked button's position among the group's children becomes the tab index, so child
        // 0 shows the QR fragment and child 1 the phone fragment. The button order in the layout
        // must match the order of the addTab calls.
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View rb = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(rb);
                tabhost.setCurrentTab(index);
            }
        });
        // Makes the QR-code tab the one shown first, whatever the radio state is.
        tabhost.setCurrentTab(0);

    }
	
	/**
	 * The pending share-info request; getData replaces it and onDestroy cancels it.
	 */
	private Subscription subscribe;

    RadioButton tab0;
    RadioButton tab1;
    RadioGroup tab;
    FrameLayout realtabcontent;
    FrameLayout tabcontent;
    FragmentTabHost tabhost;

    /**
     * Cancels a request that is still running before it starts a new one, so quick repeated taps
     * lead to one share panel rather than several. Results are observed on the main thread because
     * the callback shows toasts and opens UI.
     */
    private void getData() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        subscribe = HttpClients.get().getDoctorShareInfo()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<DoctorShareInfo>() {

                    @Override
                    public void onResult(Result<DoctorShareInfo> result) {
                        if (result.isSuccess()) {
                            // These fields must be filled before shareWeb is called, because
                            // shareWeb reads them rather than taking arguments.
                            imgUrl = result.getData().getImage();
                            shareTitle = result.getData().getTitle();
                            shareDesc = result.getData().getRemark();
                            shareWeb();
                        } else {
                            toast(result.getMsg());
                        }

                    }
                });
    }

    /**
     * Written only by a successful getData callback and read by shareWeb.
     */
    private String imgUrl, shareTitle, shareDesc;

    private void shareWeb() {
        KLog.v("url==" + App.getImageUrl(imgUrl));
        // An empty or null image path falls back to the launcher icon as the thumbnail; otherwise
        // the path is turned into a full URL by App.getImageUrl.
        UMImage image = TextUtils.isEmpty(imgUrl) ? new UMImage(getContext(), R.drawable.ic_launcher) : new UMImage(getContext(), App.getImageUrl(imgUrl));
        // The shared link is the server's doctor QR-code page, and the logged-in account's doctor
        // id is appended as the doctorId query parameter.
        UMWeb web = new UMWeb(App.getUrl("/doctor/doctor!doctorQrCode.action?doctorId=" + AccountManager.get().getAccount().getDoctorId()));
        web.setThumb(image);  //缩略图
        web.setDescription(shareDesc);//描述
        web.setTitle(shareTitle);//标题
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Reports the outcome of a share as a toast; the start of a share is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is appended, so a null message shows as the text "null".
            toast("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("取消分享");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share library can finish the share and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library and cancels any request still in flight, so no callback
        // toasts or opens a panel after the activity is gone.
        UMShareAPI.get(this).release();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
