/*
 * Holds a list of evaluation entries, each with content, a creation date, a buserId and a nested
 * user giving ID, photo and nickName.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class EvaluateListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String createDate;
        /**
         * buserId sits beside gqptUser, whose own ID may or may not match it; nothing here ties
         * the two together.
         */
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
