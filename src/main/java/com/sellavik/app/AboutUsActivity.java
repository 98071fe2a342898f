/*
 * Shows an about screen with the app version name in tvVersion. Its update check delegates to
 * SettingMoreActivity.checkUpdate. getActivity returns the activity itself as its Context. The
 * layout comes from generateLayoutId.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.util.AndroidUtil;

public class AboutUsActivity extends TitleActivity {
    ImageView icLogo;
    TextView tvVersion;
    Button btnCheckUpdate;

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        tvVersion.setText(String.format("版本信息:%s", AndroidUtil.getVersionName(getActivity())));

    }

    void checkUpdate() {
        SettingMoreActivity.checkUpdate(this);
    }

    private Context getActivity() {
        return this;
    }

    TextView copyright;

}
