/*
 * Wraps a list of area rows.
 */
package com.sellavik.app.module.bean;

import java.util.Collections;
import java.util.List;

public class CityBean {
    List<ProvinceBean.AreaData> rows;

    /**
     * Returns the immutable empty list instead of null when no rows were set, so callers can
     * iterate without a null check.
     */
    public List<ProvinceBean.AreaData> getRows() {
        return rows == null ? Collections.<ProvinceBean.AreaData>emptyList() : rows;
    }

    public void setRows(List<ProvinceBean.AreaData> rows) {
        this.rows = rows;
    }
}
