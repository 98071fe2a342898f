/*
 * Stand-in for the bruce pickerview library's LoopListener (not served by Maven Central): only the
 * members this app calls. Told the index of the item the picker has come to rest on.
 */
package com.bruce.pickerview;

public interface LoopListener {
    void onItemSelect(int item);
}
