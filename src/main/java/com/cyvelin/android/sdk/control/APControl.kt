/*
 * Base model for a controllable device, filled either from a ControlJsonModel through init or by
 * Gson through the SerializedName keys, and passed between Android components as a Parcelable.
 * writeToParcel first writes a tag naming the concrete subclass, then fourteen strings, then the
 * localIds map. CREATOR reads the tag and calls the matching subclass constructor with the tag
 * already consumed. The Parcel constructor here then reads the remaining fields in write order. A
 * tag that matches none of the eight known names makes createFromParcel throw.
 */
package com.cyvelin.android.sdk.control

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.ac.APAirConditioner
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.outlet.APOutlet
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.google.gson.annotations.SerializedName

/**
 * APControl is base class to represent any device/controllable appysnap can return.
 */
abstract class APControl : Parcelable {

    /**
     * Starts as an empty map; the Parcel constructor keeps this default when the parcel holds null
     * for it.
     */
    @SerializedName("local_id")
    var localIds: HashMap<String, String> = HashMap()

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("alternate_title")
    var titleAlternate: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * Checked by isOverkizModel and isFibaroModel.
     */
    @SerializedName("class")
    var klass: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("circuit_address")
    var circuitAddress: String? = null

    @SerializedName("host_address")
    var hostAddress: String? = null

    @SerializedName("scene_command")
    var sceneAddress: String? = null

    @SerializedName("local_host")
    var localhost: String? = null

    @SerializedName("local_port")
    var localport: String? = null

    @SerializedName("hc_name")
    var hcName: String? = null

    constructor()

    /**
     * Must read in exactly the order writeToParcel writes, minus the leading type tag that CREATOR
     * has already consumed; reordering either side shifts every field that follows.
     */
    constructor(source: Parcel) {
        this.id = source.readString()
        this.title = source.readString()
        this.titleAlternate = source.readString()
        this.type = source.readString()
        this.klass = source.readString()
        this.icon = source.readString()
        this.username = source.readString()
        this.password = source.readString()
        this.circuitAddress = source.readString()
        this.hostAddress = source.readString()
        this.sceneAddress = source.readString()
        this.localhost = source.readString()
        this.localport = source.readString()
        this.hcName = source.readString()
        // A null map read from the parcel falls back to the current empty map instead of leaving
        // localIds null.
        this.localIds = source.readSerializable() as HashMap<String, String>? ?: this.localIds
    }

    /**
     * Each subclass supplies its own action list, and the signature allows null.
     */
    abstract fun getActions(): List<APAction<*>>?

    open fun init(controlJsonModel: ControlJsonModel) {
        // Overwrites every field with the JSON model's value, including nulls; open so subclasses
        // can copy their own extra data.
        this.id = controlJsonModel.id
        this.title = controlJsonModel.title
        this.titleAlternate = controlJsonModel.titleAlternate
        this.type = controlJsonModel.type
        this.klass = controlJsonModel.klass
        this.icon = controlJsonModel.icon
        this.username = controlJsonModel.username
        this.password = controlJsonModel.password
        this.circuitAddress = controlJsonModel.circuitAddress
        this.hostAddress = controlJsonModel.hostAddress
        this.sceneAddress = controlJsonModel.sceneAddress
        this.localhost = controlJsonModel.localhost
        this.localport = controlJsonModel.localport
        this.hcName = controlJsonModel.hcName
        // Replaces the default map with the ids taken from the JSON model.
        this.localIds = controlJsonModel.localId.ids
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Type tag read back by CREATOR to pick the concrete subclass
        when (this) {
            is APAirConditioner -> dest.writeString("APAirConditioner")
            is APBlind -> dest.writeString("APBlind")
            is APDimmer -> dest.writeString("APDimmer")
            is APLight -> dest.writeString("APLight")
            is APOutlet -> dest.writeString("APOutlet")
            is APRemoteControl -> dest.writeString("APRemoteControl")
            is APScenario -> dest.writeString("APScenario")
            is APToggleSwitch -> dest.writeString("APToggleSwitch")
        }
        // The order here must match the Parcel constructor; localIds goes last as a Serializable.
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.titleAlternate)
        dest.writeString(this.type)
        dest.writeString(this.klass)
        dest.writeString(this.icon)
        dest.writeString(this.username)
        dest.writeString(this.password)
        dest.writeString(this.circuitAddress)
        dest.writeString(this.hostAddress)
        dest.writeString(this.sceneAddress)
        dest.writeString(this.localhost)
        dest.writeString(this.localport)
        dest.writeString(this.hcName)
        dest.writeSerializable(this.localIds)
    }

    /**
     * This is a case-sensitive substring test on klass, and a null klass gives false. For example,
     * klass "FibaroDimmer" makes isFibaroModel true and isOverkizModel false.
     */
    fun isOverkizModel(): Boolean = klass?.contains("Overkiz") ?: false
    fun isFibaroModel(): Boolean = klass?.contains("Fibaro") ?: false

    companion object CREATOR : Parcelable.Creator<APControl> {
        override fun createFromParcel(parcel: Parcel): APControl {
            // Reads the tag written first by writeToParcel and hands the rest of the parcel to the
            // matching subclass constructor.
            when (parcel.readString()) {
                "APAirConditioner" -> return APAirConditioner(parcel)
                "APBlind" -> return APBlind(parcel)
                "APDimmer" -> return APDimmer(parcel)
                "APLight" -> return APLight(parcel)
                "APOutlet" -> return APOutlet(parcel)
                "APRemoteControl" -> return APRemoteControl(parcel)
                "APScenario" -> return APScenario(parcel)
                "APToggleSwitch" -> return APToggleSwitch(parcel)
            }
            // Reached when the tag is null or matches none of the eight names.
            throw Exception("Type not found")
        }

        override fun newArray(size: Int): Array<APControl?> = arrayOfNulls(size)
    }
}
