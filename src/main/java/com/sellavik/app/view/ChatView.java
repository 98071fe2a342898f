/*
 * Contract for a chat screen: it shows a patient and message list, scrolls to the end, and exposes
 * the text being sent.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.seldario.mvp.view.BaseView;

import java.util.List;

public interface ChatView extends BaseView {

    void setPatient(Patient p);

    void setChatState();

    void setMessageList(List<Message> list);

    void scrollToEnd();

    void setContent(String content);

    String getSendContent();

    void setInput(String s);
}
