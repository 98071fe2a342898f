/*
 * Base activity that connects a layout, view binding, a presenter and analytics to the Android
 * lifecycle. onCreate takes the layout from the ContentView annotation or, failing that, from a
 * nonzero generateLayoutId, binds views and registers with ActivityManager. It then creates the
 * presenter and calls its onCreate, then onViewCreated, then onUIAttach, in that order. Resume and
 * pause pass the active state to the presenter and start or cancel loading when it is a
 * DataPresenter; destroy detaches and releases it. The BaseView methods show one reused progress
 * dialog, toasts, and empty or error text.
 */
package com.seldario.mvp.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.seldario.mvp.ActivityManager;
import com.seldario.mvp.R;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.presenter.DataPresenter;
import com.seldario.mvp.presenter.Presenter;
import com.seldario.mvp.view.BaseView;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Simple name of the concrete subclass, not of BaseActivity, because getClass() is resolved at
     * runtime.
     */
    public String mTag = this.getClass().getSimpleName();
    private ProgressDialog progressDialog;
    public Activity mActivity = null;
    /**
     * Assigned once in onCreate from onCreatePresenter; every later lifecycle callback calls
     * through it.
     */
    Presenter presenter;
    private boolean isResumed;
    protected Unbinder unbinder;
    //友盟统计开关
    public static boolean UMENG_ENABLE = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", mTag);
        this.mActivity = this;
        // The annotation wins, and generateLayoutId is read only when the annotation is absent. If
        // that method returns 0, no layout is set, nothing is bound and unbinder stays null.
        if (getClass().isAnnotationPresent(ContentView.class)) {
            setContentView(getClass().getAnnotation(ContentView.class).value());
            unbinder = ButterKnife.bind(this);
        } else if (generateLayoutId() != 0) {
            setContentView(generateLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        ActivityManager.getAppInstance().addActivity(this);
        // The presenter is created only after the layout is set and bound; onViewCreated runs
        // between the presenter's onCreate and onUIAttach, so subclass setup happens before
        // attach.
        this.presenter = onCreatePresenter();
        presenter.onCreate(getIntent(), savedInstanceState);
        onViewCreated(savedInstanceState);
        presenter.onUIAttach();
    }

    public void onViewCreated(Bundle savedInstanceState) {

    }

    public Presenter onCreatePresenter() {
        return Presenter.NULL;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress(String msg) {
        // One dialog is reused across calls, so a second showProgress only changes the message. It
        // is not cancelable, so only dismissProgress closes it.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public void showProgress(int resId) {
        showProgress(getResources().getString(resId));
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
        // Clearing the field makes the next showProgress build a fresh dialog.
        progressDialog = null;
    }
    @Override
    public void setEmpty(String text) {
        try {
            // A missing android.R.id.empty view or a view of another type raises an exception
            // here, which is caught and only printed.
            TextView tv = (TextView) findViewById(android.R.id.empty);
            tv.setText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setEmpty(int resId) {
        try {
            TextView tv = (TextView) findViewById(android.R.id.empty);
            tv.setText(resId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setErr() {
        setErr("");
    }

    @Override
    public void setErr(String text) {
        try {
            // If the error view is missing or is not a TextView, the message is shown as a toast
            // instead.
            TextView tv = (TextView) findViewById(R.id.error);
            tv.setText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            toast(text);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are reported only when the static switch is on and the stored agreement flag
        // is true.
        if (UMENG_ENABLE && isUserAgree(this)) {
            MobclickAgent.onResume(this);
        }
        isResumed = true;
        presenter.onActiveChanged(true);
        // startLoad runs on every resume and cancelLoad on every pause, so loading is tied to the
        // foreground period.
        if (presenter instanceof DataPresenter)
            ((DataPresenter) presenter).startLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (UMENG_ENABLE && isUserAgree(this)) {
            MobclickAgent.onPause(this);
        }
        presenter.onActiveChanged(false);
        if (presenter instanceof DataPresenter)
            ((DataPresenter) presenter).cancelLoad();

        isResumed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order is: close the dialog, unbind views, detach the presenter from the UI, and
        // release it last.
        dismissProgress();
        if (unbinder != null)
            unbinder.unbind();
        presenter.onUIDetach();
        presenter.onRelease();
    }

    /**
     * Returns false for a null context or when the flag was never written.
     */
    public boolean isUserAgree(Context context) {
        return context != null
                && context.getSharedPreferences("Protocol", MODE_PRIVATE).getBoolean("isAgreeWbProtocol", false);
    }

    @Override
    public void toast(String msg) {
        toast(msg, Gravity.CENTER);
    }

    @Override
    public void toast(String msg, int gravity) {
        // Short toast with zero offsets at the given gravity; the one-argument form passes CENTER.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Unlike the string overloads, this sets no gravity, so the resource text appears at the
     * platform's default position.
     */
    public void toast(int msgid){
        Toast.makeText(this, msgid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        showProgress("正在处理,请稍候..");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the presenter after the framework has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 子类可以重写这个函数来指定自己的layoutId
     * 这个方法是不被推荐,推荐使用ContentView注解的方式,以简化代码
     */
    @Deprecated
    protected int generateLayoutId() {
        // Zero means no layout, which onCreate treats as "skip setContentView".
        return 0;
    }

}
