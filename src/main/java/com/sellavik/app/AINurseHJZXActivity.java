/*
 * Shows health articles grouped into one tab per category, and offers search and a "new" menu
 * entry. When the view is created it fetches the category list. On success it builds a
 * ViewPagerAdapter, with one AINurseHJZXFragment per category, and links the tabs to the pager.
 * doSearch posts this activity itself on EventBus. A receiver of that event reads the current
 * search text through getKey, which the SearchAble interface declares.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.fragment.AINurseHJZXFragment;
import com.sellavik.app.module.bean.ArticleType;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ai护健资讯类型
 */
@ContentView(R.layout.activity_all_share)
public class AINurseHJZXActivity extends TitleActivity implements AINurseHJZXFragment.SearchAble {
    TabLayout tabs;
    ViewPager viewPager;
    EditText etSearch;
    TextView btnSearch;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The title-bar menu item opens AddArticleActivity for writing a new article.
        getTitleBar().setMenu("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getContext(), AddArticleActivity.class);
            }
        });
        HttpClients.get().getHJZXType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<ArticleType>>() {
                    @Override
                    public void onResult(Result<List<ArticleType>> result) {
                        if (result.isSuccess()) {
                            // The server list is copied into a new list, so the adapter keeps its
                            // own list of categories.
                            List<ArticleType> types = new ArrayList<>();
                            types.addAll(result.getData());
                            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), types));
                            // Must come after setAdapter, because the TabLayout builds its tabs
                            // from the adapter's page count and titles.
                            tabs.setupWithViewPager(viewPager);
                        } else
                            toast(result.getMsg());
                    }
                });
    }

    /**
     * Called from the btn_search click through the binding. The posted event object is this
     * activity, so the key is read when the receiver handles the event, not when the button is
     * clicked.
     */
    void doSearch() {
        EventBus.getDefault().post(this);
    }

    @Override
    public String getKey() {
        // Returns the live text of etSearch, which may be empty.
        return etSearch.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Maps position i to types[i]. The page count is the list size, and each tab title is that
     * category's title.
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
            // FragmentPagerAdapter calls this only for a position whose fragment does not exist
            // yet. The category id and title are passed into the fragment's arguments.
            return AINurseHJZXFragment.newInstance(types.get(position).getArticleCateId(), true, types.get(position).getTitle());
        }

        @Override
        public int getCount() {
            return types.size();
        }
    }
}
