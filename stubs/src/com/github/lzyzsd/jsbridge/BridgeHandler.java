// Stand-in for the JsBridge library's BridgeHandler (not served by Maven Central): only the
// members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Handles a message a page sends to the app; answers through {@code function}.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
