/*
 * Binds a LoginFragment to the views of its layout with ButterKnife. The constructor finds each
 * required view by id under source, stores typed references in the fragment's fields, and attaches
 * click listeners that call the fragment's handler methods. unbind undoes this by clearing those
 * fields and detaching every listener. It works once per binding: a second call finds target null
 * and throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.widget.TitleBar;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    /**
     * Kept so unbind can reach the fragment; set to null once the bindings are cleared.
     */
    protected T target;

    /**
     * Clickable views are kept here so unbind can remove their listeners; the regist, agreement
     * and contact views exist only here, not as fragment fields.
     */
    private View viewLogin;
    private View viewForgetPassword;
    private View viewRegist;
    private View viewRegisterAgreement;
    private View viewContactCustomer;


    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id throws instead of returning null; the quoted text names the field in that
        // error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The button is found once as a plain View and then cast, so the fragment field and the
        // click listener share the same instance.
        View btnLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
        target.btnLogin = Utils.castView(btnLogin, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewLogin = btnLogin;
        // The debouncing listener skips clicks that arrive too soon after one it has handled, so a
        // fast double tap starts doLogin once.
        btnLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doLogin();
            }
        });
        View btnForgetPassword = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'doforgetPassword'");
        target.btnForgetPassword = Utils.castView(btnForgetPassword, R.id.btn_forget_password, "field 'btnForgetPassword'", TextView.class);
        viewForgetPassword = btnForgetPassword;
        btnForgetPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doforgetPassword();
            }
        });
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
        // This view gets only a click handler, so it is found without a type cast or fragment
        // field.
        viewRegist = Utils.findRequiredView(source, R.id.action_regist, "method 'doRegist'");
        viewRegist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doRegist();
            }
        });
        viewRegisterAgreement = Utils.findRequiredView(source, R.id.et_register_agreement, "method 'registerAgreement'");
        viewRegisterAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAgreement();
            }
        });
        viewContactCustomer = Utils.findRequiredView(source, R.id.tv_contact_customer, "method 'contanctCustomer'");
        viewContactCustomer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contanctCustomer();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading target first makes a repeated unbind fail here instead of on a null view below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.cbAgreement = null;
        target.etUserName = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.btnForgetPassword = null;
        target.imageHead = null;

        // Each listener captures target, so removing it stops clicks from reaching the fragment
        // after unbind.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewRegist.setOnClickListener(null);
        viewRegist = null;
        viewRegisterAgreement.setOnClickListener(null);
        viewRegisterAgreement = null;
        viewContactCustomer.setOnClickListener(null);
        viewContactCustomer = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
