/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.sellavik.app.event;

public interface OnItemLongClickListener {
}
