/*
 * Binds SettingMoreActivity for Butter Knife. It finds seven views and casts six of them into the
 * activity's fields. Each of the seven gets a debouncing click listener that calls the matching
 * handler on the activity. The binder keeps its own reference to every clicked view so that unbind
 * can detach the listeners. Construct once and unbind once.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class SettingMoreActivity_ViewBinding<T extends SettingMoreActivity> implements Unbinder {
    protected T target;

    /**
     * These seven references exist only so unbind can remove the listeners. They are separate from
     * the activity's fields, which unbind nulls on its own.
     */
    private View updatePasswordView;
    private View fallbackView;
    private View helperView;
    private View versionView;
    private View agreementView;
    private View logoutView;
    private View accountOutView;

    public SettingMoreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing. The description names both the field and
        // the handler so the error shows what needed the view.
        View updatePassword = Utils.findRequiredView(source, R.id.action_update_password, "field 'actionUpdatePassword' and method 'doUpdatePassword'");
        // castView throws if the found view is not an ItemView.
        target.actionUpdatePassword = Utils.castView(updatePassword, R.id.action_update_password, "field 'actionUpdatePassword'", ItemView.class);
        updatePasswordView = updatePassword;
        // The debouncing listener ignores further clicks until the main thread re-enables clicks.
        // A double tap therefore runs doUpdatePassword only once.
        updatePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so each listener holds the activity until unbind
                // removes the listener from its view.
                target.doUpdatePassword();
            }
        });
        View fallback = Utils.findRequiredView(source, R.id.action_fallback, "field 'actionFallback' and method 'doFeedback'");
        target.actionFallback = Utils.castView(fallback, R.id.action_fallback, "field 'actionFallback'", ItemView.class);
        fallbackView = fallback;
        fallback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doFeedback();
            }
        });
        View helper = Utils.findRequiredView(source, R.id.action_helper, "field 'actionHelper' and method 'doHelper'");
        target.actionHelper = Utils.castView(helper, R.id.action_helper, "field 'actionHelper'", ItemView.class);
        helperView = helper;
        helper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doHelper();
            }
        });
        View version = Utils.findRequiredView(source, R.id.actionVersion, "field 'actionVersion' and method 'doActionVersion'");
        target.actionVersion = Utils.castView(version, R.id.actionVersion, "field 'actionVersion'", ItemView.class);
        versionView = version;
        version.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doActionVersion();
            }
        });
        View agreement = Utils.findRequiredView(source, R.id.actionAgreement, "field 'actionAgreement' and method 'doActionAgreement'");
        target.actionAgreement = Utils.castView(agreement, R.id.actionAgreement, "field 'actionAgreement'", ItemView.class);
        agreementView = agreement;
        agreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doActionAgreement();
            }
        });
        View logout = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'doLogout'");
        target.btnLogout = Utils.castView(logout, R.id.btn_logout, "field 'btnLogout'", Button.class);
        logoutView = logout;
        logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doLogout();
            }
        });
        // This view has no field in the activity, only a click handler, so it is never cast and
        // unbind nulls no field for it.
        View accountOut = Utils.findRequiredView(source, R.id.actionAccountOut, "method 'doActionAccountOut'");
        accountOutView = accountOut;
        accountOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doActionAccountOut();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actionUpdatePassword = null;
        target.actionFallback = null;
        target.actionHelper = null;
        target.actionVersion = null;
        target.actionAgreement = null;
        target.btnLogout = null;

        // Removing each listener breaks the path from the views back to the activity. Nulling the
        // stored view then frees this binder's reference to it.
        updatePasswordView.setOnClickListener(null);
        updatePasswordView = null;
        fallbackView.setOnClickListener(null);
        fallbackView = null;
        helperView.setOnClickListener(null);
        helperView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        accountOutView.setOnClickListener(null);
        accountOutView = null;

        // Cleared last, so the check at the top catches any repeated call.
        this.target = null;
    }
}
