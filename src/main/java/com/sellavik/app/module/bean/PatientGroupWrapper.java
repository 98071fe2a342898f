/*
 * Holds a list of PatientGroup rows and a totalUserNum count.
 */
package com.sellavik.app.module.bean;

import java.util.Collections;
import java.util.List;

public class PatientGroupWrapper {
    List<PatientGroup> rows;

    /**
     * Returns an immutable empty list instead of null while rows is unset, so callers can iterate
     * without a null check but cannot add to the result.
     */
    public List<PatientGroup> getRows() {
        return rows == null ? Collections.<PatientGroup>emptyList() : rows;
    }

    public void setRows(List<PatientGroup> rows) {
        this.rows = rows;
    }

    int totalUserNum;

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }
}
