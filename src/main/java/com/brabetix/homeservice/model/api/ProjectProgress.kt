/*
 * Maps a project-progress JSON object onto Kotlin properties. @SerializedName links each
 * camel-case JSON key to its lower-case property name. The key imagesUrl fills a list of nested
 * ImageUrl objects.
 */
package com.brabetix.homeservice.model.api

import com.google.gson.annotations.SerializedName

/**
 * The three progress Floats have no defaults, so Kotlin callers must pass them; every String and
 * the list may be null.
 */
data class ProjectProgress(
               @SerializedName("progressOverAll")
               val progressoverall: Float,

               @SerializedName("shortTitle")
               val shorttitle: String? = null,

               @SerializedName("eia")
               val eia: String? = null,

               @SerializedName("consts")
               val consts: String? = null,

               @SerializedName("rtm")
               val rtm: String? = null,

               @SerializedName("progressStructure")
               val prostructure: Float,

               @SerializedName("progressStructureText")
               val prostructuretxt: String? = null,

               @SerializedName("progressSystem")
               val prosystem: Float,

               @SerializedName("progressSystemText")
               val prosystemtxt: String? = null,

               @SerializedName("progressArchitecture")
               val proarchitecture: Float,

               @SerializedName("progressArchitectureText")
               val proarchitecturetxt: String? = null,
               @SerializedName("imageUrl")
               val imageurl: String? = null,

               @SerializedName("imagesUrl")
               val imagesUrl: List<ImageUrl>? = null,
               @SerializedName("url")
               val url: String? = null
)
{
       data class ImageUrl(val imageUrl :String)
}
