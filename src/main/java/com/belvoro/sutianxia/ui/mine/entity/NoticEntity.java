/*
 * Holds a list of notices; only DataBean is Serializable, so a single notice can go where Java
 * serialization is required, such as an Intent extra, while the wrapper cannot.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;
import java.util.List;

public class NoticEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ID;
        private String type;
        /**
         * A String like every other field, so a read-or-unread test has to compare text.
         */
        private String isRead;
        private String createDate;
        private String content;

        public String getID() {
            return ID;
        }

        public String getType() {
            return type;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
