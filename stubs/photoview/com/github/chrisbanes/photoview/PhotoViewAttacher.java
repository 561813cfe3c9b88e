/*
 * Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes:PhotoView), which no registry here serves:
 * the zoom settings of a PhotoView; only the largest zoom is kept.
 */
package com.github.chrisbanes.photoview;

public class PhotoViewAttacher {
    private float maximumScale = 3f;

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        // Unchecked here; the library throws unless it exceeds the medium scale.
        this.maximumScale = maximumScale;
    }
}
