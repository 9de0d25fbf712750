package com.belvoro.sutianxia.ui.home.entity;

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

        public String getName() {
            return name;
        }

        public String getFullDescription() {
            return fullDescription;
        }

        public List<String> getImageList() {
            return imageList;
        }
    }
}
