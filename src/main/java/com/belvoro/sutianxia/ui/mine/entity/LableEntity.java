/*
 * Wraps a list of labels, each with ID, name and a select flag. Only ListBean is Serializable, not
 * the wrapper, so single labels can go through serialized channels such as an Android Intent extra
 * while the whole entity cannot.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.io.Serializable;
import java.util.List;

public class LableEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String ID;
        private String name;
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
