/*
 * Pairs a name with an int img value, both set only by the constructor and never changed.
 */
package com.belvoro.sutianxia.ui.home.entity;

public class ModuleEntity {
    private String name;
    private int img;

    public ModuleEntity(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
