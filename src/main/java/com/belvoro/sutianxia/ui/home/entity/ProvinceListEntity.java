/*
 * Wraps a list of provinces, each with name, ID and a choose flag. Beans can be built empty or
 * from a name and ID.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class ProvinceListEntity {
    private List<ProvinceListBean> provinceList;

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public static class ProvinceListBean {
        private String name;
        private String ID;
        /**
         * Starts false and changes only through setChoose; it is independent of name and ID, so
         * building a bean with the two-argument constructor leaves it false.
         */
        private boolean choose;

        public ProvinceListBean() {
        }

        public ProvinceListBean(String name, String ID) {
            this.name = name;
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public String getID() {
            return ID;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
