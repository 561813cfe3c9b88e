package com.brabetix.homeservice.model.database.orvibo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The password is held as an MD5 digest, and familyId may be null. One row per unit.
 */
@Entity(tableName = "orvibo_home")
data class OrviboHome(@PrimaryKey @ColumnInfo(name = "unit_id") val unitId: String,
                      @ColumnInfo(name = "username") val username: String,
                      @ColumnInfo(name = "password_md5") val passwordMD5: String,
                      @ColumnInfo(name = "family_id") val familyId: String? = null)
