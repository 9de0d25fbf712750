/*
 * Holds one product's content: name, description, two String image lists, an optional video and
 * cover, an area label and a list of labels. Labels reuse LableEntity.ListBean, so they carry its
 * select flag and are Serializable through that type.
 */
package com.belvoro.sutianxia.ui.home.entity;

import com.belvoro.sutianxia.ui.mine.entity.LableEntity;

import java.util.List;

public class PublicInfoEntity {
    private GqptProductBean gqptProduct;

    public GqptProductBean getGqptProduct() {
        return gqptProduct;
    }

    public static class GqptProductBean {
        private String name;
        private String fullDescription;
        private List<String> imageList;
        private List<String> photoList;
        private String video;
        private String videophoto;
        private String areaLabel;
        private List<LabelBean> gqptProductLabelList;

        public String getName() {
            return name;
        }

        public String getFullDescription() {
            return fullDescription;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public String getVideo() {
            return video;
        }

        public String getVideophoto() {
            return videophoto;
        }

        public String getAreaLabel() {
            return areaLabel;
        }

        public List<LabelBean> getGqptProductLabelList() {
            return gqptProductLabelList;
        }
    }

    /**
     * 标签：gqptCategory 的 ID、name 与添加标签页的条目相同
     */
    public static class LabelBean {
        /**
         * Because this is LableEntity.ListBean, its select value starts false. It can be handed
         * straight to code that takes that type.
         */
        private LableEntity.ListBean gqptCategory;

        public LableEntity.ListBean getGqptCategory() {
            return gqptCategory;
        }
    }
}
