/*
 * Keeps a launcher badge count in SPUtils and pushes it to the badge manager. TAG_PLUS adds one
 * and TAG_ZERO clears the count. Any other tag, such as TAG_OTHER, keeps the stored count and only
 * applies it again.
 */
package com.sellavik.app.util;

import com.sencent.badger.BadgerNumberManager;
import com.sellavik.app.App;

public class RedHotUtils {

    public static final int TAG_ZERO = 0;
    public static final int TAG_PLUS = 1;
    public static final int TAG_OTHER = -1;

    public static void setRedHot(int tag) {
        int badgeNum = SPUtils.getInstance().getInt("desktop_badger_num");
        if (TAG_PLUS == tag) {
            badgeNum++;
        } else if (TAG_ZERO == tag) {
            badgeNum = 0;
        }

        SPUtils.getInstance().put("desktop_badger_num", badgeNum);

        BadgerNumberManager.INSTANCE.updateBadgeNumber(App.getContext(), badgeNum);
        LogUtils.dGobi("PushManager: 桌面角标 Setting ：" + badgeNum);

    }

}
