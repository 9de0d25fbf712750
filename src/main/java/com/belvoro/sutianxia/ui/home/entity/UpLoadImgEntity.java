/*
 * Holds a list of image Strings, null until filled, with no setter.
 */
package com.belvoro.sutianxia.ui.home.entity;

import java.util.List;

public class UpLoadImgEntity {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
