/*
 * Contract for a screen that displays a list of consult entries.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Consult;
import com.seldario.mvp.view.BaseView;

import java.util.List;

public interface ConsultView extends BaseView {

    void setConsultList(List<Consult> list);
}
