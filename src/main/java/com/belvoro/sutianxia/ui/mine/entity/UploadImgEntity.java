/*
 * Holds the list of image paths or URLs an upload answer returns.
 */
package com.belvoro.sutianxia.ui.mine.entity;

import java.util.List;

public class UploadImgEntity {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
