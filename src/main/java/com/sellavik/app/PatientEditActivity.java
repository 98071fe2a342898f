/*
 * Edits a patient passed in the "patient" extra, filling the fields from it on open. Gender is
 * picked from a two-item dialog into the sex field, and the birthday from a date picker that
 * writes yyyy-MM-dd text into its view. Saving requires a name, sends every field to
 * updateUserRemark and, on success, sets RESULT_OK and closes. On failure the server's message is
 * shown and the screen stays open.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavik.app.module.bean.PatientInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.annotation.ContentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits a patient's name, gender, birthday, phone and remark; "保存" sends them all with
 * updateUserRemark and closes the screen (the patient detail reloads when it shows again).
 */
@ContentView(R.layout.activity_patient_edit)
public class PatientEditActivity extends TitleActivity {

    /**
     * Index 0 stands for sex 1 and index 1 for sex 2.
     */
    private static final String[] GENDERS = {"男", "女"};
    /**
     * The same pattern parses the shown birthday and formats the picked date, so a picked date
     * always reads back.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    EditText etName;
    TextView textView3;
    TextView tvGender;
    TextView tvBrithday;
    EditText etPhoneNumber;
    EditText etRemark;
    LinearLayout activityPatientEdit;

    private PatientInfo patientInfo;
    /**
     * 1 male, 2 female, 0 not given, as PatientInfo.getSex() holds it.
     */
    private int sex;

    /**
     * The caller's PatientInfo travels as a parcelable extra and is read back in onViewCreated.
     */
    public static void launch(FragmentActivity activity, PatientInfo patientInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("patient", patientInfo);
        NavigateUtil.navigateTo(activity, PatientEditActivity.class, bundle, null);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Every field below is filled from this object, so launching without the extra fails here.
        patientInfo = getIntent().getParcelableExtra("patient");
        getTitleBar().setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        etName.setText(patientInfo.getUserName());
        sex = patientInfo.getSex();
        showGender();
        tvBrithday.setText(patientInfo.getBirthday());
        etPhoneNumber.setText(patientInfo.getMobile());
        etRemark.setText(patientInfo.getUserRemark());
    }

    private void showGender() {
        // Any value other than 1 or 2 shows an empty label.
        tvGender.setText(sex == 1 ? GENDERS[0] : sex == 2 ? GENDERS[1] : "");
    }

    void doGender() {
        // -1 leaves no choice checked when no gender has been given.
        int checked = sex == 1 ? 0 : sex == 2 ? 1 : -1;
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setSingleChoiceItems(GENDERS, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the choice back into sex: choice 0 gives 1 (男), choice 1 gives 2
                        // (女).
                        sex = which + 1;
                        showGender();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    void doBrithday() {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String birthday = tvBrithday.getText().toString();
        // An empty birthday starts the picker at today.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                calendar.setTime(format.parse(birthday));
            } catch (ParseException e) {
                // An unreadable date starts the picker at today.
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar's are, so the month passes through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                tvBrithday.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void save() {
        // A name of only spaces counts as empty and blocks the save.
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入患者姓名");
            return;
        }
        final String remark = etRemark.getText().toString();
        showProgress("正在保存...");
        HttpClients.get()
                .updateUserRemark(patientInfo.getUserId(), name, sex, tvBrithday.getText().toString(),
                        etPhoneNumber.getText().toString().trim(), remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // Lets a caller waiting for a result know the patient was changed.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }
}
