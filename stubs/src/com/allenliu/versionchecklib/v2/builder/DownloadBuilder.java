// Stand-in for the AllenVersionChecker library's DownloadBuilder (not served by Maven Central):
// only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * One update offer. {@link #excuteMission} shows the offer's title and content in a dialog.
 * <p>
 * This build downloads and installs nothing itself: accepting hands the new version's url to
 * the system (ACTION_VIEW), declining just closes the dialog.
 */
public class DownloadBuilder {

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * Shows the offer over {@code context}, which must be a running Activity; otherwise nothing
     * is shown.
     */
    public void excuteMission(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownloadUrl(context);
                    }
                })
                .show();
    }

    private void openDownloadUrl(Context context) {
        if (TextUtils.isEmpty(uiData.getDownloadUrl())) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl())));
        } catch (ActivityNotFoundException ignored) {
            // Nothing on the device can open the url.
        }
    }
}
