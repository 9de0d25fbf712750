/*
 * Wraps a list of name and ID pairs, built either empty or with both values. Nothing here checks
 * that IDs are unique or non-null.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class TableListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String ID;

        public ListBean() {
        }

        public ListBean(String name, String ID) {
            this.name = name;
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public String getID() {
            return ID;
        }
    }
}
