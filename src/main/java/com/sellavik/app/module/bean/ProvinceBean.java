package com.sellavik.app.module.bean;

import java.util.List;

/**
 * List of provinces (CityBean holds cities).
 */
public class ProvinceBean {

    List<AreaData> rows;

    public List<AreaData> getRows() {
        return rows;
    }

    /**
     * A province, city or district.
     */
    public static class AreaData {

        int areaId;
        String name;
        /**
         * The districts of a city.
         */
        List<AreaData> districts;

        public int getAreaId() {
            return areaId;
        }

        public String getName() {
            return name;
        }

        public List<AreaData> getDistricts() {
            return districts;
        }
    }
}
