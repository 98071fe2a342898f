// Stand-in for the JsBridge library's DefaultHandler (not served by Maven Central): only the
// members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Takes the messages no registered handler is named for. It does nothing with them and answers
 * with an empty string, so the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
