package com.sellavik.app.event;

import com.sellavik.app.module.bean.Message;

/**
 * Posted when a chat message was stored or changed. type 331: a message was inserted; type 888:
 * an existing message was updated (e.g. after sending).
 */
public class MessageEvent {
    private final int type;
    private final Message message;

    public MessageEvent(int type, Message message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageEvent{type=" + type + ", message=" + message + '}';
    }
}
