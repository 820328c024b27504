/*
 * A mutable width and height pair. equals compares both fields, and callers such as PhotoPicker
 * change instances in place.
 */
package com.talnotix.yxj.util;

public class PhotoSize {
    public int width;
    public int height;

    public PhotoSize() {
        this(0, 0);
    }

    public PhotoSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public boolean equals(Object o) {
        if ((o instanceof PhotoSize)) {
            PhotoSize p = (PhotoSize) o;
            return width == p.width && height == p.height;
        }
        return false;
    }
}
