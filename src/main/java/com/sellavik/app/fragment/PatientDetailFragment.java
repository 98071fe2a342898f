/*
 * Shows the details of the patient behind the consult carried in the hosting activity's intent,
 * with actions that open other screens for that patient. The consult is read in onActivityCreated.
 * Each onResume cancels any earlier request, fetches the patient info again, stores it in
 * patientInfo and fills the views through setPatientDetail. That method also loads the avatar a
 * second time to set a blurred copy as the background. onDestroyView cancels a pending request,
 * and doEdit does nothing until patientInfo has been loaded.
 */
package com.sellavik.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sellavik.app.AlterPriceActivity;
import com.sellavik.app.App;
import com.sellavik.app.CurrentPriceActivity;
import com.sellavik.app.FeedbackActivity;
import com.sellavik.app.FirstActivity;
import com.sellavik.app.PatientEditActivity;
import com.sellavik.app.PatientRecordActivity;
import com.sellavik.app.R;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.PatientInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.FastBlur;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.ItemView;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_patient_detail)
public class PatientDetailFragment extends BaseFragment {

    ImageView background;
    CircleImageView imageHead;
    TextView icGender;
    TextView tvName;
    TextView tvPhone;
    TextView tvDate;
    TextView tvRemark;
    TextView btnEdit;


    ItemView actionRecord;
    ItemView actionFirst;
    ItemView alterPrice;

    PatientInfo patientInfo;

    private Consult consult;
    private Subscription subscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onResume and every action below use consult without a null check. The launching intent
        // must therefore carry a Parcelable under the key consult.
        consult = getActivity().getIntent().getParcelableExtra("consult");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unsubscribing first keeps at most one request active when the fragment resumes
        // repeatedly. It also stops an earlier response from reaching the views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The fetch runs on each resume, so data changed in another screen is shown when the user
        // returns.
        subscription = HttpClients.get().getPatientInfo(AccountManager.get().getAccount().getDoctorId(), consult.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<PatientInfo>() {
                    @Override
                    public void onResult(Result<PatientInfo> result) {

                        // On failure nothing is stored or shown, and patientInfo keeps its
                        // previous value, which is null before the first success.
                        if (result.isSuccess()) {

                            patientInfo = result.getData();
                            setPatientDetail(result.getData());

                        }

                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    private void setPatientDetail(PatientInfo patientInfo) {

        tvName.setText(patientInfo.getUserName());
        tvDate.setText(patientInfo.getBirthday());
        tvPhone.setText(patientInfo.getMobile());
        ImageUtil.disPlayImageWithCache(App.getImageUrl(patientInfo.getImage()), imageHead);

        // A sex of 0 hides the gender icon, 1 shows the male drawable, and any other value shows
        // the female drawable.
        int sex = patientInfo.getSex();
        if (sex == 0) {
            icGender.setVisibility(View.GONE);
        } else if (sex == 1) {
            icGender.setVisibility(View.VISIBLE);
            icGender.setBackgroundResource(R.drawable.ic_male);
        } else {
            icGender.setVisibility(View.VISIBLE);
            icGender.setBackgroundResource(R.drawable.ic_female);
        }

        // The remark follows a fixed prefix; a null remark is formatted as the text null.
        tvRemark.setText(String.format("备注：%s", patientInfo.getUserRemark()));

        // The same image URL is loaded again without a target view, so the bitmap itself is
        // available for blurring into the background.
        ImageLoader.getInstance().loadImage(App.getImageUrl(patientInfo.getImage()), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Leaves the background unchanged when loading produced no bitmap.
                if (imageUri == null || loadedImage == null) {
                    return;
                }

                background.setImageBitmap(FastBlur.doBlur(loadedImage, 35, false));

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a late response from calling setPatientDetail on views that belong to a destroyed
        // view hierarchy.
        if (subscription != null) {
            subscription.unsubscribe();
        }


    }


    void doRecord() {
        PatientRecordActivity.launch(getActivity(), consult.getPatient());
    }

    void doFirst() {
        FirstActivity.launch(getActivity(), consult.getUserId());
    }

    /**
     * 调价
     */
    void alterPrice() {
        // The progress indicator is shown here and dismissed at the end of onResult, after the
        // next screen has been started.
        showProgress();
        // The user id is sent as text for this request, while the extras below carry it as a
        // String.
        HttpClients.get().getUserFee(consult.getUserId() + "").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AlterPriceBean.PriceBean>() {
                    @Override
                    public void onResult(Result<AlterPriceBean.PriceBean> result) {
                        // A successful result with data opens CurrentPriceActivity with that data.
                        // A successful result without data, or any unsuccessful result, opens
                        // AlterPriceActivity. Both pass the user id under userId.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                startActivity(new Intent(getContext(), CurrentPriceActivity.class).putExtra("data", result.getData()).putExtra("userId", String.valueOf(consult.getUserId())));
                            } else {
                                startActivity(new Intent(getContext(), AlterPriceActivity.class).putExtra("userId", String.valueOf(consult.getUserId())));
                            }
                        } else {
                            startActivity(new Intent(getContext(), AlterPriceActivity.class).putExtra("userId", String.valueOf(consult.getUserId())));
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * 意见反馈
     */
    void alterFeedback() {
        NavigateUtil.navigateTo(getContext(), FeedbackActivity.class);
    }


    void doEdit() {

        // Returns silently until onResume's request has succeeded at least once, since the edit
        // screen needs the loaded patient info.
        if (patientInfo == null) {
            return;
        }

        PatientEditActivity.launch(getActivity(), patientInfo);

    }
}
