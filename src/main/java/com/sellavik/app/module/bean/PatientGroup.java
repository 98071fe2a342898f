package com.sellavik.app.module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the doctor's patients, as listed in PatientGroupWrapper.
 */
public class PatientGroup {

    int groupId;
    String groupName;
    int groupUserNum;
    List<Patient> users = new ArrayList<>();

    /**
     * A copy with the same name and count but no users yet, for collecting a filtered subset with
     * addUser.
     */
    public static PatientGroup createCopy(PatientGroup group) {
        PatientGroup copy = new PatientGroup();
        copy.groupId = group.groupId;
        copy.groupName = group.groupName;
        copy.groupUserNum = group.groupUserNum;
        return copy;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    /**
     * Never null: a group without users answers an empty list.
     */
    public List<Patient> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public void addUser(Patient patient) {
        getUsers().add(patient);
    }
}
