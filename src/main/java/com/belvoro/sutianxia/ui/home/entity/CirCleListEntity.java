/*
 * Carries two lists of circles, joinList and data, with the same image, name and curNum fields in
 * each. The two bean types differ only in the name of their id field: circleId in one, ID in the
 * other.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class CirCleListEntity {
    private List<JoinListBean> joinList;
    private List<DataBean> data;

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class JoinListBean {
        /**
         * Named circleId here but ID in DataBean, so code that handles both lists must read the id
         * through different getters.
         */
        private String circleId;
        private String imageUrl;
        private String name;
        private String curNum;

        public String getCircleId() {
            return circleId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getCurNum() {
            return curNum;
        }
    }

    public static class DataBean {
        private String ID;
        private String imageUrl;
        private String name;
        private String curNum;

        public String getID() {
            return ID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getCurNum() {
            return curNum;
        }
    }
}
