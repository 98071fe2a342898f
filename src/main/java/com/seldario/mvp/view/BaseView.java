/*
 * Lists what a presenter can do to its screen: empty and error states, toasts, a progress
 * indicator, closing, and giving the Context that presenters keep.
 */
package com.seldario.mvp.view;

import android.content.Context;

public interface BaseView {
    void setEmpty(int resId);

    void setEmpty(String emptyMessage);

    void setErr();

    void setErr(String errorMessage);

    void toast(String message);

    void toast(String message, int duration);

    void showProgress();

    void showProgress(String message);
    void showProgress(int message);
    void dismissProgress();

    void finish();
    Context getContext();
}
