/*
 * Models a list of hot entries. Each entry has type, name, photo, viewNum and isHot Strings, a
 * nested user holding only loginName, and category labels reached through gqptCategory.name.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class IndexHotEntity {
    private List<AllListBean> allList;

    public List<AllListBean> getAllList() {
        return allList;
    }

    public static class SupplyDemandHotListBean {
    }

    public static class OtherHotListBean {
    }

    public static class AllListBean {
        private String ID;
        private String type;
        private String name;
        private String photo;
        private String viewNum;
        /**
         * isHot is a String, not a boolean, so testing it is a text comparison, and a null value
         * matches nothing.
         */
        private String isHot;
        private GqptUserBean gqptUser;
        private List<GqptProductLabelListBean> gqptProductLabelList;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getViewNum() {
            return viewNum;
        }

        /**
         * This is the only setter on this bean, so viewNum is the one field callers can overwrite
         * after the object is filled. It stays a String, so a caller that increments it must parse
         * and re-format it, for example turning "41" into "42".
         */
        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public String getIsHot() {
            return isHot;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        public List<GqptProductLabelListBean> getGqptProductLabelList() {
            return gqptProductLabelList;
        }

        public static class GqptUserBean {
            private String loginName;

            public String getLoginName() {
                return loginName;
            }
        }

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
