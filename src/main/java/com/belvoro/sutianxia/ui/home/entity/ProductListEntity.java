/*
 * Holds a list of product summaries, each with ID, type, name, a labels String, a photoList,
 * price, counters, createDate, isHot and a user carrying only loginName.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class ProductListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String type;
        private String name;
        /**
         * Labels come as one String here rather than as the label list used by ProductInfoEntity,
         * so any splitting into separate labels is left to the caller.
         */
        private String labels;
        private List<String> photoList;
        private String price;
        private String viewNum;
        private String isReplyNum;
        private String createDate;
        private String isHot;
        private GqptUserBean gqptUser;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getLabels() {
            return labels;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public String getPrice() {
            return price;
        }

        public String getViewNum() {
            return viewNum;
        }

        /**
         * viewNum is the only field with a setter, so callers can overwrite it in place. For
         * instance, they can replace "9" with "10" after parsing and re-formatting.
         */
        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public String getIsReplyNum() {
            return isReplyNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getIsHot() {
            return isHot;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        public static class GqptUserBean {
            private String loginName;

            public String getLoginName() {
                return loginName;
            }
        }
    }
}
