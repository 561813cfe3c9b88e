/*
 * Every parameter has a default, so a no-argument constructor exists. Readers that use it keep a
 * null name and empty lists for missing fields.
 */
package com.brabetix.homeservice.model.api

/**
 * A titled group of the project's phone directory: each entry is a name with its phone numbers.
 */
data class PhoneDirectoryGroup(
        val name: String? = null,
        val directories: List<Directory> = listOf()
) {
    data class Directory(
            val name: String? = null,
            val phones: List<String> = listOf()
    )
}
