/*
 * Screen for sending one message to a group of patients. launchForGroupSend stores the chosen
 * patients in a shared static list and starts this activity with a launchForGroupSend flag set to
 * true. onViewCreated then puts a fresh ChatFragment into the container.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;

import com.sellavik.app.fragment.ChatFragment;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.constant.Constants;
import com.seldario.mvp.annotation.ContentView;

import java.util.List;

@ContentView(R.layout.activity_send_group)
public class SendGroupActivity extends TitleActivity {

    public static void launchForGroupSend(Context context, List<Patient> list){
        // The list travels through a static field, not through the Bundle, so it is overwritten by
        // the next launch and is not saved with the activity's state.
        Constants.groupSelectList=list;
        Bundle bundle = new Bundle();
        bundle.putBoolean("launchForGroupSend", true);
        NavigateUtil.navigateTo(context, SendGroupActivity.class, bundle, null);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // replace rather than add, so only one ChatFragment sits in the container.
        // commitAllowingStateLoss still commits if the activity has already saved its state, but
        // then the change is not in that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ChatFragment())
                .commitAllowingStateLoss();
    }
}
