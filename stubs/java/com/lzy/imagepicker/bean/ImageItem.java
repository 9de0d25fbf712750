// Replacement for lzy imagepicker's ImageItem, with this app's non-stock local flag: a picked
// file is local (to be uploaded), a picture made from a URL with ImageItem(url, false) is not.
// Two items are equal when their paths are.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    private boolean local = true;

    public ImageItem() {
    }

    public ImageItem(String path, boolean local) {
        this.path = path;
        this.local = local;
    }

    public String getPath() {
        return path;
    }

    public boolean isLocal() {
        return local;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
