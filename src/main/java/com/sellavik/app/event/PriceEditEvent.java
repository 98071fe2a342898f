package com.sellavik.app.event;

/**
 * 价格编辑
 */
public class PriceEditEvent {
}
