/*
 * Holds a list of banner entries, each with an ID, image URL and title, exposed only through
 * getters.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class BannerEntity {
    /**
     * No setter exists, so this stays null unless filled from outside; callers must check before
     * iterating.
     */
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class BannerListBean {
        private String ID;
        private String imageUrl;
        private String title;

        public String getID() {
            return ID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
