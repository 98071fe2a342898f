/*
 * Contract for a screen that shows a list of AI nurse answers.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.seldario.mvp.view.BaseView;

import java.util.ArrayList;

public interface AINurseAnswerView extends BaseView {

    void setAdapter(ArrayList<AiNurseAnswerList> list);
}
