/*
 * Models one circle's detail result: a header InfoBean, an isJoin value kept as a String, and a
 * list of DataBean entries that each carry a nested GqptUserBean. All values are read-only from
 * here, since the classes expose getters only and no setters or constructors beyond the default.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class CirCleDetailsEntity {
    private InfoBean info;
    /**
     * A String, not a boolean, so callers compare its text rather than test it directly; it is
     * null if absent.
     */
    private String isJoin;
    /**
     * May be null as well as empty, so check both before binding rows.
     */
    private List<DataBean> data;

    public InfoBean getInfo() {
        return info;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class InfoBean {
        private String imageUrl;
        private String name;
        private String curNum;
        private String nickName;
        private String remark;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getCurNum() {
            return curNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class DataBean {
        private String ID;
        private String name;
        /**
         * viewNum and isReplyNum are Strings, so any arithmetic or sorting on them needs parsing
         * first.
         */
        private String viewNum;
        private String isReplyNum;
        private String createDate;
        /**
         * Nested user object that is null whenever none was supplied, so guard before reading its
         * photo or nickName.
         */
        private GqptUserBean gqptUser;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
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
