package com.sellavik.app.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ShareCompat;

import com.sellavik.app.R;

public class Shareinteractor {
    Context context;

    public Shareinteractor(Context context) {
        this.context = context;
    }

    public void share() {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ShareCompat.IntentBuilder.from((Activity) context)
                .setType("text/plain")
                .setText(context.getString(R.string.content_about_us)+"\n下载地址："+"http://www.pgyer.com/8ZH1")
                .startChooser();
    }
}
