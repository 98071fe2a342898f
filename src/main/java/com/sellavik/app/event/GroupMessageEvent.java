/*
 * Carries a list of Patient objects stored by reference, so changes the caller makes to that list
 * show through the getter. The setter replaces the list.
 */
package com.sellavik.app.event;

import com.sellavik.app.module.bean.Patient;

import java.util.List;

public class GroupMessageEvent {
    private List<Patient> selectedList;

    public GroupMessageEvent(List<Patient> selectedList) {
        this.selectedList = selectedList;
    }

    public List<Patient> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<Patient> selectedList) {
        this.selectedList = selectedList;
    }
}
