package com.sellavik.app.net;

/**
 * The envelope every server answer comes in: whether it worked, a message for the user and the
 * data. A request that never got an answer is handed on as a failed Result (see HttpCallback).
 */
public class Result<T> {
    private boolean success;
    private String msg;
    private T data;

    public Result() {
    }

    public Result(boolean success, String msg, T data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
