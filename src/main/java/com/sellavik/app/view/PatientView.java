/*
 * Contract for a screen listing patients that can scroll to a given position.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Patient;
import com.seldario.mvp.view.BaseView;

import java.util.List;

public interface PatientView extends BaseView {

    void setPatientList(List<Patient> list);

    void scrollTo(int mark);
}
