package vc.siriventures.hsa.admin.ui.chat.imageSeletor

/**
 * Represents an exception which could be thrown during process of getting files from camera/gallery/etc
 */
class EasyImageException : Throwable {
    /**
     * @param message exception message
     */
    constructor(message: String) : this(message, null)

    /**
     * @param cause exception whose message is reused, or an empty message if it has none
     */
    constructor(cause: Throwable) : this(cause.message ?: "", cause)

    /**
     * @param message exception message
     * @param cause underlying Throwable, if any
     */
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
