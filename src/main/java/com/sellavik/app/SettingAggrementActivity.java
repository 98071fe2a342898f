/*
 * Shows an agreement text. The title and body come from the intent extras aggrementTitle and
 * aggrementContent, and the body goes into a TextView that scrolls by itself.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

public class SettingAggrementActivity extends TitleActivity {

    @BindView(R.id.tv_aggrement)
    TextView tvAggrement;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

        String title=getIntent().getStringExtra("aggrementTitle");
        String content=getIntent().getStringExtra("aggrementContent");
        getTitleBar().setTitle(title);
        getTitleBar().setBackDes("返回");

        // The movement method lets the TextView scroll through long text without an enclosing
        // ScrollView.
        tvAggrement.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvAggrement.setText(content);
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.aggrement_activity;
    }
}
