/*
 * Room data-access interface for OrviboHome rows addressed by unit_id. Reads are observed through
 * LiveData, and changes go through suspend calls.
 */
package com.brabetix.homeservice.data.database.orvibo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brabetix.homeservice.model.database.orvibo.OrviboHome

@Dao
interface OrviboDao {

    @Query("SELECT * FROM orvibo_home WHERE unit_id = :unitId")
    fun getOrviboHome(unitId: String): LiveData<OrviboHome>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrviboHome(orviboHome: OrviboHome)

    /**
     * Changes only family_id and writes nothing when no row exists for the unit, so
     * insertOrviboHome has to run first.
     */
    @Query("UPDATE orvibo_home SET family_id = :familyId WHERE unit_id = :unitId")
    suspend fun updateFamilyId(unitId: String, familyId: String)

    @Query("DELETE FROM orvibo_home WHERE unit_id = :unitId")
    suspend fun deleteOrviboHome(unitId: String)

    @Query("DELETE FROM orvibo_home")
    suspend fun deleteAll()

}
