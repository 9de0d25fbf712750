/*
 * Holds a list of replies, each with its own fields plus a nested GqptUserBean carrying the
 * replying user's photo and nickname.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class ReplyEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has two photo fields: this row's own photo and, separately, the photo inside gqptUser, which
     * belongs to the user who replied.
     */
    public static class DataBean {
        private String ID;
        private String isRead;
        private String productType;
        /**
         * productType and productId together point at the item the reply belongs to; both are
         * Strings, so a numeric id has to be parsed by the caller.
         */
        private String productId;
        private String name;
        private String photo;
        private String content;
        private String createDate;
        private GqptUserBean gqptUser;

        public String getID() {
            return ID;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public GqptUserBean getGqptUser() {
            return gqptUser;
        }

        /**
         * Only photo and nickName are kept for the replying user.
         */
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
    }
}
