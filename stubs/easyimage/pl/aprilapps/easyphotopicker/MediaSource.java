/*
 * Stand-in for EasyImage (com.github.jkwiecien:EasyImage), which no registry here serves: where picked
 * media came from.
 */
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    /**
     * Only GALLERY exists in this stub, while EasyImage's MediaSource also names camera, document
     * and chooser sources.
     */
    GALLERY
}
