/*
 * Lets the user pick which of the pets passed in by the caller to move, then submits the move for
 * the unit. The adapter keeps the checked state on each PetList. Every item tap runs
 * updateCheckBoxAll, which copies the selected ids into the presenter's petMoveList, syncs the
 * select-all box, and relabels and enables the submit button. Submitting hides the button area and
 * calls the presenter, which reports back through showLoading, hideLoading, showError or
 * movePetComplete.
 */
package com.brabetix.homeservice.ui.pet.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import java.util.ArrayList
import java.util.Locale

import org.koin.androidx.scope.currentScope

class PetTransferActivity : BaseV2Activity<PetTransferContract.View, PetTransferContract.Presenter>(), PetTransferContract.View {

    override val mPresenter: PetTransferContract.Presenter by currentScope.inject()
    private var petListAll: ArrayList<PetList> = ArrayList()
    private var mPetTransferAdapter: PetTransferAdapter = PetTransferAdapter { updateCheckBoxAll() }

    companion object {
        val PET_TRANSFER = 1
        /**
         * onCreate reads these extras back under the same UNIT_ID and PET_LIST keys. The caller
         * gets the result under request code PET_TRANSFER, and movePetComplete only calls finish
         * without setting a result.
         */
        fun start(activity: Activity, petList: ArrayList<PetList>, unitId: String) {
            val intent = Intent(activity, PetTransferActivity::class.java)
            intent.putExtra("UNIT_ID", unitId)
            intent.putParcelableArrayListExtra("PET_LIST", petList)
            activity.startActivityForResult(intent, PET_TRANSFER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_transfer)

        setBackToolbar(getString(R.string.pet_move_pet))
        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))
        // A missing list falls back to empty, so the screen opens with no rows and the button
        // stays disabled.
        petListAll = intent.getParcelableArrayListExtra("PET_LIST") ?: ArrayList()
        disableButton()

        findViewById<RecyclerView>(R.id.petAllUnitList).apply {
            adapter = mPetTransferAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        findViewById<LinearLayout>(R.id.selectAllLayout).setOnClickListener {
            findViewById<CheckBox>(R.id.checkBoxAll).toggle()
        }

        findViewById<CheckBox>(R.id.checkBoxAll).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPetTransferAdapter.selectAll()
            }else {
                // This listener also runs when updateCheckBoxAll clears the box after one pet is
                // deselected. The size check clears every selection only when all pets were
                // selected, so deselecting a single pet keeps the others selected.
                if (mPresenter.petMoveList.petIds.size == petListAll.size) {
                    mPetTransferAdapter.unselectAll()
                    // unselectAll does not call back into the activity, so the ids and the button
                    // label are refreshed here.
                    updateCheckBoxAll()
                }
            }
        }

        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener {
            // The submit area is hidden before the request, and showError shows it again
            // after an error.
            findViewById<LinearLayout>(R.id.layoutButtonSubmit).hide()
            mPresenter.movePet()
        }

        mPetTransferAdapter.setData(petListAll)
        // init must run before any submit because the presenter's unitId is lateinit; a missing
        // extra becomes an empty id.
        mPresenter.init(intent.getStringExtra("UNIT_ID") ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateCheckBoxAll() {
        mPresenter.petMoveList.petIds = mPetTransferAdapter.getItemSelected()
        findViewById<CheckBox>(R.id.checkBoxAll).isChecked = petListAll.size == mPresenter.petMoveList.petIds.size

        // The label puts the count in place of keyFields in pet_move_pet_order, so 3 selected pets
        // show that text with 3. An s is appended only for counts above 1 when the default display
        // language is English. A count of zero restores the plain title and disables the button.
        if (mPresenter.petMoveList.petIds.size > 1) {
            if (Locale.getDefault().displayLanguage == "English") {
                findViewById<AppCompatButton>(R.id.buttonSubmit).text = getString(R.string.pet_move_pet_order).replace("keyFields", mPresenter.petMoveList.petIds.size.toString(), false)+"s"
            }else {
                findViewById<AppCompatButton>(R.id.buttonSubmit).text = getString(R.string.pet_move_pet_order).replace("keyFields", mPresenter.petMoveList.petIds.size.toString(), false)
            }
            enableButton()
        }else if (mPresenter.petMoveList.petIds.size == 1) {
            findViewById<AppCompatButton>(R.id.buttonSubmit).text = getString(R.string.pet_move_pet_order).replace("keyFields", mPresenter.petMoveList.petIds.size.toString(), false)
            enableButton()
        }else {
            findViewById<AppCompatButton>(R.id.buttonSubmit).text = getString(R.string.pet_move_pet)
            disableButton()
        }
    }

    /**
     * The button stays visible but is dimmed to half opacity and ignores taps.
     */
    private fun disableButton() {
        findViewById<AppCompatButton>(R.id.buttonSubmit).alpha = 0.5f
        findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = false
    }

    private fun enableButton() {
        findViewById<AppCompatButton>(R.id.buttonSubmit).alpha = 1f
        findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = true
    }

    override fun movePetComplete() {
        finish()
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        findViewById<LinearLayout>(R.id.layoutButtonSubmit).show()
        snackError(message)
    }
}
