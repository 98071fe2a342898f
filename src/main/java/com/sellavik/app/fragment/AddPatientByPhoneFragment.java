/*
 * Implements an on-screen digit keypad that builds a phone number in tvNumber and submits it to
 * add a patient. All twelve keys share this fragment as their click listener, and onClick
 * dispatches by view id: digits append, delete removes the last character, and OK sends the text
 * if it is not empty. The request runs on the IO scheduler, and its result is handled on the main
 * thread, where the progress indicator is dismissed and the outcome is shown as a centered toast.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellavik.app.R;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_add_patient_by_phone)
public class AddPatientByPhoneFragment extends BaseFragment implements View.OnClickListener {


    TextView tvNumber;
    TextView btnDelete;
    TextView num1;
    TextView num2;
    TextView num3;
    TextView num4;
    TextView num5;
    TextView num6;
    TextView num7;
    TextView num8;
    TextView num9;
    TextView num0;
    Button btnOk;

    private void submit(String phone) {
        // Progress is shown before the request, and the callback dismisses it on both success and
        // failure.
        showProgress();

        HttpClients.get().addPatient(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            toast("添加成功", Gravity.CENTER);
                            // Clearing the field after a successful add readies the keypad for the
                            // next number; on failure the typed number is kept so it can be
                            // corrected.
                            tvNumber.setText("");
                        } else {
                            toast(result.getMsg(), Gravity.CENTER);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each digit key, plus OK and delete, uses this fragment as its listener, so onClick can
        // switch on the view id.
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);

        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Removes only the last character (for example, 1380 becomes 138); an empty field
                // is left as it is.
                int length = tvNumber.getText().length();
                if (length > 0) {
                    tvNumber.getEditableText().delete(length - 1, length);
                }
                break;
            case R.id.btn_ok:
                String phone = tvNumber.getText().toString();
                // An empty field sends nothing; any non-empty digit string is submitted exactly as
                // typed.
                if (!TextUtils.isEmpty(phone)) {
                    submit(phone);
                }
                break;
            case R.id.num0:
                tvNumber.append("0");
                break;
            case R.id.num1:
                tvNumber.append("1");
                break;
            case R.id.num2:
                tvNumber.append("2");
                break;
            case R.id.num3:
                tvNumber.append("3");
                break;
            case R.id.num4:
                tvNumber.append("4");
                break;
            case R.id.num5:
                tvNumber.append("5");
                break;
            case R.id.num6:
                tvNumber.append("6");
                break;
            case R.id.num7:
                tvNumber.append("7");
                break;
            case R.id.num8:
                tvNumber.append("8");
                break;
            case R.id.num9:
                tvNumber.append("9");
                break;
        }
    }


}
