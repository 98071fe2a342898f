/*
 * Builds one tab per article category fetched at start-up, each tab an HJZXFragment given the
 * category id, the pick-mode flag and the title. Search is broadcast: doSearch posts the activity
 * itself on EventBus, and each subscribed page reads the keyword through getKey. The activity
 * registers on EventBus in onViewCreated and unregisters in onDestroy. While registered, it also
 * receives HJZXArticleEvent, which in pick mode ends the activity with the article as its result.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.event.HJZXArticleEvent;
import com.sellavik.app.fragment.HJZXFragment;
import com.sellavik.app.module.bean.ArticleType;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患教资料: one tab per article category from the server, with a keyword search shared by all
 * tabs. Extra "type" 0 only browses; 1 is pick mode, where the chosen article goes back to the
 * caller as extra "hjzxarticle" (picked in the list, or sent from the article page).
 */
@ContentView(R.layout.activity_hjzx)
public class HJZXActivity extends TitleActivity implements HJZXFragment.SearchAble {
    TabLayout tabs;
    ViewPager viewPager;
    EditText etSearch;
    TextView btnSearch;

    /**
     * True only when extra "type" is 1. It is handed to every page and gates onHJZXArticleEvent.
     */
    private boolean canCheck;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (TextView) findViewById(R.id.btn_search);

        canCheck = getIntent().getIntExtra("type", 0) == 1;
        // Registration here must be matched by the unregister in onDestroy; otherwise the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // The pager has no adapter until this returns. A successful call with null data yields
        // zero tabs, and a failure only toasts, so no tabs appear.
        HttpClients.get().getHJZXType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<List<ArticleType>>() {
                    @Override
                    public void onResult(Result<List<ArticleType>> result) {
                        if (result.isSuccess()) {
                            List<ArticleType> types = new ArrayList<>();
                            if (result.getData() != null) {
                                types.addAll(result.getData());
                            }
                            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), types));
                            tabs.setupWithViewPager(viewPager);
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Every page subscribes to this activity as its search event and reloads with getKey().
     */
    void doSearch() {
        EventBus.getDefault().post(this);
    }

    @Override
    public String getKey() {
        // The keyword is trimmed, so input of only spaces searches with an empty key.
        return etSearch.getText().toString().trim();
    }

    /**
     * An article sent from its page (WebActivity) is returned like one picked in the list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHJZXArticleEvent(HJZXArticleEvent event) {
        // In browse mode the event is ignored and the activity stays open.
        if (!canCheck) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("hjzxarticle", event.getHjzxArticle());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The category list is fixed when the adapter is built; titles, count and fragments all index
     * into that same list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        List<ArticleType> types;

        public ViewPagerAdapter(FragmentManager fm, List<ArticleType> types) {
            super(fm);
            this.types = types;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created with its category's id and title, plus the activity's pick
            // mode.
            return HJZXFragment.newInstance(types.get(position).getArticleCateId(), canCheck, types.get(position).getTitle());
        }

        @Override
        public int getCount() {
            return types.size();
        }
    }
}
