/*
 * Room data-access interface for the saving_credit_card table. Reads return observable LiveData,
 * and writes are suspend functions that must be called from a coroutine.
 */
package com.brabetix.homeservice.data.database.creditcard

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard

@Dao
interface SavingCreditCardDao {

    @Query("SELECT * FROM saving_credit_card")
    fun getSavingCreditCards(): LiveData<List<SavingCreditCard>>

    @Query("DELETE FROM saving_credit_card WHERE cardToken = :cardToken")
    suspend fun deleteCreditCard(cardToken: String)

    /**
     * REPLACE overwrites an existing row with a conflicting key instead of failing, so saving a
     * card again updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCreditCard(creditCard: SavingCreditCard)

    @Query("DELETE FROM saving_credit_card")
    suspend fun deleteAll()
}
