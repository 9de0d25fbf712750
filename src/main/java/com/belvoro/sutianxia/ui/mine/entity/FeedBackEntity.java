/*
 * Holds one data object with a content String and a replyContent String. Either can be null when
 * it was not filled in.
 */
package com.belvoro.sutianxia.ui.mine.entity;

public class FeedBackEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String replyContent;

        public String getContent() {
            return content;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
