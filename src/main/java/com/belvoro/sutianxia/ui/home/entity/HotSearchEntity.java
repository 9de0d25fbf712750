/*
 * Wraps a list of beans that each carry one keyword string; the list itself may be null.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class HotSearchEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
