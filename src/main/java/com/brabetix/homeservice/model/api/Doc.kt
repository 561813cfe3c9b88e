package com.brabetix.homeservice.model.api

/**
 * Both properties are mutable, so implementers must expose settable title and url.
 */
interface Doc {
    var title: String
    var url: String
}
