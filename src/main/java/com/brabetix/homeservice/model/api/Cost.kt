/*
 * A Doc whose url is mapped to the costUrl key by Gson.
 */
package com.brabetix.homeservice.model.api

import com.google.gson.annotations.SerializedName

data class Cost(override var title: String?, @SerializedName("costUrl") override var url: String?) : Doc
