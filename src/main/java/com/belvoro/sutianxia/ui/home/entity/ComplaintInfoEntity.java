/*
 * Describes one product record: its type, name, photo, counters and date as Strings, plus a nested
 * user and a list of labels whose text sits two levels down in gqptCategory.name. Reading a label
 * name means walking getGqptProductLabelList, then getGqptCategory, then getName, and any step can
 * yield null.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class ComplaintInfoEntity {
    private GqptProductBean gqptProduct;

    public GqptProductBean getGqptProduct() {
        return gqptProduct;
    }

    public static class GqptProductBean {
        private String type;
        private String name;
        /**
         * A single photo String here, unlike the photoList in ProductInfoEntity and
         * ProductListEntity.
         */
        private String photo;
        private String viewNum;
        private String isReplyNum;
        private String createDate;
        private GqptUserBean gqptUser;
        private List<GqptProductLabelListBean> gqptProductLabelList;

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

        public String getIsReplyNum() {
            return isReplyNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        public List<GqptProductLabelListBean> getGqptProductLabelList() {
            return gqptProductLabelList;
        }

        public static class GqptUserBean {
            private String photo;
            private String nickName;

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }
        }

        /**
         * Each label wraps a category object rather than holding its name directly, so a null
         * gqptCategory leaves that label without text.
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
