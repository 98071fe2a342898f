package com.github.telraren.dakaya.common.utilcode.widget.desktopbadger.impl

import android.app.Notification
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.xifan.desktopbadge.badger.HomeBadger

/**
 * 描述 : 三星专用
 */
class SumsungBadger : HomeBadger() {

    override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?) {
        val mUri = Uri.parse("content://com.sec.badge/apps")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                mUri, arrayOf("_id"), "${"package"}=?",
                arrayOf(context.packageName), null
            )
            // A null cursor or an empty result, where moveToFirst returns false, leads to the
            // insert branch; only the first matching row is updated.
            if (cursor != null && cursor.moveToFirst()) {
                val id: Int = cursor.getColumnIndex("_id")
                val cv = ContentValues()
                cv.put("badgeCount", badgeCount)
                context.contentResolver.update(
                    mUri, cv, "${"_id"}=?",
                    arrayOf(cursor.getInt(id).toString())
                )
            } else {
                val cv = ContentValues()
                cv.put("package", context.packageName)
                cv.put("class", getLauncherClassName(context))
                cv.put("badgeCount", badgeCount)
                context.contentResolver.insert(mUri, cv)
            }
        } catch (exception: Exception) {
            // Try using the default mechanism
            DefaultBadger().executeBadge(context, badgeCount, notification)
        } finally {
            // Runs after either branch and after the fallback, so the cursor is released even when
            // the query or update throws.
            cursor?.close()
        }
    }
}
