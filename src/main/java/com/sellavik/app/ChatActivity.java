/*
 * Hosts one fragment container that switches, by RadioGroup tab, between a detail fragment and a
 * chat fragment for a Consult passed in the intent. The two launchers differ only in putting type
 * 1, which makes onViewCreated tick the feedback tab and so open the chat view.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sellavik.app.fragment.ChatFragment;
import com.sellavik.app.fragment.PatientDetailFragment;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

/**
 * 聊天界面
 */
@ContentView(R.layout.activity_chat)
public class ChatActivity extends TitleActivity {
    FrameLayout fragmentContainer;
    RadioButton rbFeedback;
    RadioButton rbNotify;
    RadioGroup tabType;

    /**
     * 跳转到咨询界面
     */
    public static void launchForChat(Context context, Consult consult, View shareElement) {
        // Type 1 is what onViewCreated checks to open on the chat tab.
        Bundle bundle = new Bundle();
        bundle.putParcelable("consult", consult);
        bundle.putInt("type", 1);
        NavigateUtil.navigateTo(context, ChatActivity.class, bundle, shareElement);
    }

    /**
     * 跳转到资料界面
     */
    public static void launchForInfo(Context context, Consult consult, View shareElement) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("consult", consult);
        NavigateUtil.navigateTo(context, ChatActivity.class, bundle, shareElement);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The detail fragment shows first; commitAllowingStateLoss lets the swap go ahead even
        // after state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PatientDetailFragment()).commitAllowingStateLoss();
        tabType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_notify:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PatientDetailFragment()).commitAllowingStateLoss();
                        break;
                    // Every tab except rb_notify opens the chat fragment for the intent's consult.
                    default:
                        Consult consult = getIntent().getParcelableExtra("consult");
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ChatFragment.getInstance(consult)).commitAllowingStateLoss();
                        break;
                }
            }
        });

        // The listener is set before this check, so ticking rbFeedback fires it and replaces the
        // detail fragment with the chat fragment.
        if (getIntent().getIntExtra("type", 0) > 0) {
            rbFeedback.setChecked(true);
        }
    }
}
