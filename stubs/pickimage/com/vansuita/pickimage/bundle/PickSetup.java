/*
 * Stand-in for PickImage (com.github.jrvansuita:PickImage), which no registry here serves: the texts of the pick
 * dialog.
 */
package com.vansuita.pickimage.bundle;

import java.io.Serializable;

public class PickSetup implements Serializable {
    /**
     * Fixed texts with no setters; the library's PickSetup lets each be set.
     */
    private final String title = "Choose";
    private final String cameraButtonText = "Camera";
    private final String galleryButtonText = "Gallery";

    public String getTitle() {
        return title;
    }

    public String getCameraButtonText() {
        return cameraButtonText;
    }

    public String getGalleryButtonText() {
        return galleryButtonText;
    }
}
