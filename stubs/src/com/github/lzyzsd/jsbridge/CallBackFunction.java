// Stand-in for the JsBridge library's CallBackFunction (not served by Maven Central): only the
// members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Carries a handler's answer back to the side that called it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
