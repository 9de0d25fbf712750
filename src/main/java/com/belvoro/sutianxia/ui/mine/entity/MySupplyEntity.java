/*
 * Holds the list of the user's own published items as read from a server answer, one DataBean per
 * item. Nothing in these classes assigns a field except setStatus, so the values come from
 * whatever fills the object from outside, and the status of a single row can be changed in place
 * afterwards.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class MySupplyEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value is held as a String, including counts such as viewNum and isReplyNum and the
     * createDate, so a caller that needs a number or a date must parse it and handle an empty or
     * missing value itself.
     */
    public static class DataBean {
        private String ID;
        private String type;
        private String circleId;
        private String name;
        private String lables;
        /**
         * The only list-valued field of a row; the getter hands back the list as stored, so
         * changes made through it reach this row.
         */
        private List<String> photoList;
        private String delFlag;
        private String status;
        private String reason;
        private String viewNum;
        private String isReplyNum;
        private String createDate;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getName() {
            return name;
        }

        public String getLables() {
            return lables;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter, so a shown row's status can be updated locally without loading the list
         * again.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getIsReplyNum() {
            return isReplyNum;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
