/*
 * Holds one info object with imageUrl, name, weixin and tel, all Strings with getters only. Any of
 * them, or info itself, may be null.
 */
package com.belvoro.sutianxia.ui.mine.entity;

public class KeFuEntity {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String imageUrl;
        private String name;
        private String weixin;
        private String tel;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getTel() {
            return tel;
        }
    }
}
