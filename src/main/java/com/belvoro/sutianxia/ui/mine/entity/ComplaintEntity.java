/*
 * Wraps a list of entries, each with ID, state, createDate and a nested product that carries only
 * its name.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class ComplaintEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String state;
        private String createDate;
        /**
         * May be null, so reading the product name needs a guard before calling getName.
         */
        private GqptProductBean gqptProduct;

        public String getID() {
            return ID;
        }

        public String getState() {
            return state;
        }

        public String getCreateDate() {
            return createDate;
        }

        public GqptProductBean getGqptProduct() {
            return gqptProduct;
        }

        public static class GqptProductBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
