/*
 * Holds one info record with type, content, an imageUrl, state and feedback as Strings, plus the
 * product involved.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class ComplainDetailsEntity {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String type;
        private String content;
        private String imageUrl;
        /**
         * state is a String, so any branching on it compares text, and a null state matches no
         * value.
         */
        private String state;
        private String feedback;
        /**
         * This nested GqptProductBean type is separate from the one in ComplaintInfoEntity. It has
         * a photoList instead of a single photo, and no user field.
         */
        private GqptProductBean gqptProduct;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getState() {
            return state;
        }

        public String getFeedback() {
            return feedback;
        }

        public GqptProductBean getGqptProduct() {
            return gqptProduct;
        }

        public static class GqptProductBean {
            private String type;
            private String name;
            private List<String> photoList;
            /**
             * Label text lives two levels down, so reading it means walking this list, then
             * getGqptCategory, then getName, guarding each step against null.
             */
            private List<GqptProductLabelListBean> gqptProductLabelList;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public List<String> getPhotoList() {
                return photoList;
            }

            public List<GqptProductLabelListBean> getGqptProductLabelList() {
                return gqptProductLabelList;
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
}
