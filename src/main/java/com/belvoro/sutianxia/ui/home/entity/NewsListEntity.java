/*
 * Wraps a list of news summaries, each with ID, title, image and createDate, all Strings with
 * getters only. Unlike NewsDetailsEntity, no content is carried here.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class NewsListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String ID;
        private String title;
        private String image;
        private String createDate;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
