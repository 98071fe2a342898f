/*
 * Hosts two product lists behind a radio-button tab and sends the chosen prescription to patients.
 * Selecting a tab swaps a new HufupinListFragment or YaopinListFragment into the container and
 * clears that tab's stored prescription, while HomeHufupin and HomeYaoPin events from the event
 * bus record the current choice. On the rb_1 tab, the title-bar send action checks the skincare
 * prescription with the server and opens GroupChoicePatientActivity. The HomeGroup message events,
 * which carry the picked patients, then call ChatSendPresenter.sendMessage. Event-bus registration
 * starts in onViewCreated and ends in onDestroy.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sellavik.app.App;
import com.sellavik.app.GroupChoicePatientActivity;
import com.sellavik.app.R;
import com.sellavik.app.event.HomeGroupHufupinMessageEvent;
import com.sellavik.app.event.HomeGroupYaoPinMessageEvent;
import com.sellavik.app.module.bean.HomeHufupin;
import com.sellavik.app.module.bean.HomeYaoPin;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.ChatSendPresenter;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_recommend)
public class RecommendListFragment extends BaseFragment {

    TitleBar titleBar;

    FrameLayout fragmentContainer;

    RadioGroup tabType;

    /**
     * 消息发送接口
     */
    private ChatSendPresenter sendPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids registering twice when the view is recreated while the
        // same fragment instance lives on, since EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleBar.setNavigationShown(false);
        titleBar.setMenu("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending proceeds only for rb_1. Any other checked tab takes the else branch and
                // shows a centered notice that drug recommendation is temporarily closed.
                if (tabType.getCheckedRadioButtonId() == R.id.rb_1) {
                    // prescription is set only by onCheckHufu and is reset on a tab change and
                    // after sending, so null means nothing has been chosen since then.
                    if (prescription == null) {
                        toast("请先选择要发送的护肤品");
                        return;
                    }
                    // The server check runs on the io scheduler, and the callback runs on the main
                    // thread so it can start an activity or show a toast.
                    HttpClients.get().checkPrescription(prescription.getPresciptionId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                if (result.isSuccess()) {
                                    // The patient picker opens only on success. The actual send
                                    // waits for the selection event handled in
                                    // onHomeGroupHufupinMessageEvent.
                                    GroupChoicePatientActivity.launcherForResult(getContext(), null, 4, 12);
                                } else {
                                    toast(result.getMsg());
                                }
                            }
                        });
                } else {
                    Toast toast = Toast.makeText(App.getContext(),
                            "因系统调整，药品推荐功能暂时关闭。", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        tabType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BaseFragment fragment = null;
                // Each tab change builds a new list fragment and clears the stored prescription
                // for the tab being shown, so an old choice is not carried back.
                if (checkedId == R.id.rb_1) {
                    fragment = new HufupinListFragment();
                    prescription = null;
                } else {
                    fragment = new YaopinListFragment();
                    yaopinPrescription = null;
                }
                // commitAllowingStateLoss lets the swap go through even after state has been
                // saved, at the cost that the change may be lost on restore.
                getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            }
        });
        // Checking rb_1 after the listener is set lets the listener load the skincare list,
        // provided rb_1 was not already checked.
        tabType.check(R.id.rb_1);

        sendPresenter = new ChatSendPresenter(this);
        // The presenter starts with an empty target list. The real targets are set from each group
        // message event just before sending.
        sendPresenter.setTargets(new ArrayList<Patient>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. It happens in onDestroy, so events can
        // still arrive between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }

    HufupinPrescription prescription;
    YaopinPrescription yaopinPrescription;

    /**
     * Events are delivered on the main thread, so the prescription fields are only touched on the
     * same thread as the click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckHufu(HomeHufupin hufupin) {
        prescription = hufupin.getPrescription();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckYaoPin(HomeYaoPin pin) {
        yaopinPrescription = pin.getPrescription();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeGroupHufupinMessageEvent(HomeGroupHufupinMessageEvent event) {
        List<Patient> patients = event.getSelectedList();
        sendPresenter.setTargets(patients);
        // Sends type 0 with the skincare prescription's title and id to the selected patients. It
        // then clears the choice, so the product must be picked again.
        sendPresenter.sendMessage(0, prescription.getTitle(), prescription.getPresciptionId());
        prescription = null;
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeGroupYaoPinMessageEvent(HomeGroupYaoPinMessageEvent event) {
        List<Patient> patients = event.getSelectedList();
        sendPresenter.setTargets(patients);
        // Same as the skincare case, but sends type 1 with the drug prescription's title and ware
        // prescription id.
        sendPresenter.sendMessage(1, yaopinPrescription.getTitle(), yaopinPrescription.getWarePrescriptionId());
        yaopinPrescription = null;
    }
}
