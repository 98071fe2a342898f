/*
 * Debug screen that shows and changes the base URL held by App. The field is filled with the
 * current value when the view is created. doModity stores the typed text unless it is empty, and
 * doRevory restores App.DEFAULT_BASE_URL and writes it back into the field. The generated binding
 * wires both methods to the buttons.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldario.mvp.annotation.ContentView;

@ContentView(R.layout.activity_test_setting)
public class TestSettingActivity extends TitleActivity {


    EditText etUrl;
    Button btnModity;
    Button btnRevort;
    LinearLayout layoutTest;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        etUrl.setText(App.getBaseUrl());
    }

    void doModity() {
        String url = etUrl.getText().toString();
        if (TextUtils.isEmpty(url)) {
            toast("请输入url地址");
            return;
        }
        App.setBaseUrl(url);
        toast("修改成功，当前路径：" + url);
    }

    void doRevory() {
        String url = App.DEFAULT_BASE_URL;
        App.setBaseUrl(url);
        etUrl.setText(url);
        toast("已经恢复初始值：" + url);
    }
}
