package com.brabetix.homeservice.model.api

/**
 * Both properties are mutable and may be null, so implementers must expose settable title and url.
 */
interface Doc {
    var title: String?
    var url: String?
}
