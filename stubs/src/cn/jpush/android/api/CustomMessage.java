// Stand-in for the JPush SDK's CustomMessage (not served by Maven Central): only the members
// this app calls.
package cn.jpush.android.api;

/**
 * A custom (data-only) push message as delivered to the app.
 */
public class CustomMessage {

    /** The message's extras, as JSON text. */
    public String extra;
}
