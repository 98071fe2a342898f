/*
 * Base fragment that applies the activity's presenter wiring to the fragment lifecycle and passes
 * most BaseView calls to its host. The presenter is created in onCreate, falls back to
 * Presenter.NULL, and receives the host activity's intent. It is attached to the UI in
 * onActivityCreated, detached in onDestroyView and released in onDestroy. Views are inflated and
 * bound only when the class carries ContentView. onAttach requires a BaseActivity host, whose
 * toast and progress methods are reused, so the progress dialog is shared with the host.
 */
package com.seldario.mvp.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.presenter.DataPresenter;
import com.seldario.mvp.presenter.Presenter;
import com.seldario.mvp.view.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {
    Presenter mPresenter;
    BaseActivity activity;
    protected Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // createPresenter returns null by default, so this fallback gives every later callback a
        // non-null presenter.
        if (mPresenter == null) mPresenter = Presenter.NULL;
        // The presenter receives the host activity's intent, not the fragment's arguments.
        mPresenter.onCreate(getActivity().getIntent(), savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getClass().isAnnotationPresent(ContentView.class)) {
            View view = inflater.inflate(getClass().getAnnotation(ContentView.class).value(), container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
        // Without the annotation the base Fragment behavior applies and unbinder stays null, which
        // onDestroyView checks for.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        // This pairs with onUIAttach in onActivityCreated; the presenter outlives the view and is
        // released only in onDestroy.
        mPresenter.onUIDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.onUIAttach();
    }


    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onRelease();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onActiveChanged(false);
        // cancelLoad is called on any presenter, while startLoad in onResume is called only for a
        // DataPresenter.
        mPresenter.cancelLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onActiveChanged(true);
        if (mPresenter instanceof DataPresenter)
            ((DataPresenter) mPresenter).startLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails at attach time, because the toast and progress methods below go
        // through this reference.
        if (context instanceof BaseActivity)
            this.activity = (BaseActivity) context;
        else throw new IllegalArgumentException("必须是BaseActivity");
    }

    @Override
    public void toast(String msg) {
        activity.toast(msg);
    }

    @Override
    public void toast(String msg, int gravity) {
        activity.toast(msg, gravity);
    }

    @Override
    public void showProgress() {
        activity.showProgress();
    }

    @Override
    public void showProgress(String msg) {
        activity.showProgress(msg);
    }

    @Override
    public void showProgress(int resId) {
        activity.showProgress(resId);
    }

    @Override
    public void dismissProgress() {
        activity.dismissProgress();
    }

    @Override
    public void setEmpty(String text) {
        // The empty view is looked up in the whole host activity layout, not in this fragment's
        // own view.
        TextView tv = (TextView) getActivity().findViewById(android.R.id.empty);
        tv.setText(text);
    }

    @Override
    public void setEmpty(int resId) {
        TextView tv = (TextView) getActivity().findViewById(android.R.id.empty);
        tv.setText(resId);
    }

    @Override
    public void setErr() {
        // Errors are shown as toasts through the host, not written into a view.
        activity.toast("加载出错");
    }

    @Override
    public void setErr(String text) {
        activity.toast(text);
    }

    @Override
    public void finish() {
        // Closes the host activity, and does nothing when the fragment is not attached.
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

}
