/*
 * Writes and reads plain text on the system clipboard through the application context from
 * Utils.getApp().
 */
package com.sellavik.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboarUtils {
    public static void copyToClipboar(String text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(textCd);
    }

    public static String getClipboar() {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Null is returned when there is no clip, when the clip has no items, or when its first
        // item carries no text; only the first item is ever read.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            return text == null ? null : text.toString();
        }
        return null;
    }
}
