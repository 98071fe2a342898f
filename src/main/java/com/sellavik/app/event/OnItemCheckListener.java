/*
 * Callback pair for list rows: a check change by position, and a deletion by position with a cart
 * id.
 */
package com.sellavik.app.event;

public interface OnItemCheckListener {

    void onItemCheckListener(int position,boolean check);

    void onItemDeleteListener(int position, String cartid);

}
