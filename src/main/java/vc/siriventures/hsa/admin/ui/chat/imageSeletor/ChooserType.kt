/*
 * Picks the source pair offered: camera with gallery, or camera with documents.
 */
package vc.siriventures.hsa.admin.ui.chat.imageSeletor

enum class ChooserType {

    /**
     * 1. Camera
     * 2. Gallery
     */
    CAMERA_AND_GALLERY,

    /**
     * 1. Camera
     * 2. Documents
     */
    CAMERA_AND_DOCUMENTS
}
