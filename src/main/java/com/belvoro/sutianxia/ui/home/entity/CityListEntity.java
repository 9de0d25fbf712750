/*
 * Wraps a list of city names. CityListBean can be built empty or with a name, so lists can also be
 * assembled in code.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class CityListEntity {
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public static class CityListBean {
        private String name;

        public CityListBean() {
        }

        public CityListBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
