/*
 * Shows one pet's details. onCreate passes the unit and pet ids from the launching intent to the
 * injected presenter and asks it to fetch. The presenter then calls back showLoading, hideLoading,
 * bindData or showError. bindData fills the text views, loads the photo with Glide, and shows
 * either the vaccines list or a dash. The edit menu item opens PetEditActivity with the fetched
 * detail, and its result either refetches the pet or closes this screen.
 */
package com.brabetix.homeservice.ui.pet.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pet.edit.PetEditActivity
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoVaccinesAdapter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.activity_pet_detail.*
import org.koin.androidx.scope.currentScope

class PetDetailActivity: BaseV2Activity<PetDetailContract.View, PetDetailContract.Presenter>(), PetDetailContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val MENU_ID = "MENU_ID"
        const val PET_ID = "PET_ID"
        /**
         * Request code that start passes to startActivityForResult, so the launching activity can
         * recognise this screen's result in its own onActivityResult.
         */
        val PET_DETAIL = 400

        fun start(activity: Activity, unitId: String, petID: String, menuID: String) {
            val intent = Intent(activity, PetDetailActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(PET_ID, petID)
            intent.putExtra(MENU_ID, menuID)
            activity.startActivityForResult(intent, PET_DETAIL)
        }
    }

    override val mPresenter: PetDetailContract.Presenter by currentScope.inject()
    /**
     * The adapter callback has an empty body, so anything the adapter reports through it is
     * ignored here.
     */
    private val mPetCreateInfoVaccinesAdapter = PetCreateInfoVaccinesAdapter { vaccinesDelete, language, keyInput ->
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_detail)
        setBackToolbar(getString(R.string.pet_information))

        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))

        // The !! throws if UNIT_ID or PET_ID is missing from the intent, though start always puts
        // both. init must run before fetch because the presenter reads its lateinit unitId in
        // fetch.
        mPresenter.init(intent.getStringExtra(UNIT_ID)!!, intent.getStringExtra(PET_ID)!!)
        mPresenter.fetch()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.action_edit -> {

                // This reads the presenter's lateinit petDetail, which is assigned only after a
                // fetch returns code OK. Tapping edit before that throws
                // UninitializedPropertyAccessException.
                PetEditActivity.start(this, mPresenter.petDetail, intent.getStringExtra(UNIT_ID)!!, intent.getStringExtra(PET_ID)!!, intent.getStringExtra(MENU_ID)!!)
            }
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        val item = menu.findItem(R.id.action_edit)
        val s = SpannableString(getString(R.string.edit))
        // A bold span covering the whole title, from 0 to its length, makes the Edit menu text
        // bold.
        s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
        item.setTitle(s)

        return super.onCreateOptionsMenu(menu)
    }

    override fun showLoading() = progressBar.show()
    override fun hideLoading() = progressBar.hide()
    override fun showError(message: String) = snackError(message)
    override fun bindData(data: PetDetail) {
        // The adapter and layout manager are reassigned on every bindData call, so a refetch after
        // an edit reuses the same adapter instance.
        vaccinesRecyclerView.apply {
            adapter = mPetCreateInfoVaccinesAdapter
            layoutManager = LinearLayoutManager(vaccinesRecyclerView.context)
        }
        tvNeutered.text = data.profile.sex
        Glide.with(this)
                .load(data.profile.imageUrl)
                .placeholder(R.drawable.ic_pet_dog_cat)
                .into(imageIcon)
        tvNamePet.text = data.profile.name
        tvBreedPet.text = data.profile.petBreed
        tvAddressPet.text = data.profile.address
        tvTypePet.text = data.profile.petType
        tvWeightPet.text = data.profile.weight
        tvDateOfBirthPet.text = data.profile.birthDate
        tvAgePet.text = data.profile.age
        // Only an empty string becomes "-". A null characteristic fails the == true test, falls to
        // the else branch and is assigned as null. For example, "" shows "-" while null leaves the
        // view blank.
        if (data.profile.characteristic?.isEmpty() == true) {
            tvCharacteristic.text = "-"
        } else {
            tvCharacteristic.text = data.profile.characteristic
        }
        if (data.profile.disease?.isEmpty() == true) {
            tvDisease.text = "-"
        } else {
            tvDisease.text = data.profile.disease
        }

        // An empty vaccines list swaps the RecyclerView for a "-" label. A non-empty list does the
        // reverse and passes its size as the third argument.
        if (data.profile.vaccines.isEmpty()) {
            vaccinesRecyclerView.hide()
            tvVaccines.text = "-"
            tvVaccines.show()
        } else {
            tvVaccines.hide()
            vaccinesRecyclerView.show()
            mPetCreateInfoVaccinesAdapter.setDataForDisplay(data.profile.vaccines, false, data.profile.vaccines.size)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any exception thrown while handling the edit result is caught and dropped.
        try {
            when (requestCode) {
                PetEditActivity.PET_EDIT -> {
                    // result codes sent back by PetEditActivity
                    when (resultCode) {
                        PetEditActivity.RESULT_UPDATED -> {
                            // RESULT_UPDATED reloads the detail so the screen shows the edited
                            // values. RESULT_DELETED closes this screen without setting a result
                            // of its own.
                            mPresenter.fetch()
                        }
                        PetEditActivity.RESULT_DELETED -> {
                            finish()
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
