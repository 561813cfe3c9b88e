/*
 * Holds one device record decoded by Gson, with its nested properties and parameter list. Gson
 * writes the fields by reflection, so the private setters and read-only properties are still
 * filled, and keys missing from the JSON keep the initializers shown.
 */
package com.cyvelin.android.code.data.rest.JsonModel.fibaro

import com.google.gson.annotations.SerializedName

class DeviceJsonModel {
    /**
     * Only Gson writes id; Kotlin code outside the class cannot set it.
     */
    @SerializedName("id")
    var id: Int = 0
        private set
    @SerializedName("name")
    val name: String = ""
    @SerializedName("type")
    val type: String = ""
    @SerializedName("baseType")
    val baseType: String = ""
    /**
     * These flags default to true when their key is absent.
     */
    @SerializedName("enabled")
    val enabled: Boolean = true
    @SerializedName("visible")
    val visible: Boolean = true
    @SerializedName("isPlugin")
    val isPlugin: Boolean = true

    @SerializedName("properties")
    val properties: Properties = Properties()

    class Properties {
        @SerializedName("parameters")
        val parameters: List<Parameter> = listOf()

        @SerializedName("value")
        val value: String = ""
    }

    class Parameter {
        @SerializedName("id")
        var id: Int = 0
            private set
        @SerializedName("lastReportedValue")
        var lastReportedValue: Int = 0
            private set
        @SerializedName("lastSetValue")
        var lastSetValue: Int = 0
            private set
        @SerializedName("size")
        var size: Int = 0
            private set
        @SerializedName("value")
        var value: Int = 0
            private set
    }
}
