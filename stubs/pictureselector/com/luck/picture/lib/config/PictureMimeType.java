// Stand-in for the PictureSelector image picker library (not served by any registry): the kinds of
// media a picker can be opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }
}
