/*
 * Edits a patient's display name and remark. onViewCreated reads a PatientInfo from the "patient"
 * extra, fills the two fields and hooks the title-bar save. save sends the typed name and remark
 * along with the patient's other stored fields to updateUserRemark. On success it writes the new
 * values into the same PatientInfo and returns it as RESULT_OK under the "patient" key; otherwise
 * it toasts the server message and stays open.
 */
package com.sellavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sellavik.app.module.bean.PatientInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_edit_patient_remark)
public class EditPatientRemarkActivity extends TitleActivity {

    EditText inputName;
    EditText inputRemark;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The extra is used below without a null check, so the caller must supply it.
        final PatientInfo info = getIntent().getParcelableExtra("patient");
        getTitleBar().setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(info);
            }
        });
        inputName.setText(info.getUserName());
        inputRemark.setText(info.getUserRemark());
    }

    private void save(final PatientInfo info) {
        // Values are captured before the request, so the callback writes back exactly what was
        // sent even if the fields change meanwhile.
        final String name = inputName.getText().toString();
        final String remark = inputRemark.getText().toString();
        HttpClients.get()
                .updateUserRemark(info.getUserId(), name, info.getSex(), info.getBirthday(), info.getMobile(), remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        if (result.isSuccess()) {
                            info.setUserName(name);
                            info.setUserRemark(remark);
                            Intent intent = new Intent();
                            intent.putExtra("patient", info);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

}
