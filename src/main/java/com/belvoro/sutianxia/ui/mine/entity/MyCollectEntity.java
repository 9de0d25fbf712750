/*
 * Holds a list of items with ID, type, name, isHot, photos, a user carrying loginName and category
 * labels, plus a select flag for each item.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class MyCollectEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String type;
        private String name;
        private String isHot;
        /**
         * photoList may be null or empty, so take the first element only after checking its size.
         */
        private List<String> photoList;
        private GqptUserBean gqptUser;
        private List<GqptProductLabelListBean> gqptProductLabelList;
        /**
         * Unlike the getter-only data fields, select starts false and changes only through
         * setSelect, so each item keeps its own value. For example, calling setSelect(true) on two
         * of five items leaves the other three false.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIsHot() {
            return isHot;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        public List<GqptProductLabelListBean> getGqptProductLabelList() {
            return gqptProductLabelList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class GqptUserBean {
            private String loginName;

            public String getLoginName() {
                return loginName;
            }
        }

        /**
         * Label names sit in gqptCategory.name, so each label read walks two getters and either
         * can give null.
         */
        public static class GqptProductLabelListBean {
            private GqptCategoryBean gqptCategory;

            public GqptCategoryBean getGqptCategory() {
                return gqptCategory;
            }

            public static class GqptCategoryBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
