// Stand-in for the JPush SDK's NotificationMessage (not served by Maven Central): only the
// members this app calls.
package cn.jpush.android.api;

/**
 * A push notification as delivered to the app.
 */
public class NotificationMessage {

    /** The notification's extras, as JSON text. */
    public String notificationExtras;
}
