package com.brabetix.homeservice.model.api.community

import com.brabetix.homeservice.data.database.Store
import java.util.Locale

data class Tag(val id: String,
          val name: String? = null,
          val nameEn: String? = null,
          val orderNo: String? = null,
          val iconUrl: String? = null) {

    companion object {

        /**
         * Each read builds a new Tag, and equality is by data class fields, so compare by id
         * rather than identity.
         */
        val addTag: Tag
            get() = Tag("ADD")

        val allTag: Tag
            get() = Tag("ALL")
    }

    // Thai name when the app locale is Thai, otherwise the English name
    val localeName: String?
        get() = if (Store.locale == Locale("th")) name else nameEn
}
