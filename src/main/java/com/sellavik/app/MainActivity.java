/*
 * Hosts four tab fragments in one container, creating each on its first selection and afterwards
 * only hiding and showing it, so a tab keeps its state while another tab is shown. Every tab
 * switch goes through the radio group's checked listener into showTab. That covers a tap, the
 * initial check in onViewCreated and a ChangeTabEvent from the event bus. Each launch intent, the
 * first one and any later one passed to onNewIntent, goes through jump, which may start a chat or
 * notification screen on top. A LoginOutEvent closes the screen, and the bus registration lasts
 * from onViewCreated to onDestroy.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.sellavik.app.event.ChangeTabEvent;
import com.sellavik.app.event.LoginOutEvent;
import com.sellavik.app.fragment.CenterFragment;
import com.sellavik.app.fragment.MainPageFragment;
import com.sellavik.app.fragment.PatientAndConsultFragment;
import com.sellavik.app.fragment.RecommendListFragment;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The home screen: the home, patients/consult, recommend and "me" tabs. A "jump" in the launch
 * extras (flat, as StartActivity forwards them, or inside "launchBundle", as the push receivers
 * send them) opens the screen it names.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends MyActivity {
    /**
     * Tab index i is the button TAB_IDS[i]; createTab and ChangeTabEvent's tab number use the same
     * indices, so the order here fixes which fragment each button shows.
     */
    static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_consult, R.id.rb_recommend, R.id.rb_center};

    RadioGroup rgTab;
    /**
     * Slots start null and are filled on first display; a null slot means that tab's fragment has
     * never been added.
     */
    final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * Stays -1 until the first tab is shown, so the first showTab has nothing to hide.
     */
    int currentTab = -1;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to its tab index; an id not in TAB_IDS shows
                // nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) showTab(i);
                }
            }
        });
        // The listener is already set, so this check shows the home tab before the bus is
        // registered and before any jump opens a screen on top.
        rgTab.check(TAB_IDS[0]);
        EventBus.getDefault().register(this);
        jump(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jump(intent);
    }

    void showTab(int index) {
        // Checking the button that is already shown does nothing, so no second fragment is added
        // for the same tab.
        if (index == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when currentTab is still -1.
        if (currentTab >= 0) transaction.hide(tabs[currentTab]);
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.main_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        currentTab = index;
    }

    Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new MainPageFragment();
            case 1:
                return new PatientAndConsultFragment();
            case 2:
                return new RecommendListFragment();
            default:
                // Any index other than 0, 1 or 2 gives the centre tab, which is index 3 in
                // TAB_IDS.
                return CenterFragment.newInstance();
        }
    }

    /**
     * Example: extras {launchBundle: {jump: "ChatActivity", consult: c}} are swapped for the inner
     * bundle, so ChatActivity starts with consult c and type 1. Without launchBundle the flat
     * extras are read. A missing or unknown jump value starts nothing.
     */
    void jump(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Bundle launchBundle = extras.getBundle("launchBundle");
        if (launchBundle != null) extras = launchBundle;
        String jump = extras.getString("jump");
        if ("ChatActivity".equals(jump)) {
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtra("consult", (Parcelable) extras.getParcelable("consult"));
            chat.putExtra("type", 1);
            startActivity(chat);
        } else if ("SystemNotificationActivity".equals(jump)) {
            startActivity(new Intent(this, SystemNotificationActivity.class));
        }
    }

    /**
     * Delivered on the main thread, so finish runs where activity calls belong.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginOut(LoginOutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeTab(ChangeTabEvent event) {
        // Goes through the checked listener like a tap; getTab must be 0 to 3 to index TAB_IDS.
        rgTab.check(TAB_IDS[event.getTab()]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so a destroyed screen gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
