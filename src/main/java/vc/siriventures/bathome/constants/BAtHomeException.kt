/*
 * Exception that carries a numeric status, one of the companion codes.
 */
package vc.siriventures.bathome.constants

class BAtHomeException(val status: Int) : Exception() {

    companion object {
        const val HOST_NOT_FOUND = 1
        const val API_ERROR = 0
    }
}
