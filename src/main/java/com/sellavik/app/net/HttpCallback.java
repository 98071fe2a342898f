package com.sellavik.app.net;

import com.seldario.log.KLog;

import rx.Subscriber;

/**
 * Hands every answer to onResult. A request that fails (no connection, an HTTP error, an answer
 * that is not the expected JSON) is handed on as a failed Result with a message, so callers only
 * look at isSuccess().
 */
public abstract class HttpCallback<T> extends Subscriber<Result<T>> {
    static final String ERROR_MSG = "网络连接失败，请稍后重试";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        KLog.e("HttpCallback", String.valueOf(e));
        onResult(new Result<T>(false, ERROR_MSG, null));
    }

    @Override
    public void onNext(Result<T> result) {
        onResult(result == null ? new Result<T>(false, ERROR_MSG, null) : result);
    }

    public abstract void onResult(Result<T> result);
}
