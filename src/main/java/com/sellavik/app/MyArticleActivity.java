package com.sellavik.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellavik.app.fragment.ArticleFragment;
import com.sellavik.app.widget.MyViewPager;
import com.seldario.mvp.annotation.ContentView;

/**
 * The doctor's own articles in three tabs by status: published (3), under review (2) and drafts
 * (1). The tab index is 3 minus the status, the "position" ArticleFragment hands to the detail
 * screen.
 */
@ContentView(R.layout.activity_my_article)
public class MyArticleActivity extends TitleActivity {
    /**
     * Filled by MyArticleActivity_ViewBinding.
     */
    TabLayout tabs;
    MyViewPager viewPager;

    static final String[] TITLES = {"已发布", "审核中", "草稿"};

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            return ArticleFragment.newInstance(3 - position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
