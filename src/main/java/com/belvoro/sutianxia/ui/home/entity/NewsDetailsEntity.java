/*
 * Holds one news item's title, creation date and content as Strings, all null until filled, with
 * getters only.
 */
package com.belvoro.sutianxia.ui.home.entity;

public class NewsDetailsEntity {
    private String title;
    private String createDate;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
