/*
 * Models a full product record and its evaluations. GqptProductBean carries text fields, two
 * String lists of media, an optional video with its cover, counters and an isCollect value as
 * Strings, a nested user and category labels. GqptEvaluateListBean entries each carry content, a
 * date, a buserId and their own user. The two nested GqptUserBean classes share a name but are
 * distinct types, and only the product one has loginName.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class ProductInfoEntity {
    private GqptProductBean gqptProduct;
    /**
     * Independent of gqptProduct: either field can be filled while the other is null, so each
     * needs its own null check.
     */
    private List<GqptEvaluateListBean> gqptEvaluateList;

    public GqptProductBean getGqptProduct() {
        return gqptProduct;
    }

    public List<GqptEvaluateListBean> getGqptEvaluateList() {
        return gqptEvaluateList;
    }

    public static class GqptProductBean {
        private String name;
        private String createDate;
        private String areaLabel;
        /**
         * price is a String, so formatting or comparing it as a number requires parsing first, and
         * a null price must be handled before display.
         */
        private String price;
        /**
         * video and videophoto are independent Strings; nothing here ensures one is set when the
         * other is.
         */
        private String video;
        private String videophoto;
        /**
         * photoList and imageList are two separate String lists with no rule linking them, and
         * either may be null or empty on its own.
         */
        private List<String> photoList;
        private List<String> imageList;
        private String fullDescription;
        /**
         * isCollect, viewNum and isReplyNum are all Strings, so a check on isCollect is a text
         * comparison and the other two must be parsed before arithmetic.
         */
        private String isCollect;
        private String viewNum;
        private String isReplyNum;
        private GqptUserBean gqptUser;
        private List<GqptProductLabelListBean> gqptProductLabelList;

        public String getName() {
            return name;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAreaLabel() {
            return areaLabel;
        }

        public String getPrice() {
            return price;
        }

        public String getVideo() {
            return video;
        }

        public String getVideophoto() {
            return videophoto;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getFullDescription() {
            return fullDescription;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getIsReplyNum() {
            return isReplyNum;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        public List<GqptProductLabelListBean> getGqptProductLabelList() {
            return gqptProductLabelList;
        }

        /**
         * Distinct from GqptEvaluateListBean.GqptUserBean, so code must import or qualify the
         * right one; only this type has getLoginName.
         */
        public static class GqptUserBean {
            private String ID;
            private String photo;
            private String nickName;
            private String loginName;

            public String getID() {
                return ID;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }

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

    public static class GqptEvaluateListBean {
        private String content;
        private String createDate;
        private String buserId;
        private GqptUserBean gqptUser;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getBuserId() {
            return buserId;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        /**
         * Same simple name as the product's user class but a separate type without loginName, so
         * passing one where the other is expected will not compile.
         */
        public static class GqptUserBean {
            private String ID;
            private String photo;
            private String nickName;

            public String getID() {
                return ID;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
