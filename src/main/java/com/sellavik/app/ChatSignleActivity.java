package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellavik.app.fragment.ChatFragment;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

/**
 * One consultation of a patient (a record picked in PatientRecordActivity) as its chat. The chat
 * presenter reads the consult from this screen's "consult" extra.
 */
@ContentView(R.layout.activity_chat_signle)
public class ChatSignleActivity extends TitleActivity {

    public static void launch(Context context, Consult consult, View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("consult", consult);
        NavigateUtil.navigateTo(context, ChatSignleActivity.class, bundle, view);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        Consult consult = getIntent().getParcelableExtra("consult");
        getTitleBar().setTitle(consult.getPatient().getUserName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ChatFragment.getInstance(consult))
                .commitAllowingStateLoss();
    }
}
