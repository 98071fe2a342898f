/*
 * Shows two fixed tabs, each a ConsultIncomeFragment created with its page position and the same
 * money value from the intent; the pages tell their content apart by the position alone.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sellavik.app.fragment.ConsultIncomeFragment;
import com.seldario.mvp.annotation.ContentView;

/**
 * Monthly income detail in two tabs: consultation income (page 0) and awards (page 1, where the
 * fee balance from extra "money" can be exchanged for points).
 */
@ContentView(R.layout.activity_income_detail)
public class IncomeDetailActivity extends TitleActivity {
    /**
     * Filled by IncomeDetailActivity_ViewBinding.
     */
    TabLayout tabs;
    ViewPager viewPager;

    /**
     * The order of TITLES sets both the page count and the position each fragment receives, so
     * reordering it changes which page gets which content.
     */
    static final String[] TITLES = {"咨询收入", "奖励收入"};

    private float money;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // A missing extra gives 0, which both pages receive.
        money = getIntent().getFloatExtra("money", 0);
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
            // Both pages get the same money value; the position passed along tells a page which
            // kind of income it shows.
            return ConsultIncomeFragment.newInstance(position, money);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
