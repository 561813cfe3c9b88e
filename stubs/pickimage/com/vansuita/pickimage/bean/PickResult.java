/*
 * Stand-in for PickImage (com.github.jrvansuita:PickImage), which no registry here serves: the picked image
 * (its Uri and its Bitmap: the camera's inline one, or the gallery's read from its Uri) or the error.
 */
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;
import android.net.Uri;

public class PickResult {
    private final Uri uri;
    private final Bitmap bitmap;
    private final Throwable error;

    public PickResult(Uri uri, Bitmap bitmap, Throwable error) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.error = error;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Throwable getError() {
        return error;
    }
}
