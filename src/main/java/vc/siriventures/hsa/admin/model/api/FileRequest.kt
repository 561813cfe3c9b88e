package vc.siriventures.hsa.admin.model.api

/**
 * Contains the properties required to get an upload url for the file being uploaded
 *
 * @property filename is the name of the file to be uploaded
 */
interface FileRequest {
    /**
     * Nullable, so an implementation may be built without a name; callers need to handle a missing
     * filename.
     */
    val filename: String?
}
