/*
 * Single-method interface that hands one result of type T to a caller.
 */
package com.sellavik.app.util;

/**
 * 用来做回调
 */

public interface TCallback<T>
{
    public void callback(T data);
}
