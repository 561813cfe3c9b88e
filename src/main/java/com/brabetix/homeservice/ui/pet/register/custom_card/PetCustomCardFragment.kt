/*
 * Shows a preview of a pet card and lets the user pick the card's colour from a four-column grid.
 * onViewCreated hides the QR view and loads the saved profile. It then fills the colour grid from
 * the PetSetting argument and binds the card in one of two ways: from the PetDetail argument's
 * card when the mode is "UPDATE_PET", otherwise from the PetCreate handed in through setDetail.
 * Tapping a colour recolours the background and icon and stores the colour's id on that same
 * PetCreate, which getPetCardColor returns.
 */
package com.brabetix.homeservice.ui.pet.register.custom_card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.NonScrollableGridLayoutManager
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMY
import com.brabetix.homeservice.util.toDate
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.util.Locale
import org.jetbrains.anko.backgroundColor
import org.koin.androidx.scope.currentScope

class PetCustomCardFragment :
    BaseV2Fragment<PetCustomCardContract.View, PetCustomCardContract.Presenter>(),
    PetCustomCardContract.View {

    companion object {
        /**
         * Puts the setting, detail and mode into the arguments under the keys that onViewCreated
         * reads back; both parcelables must be supplied, because onViewCreated unwraps them with
         * !!.
         */
        fun start(
            petSetting: PetSetting,
            petDetail: PetDetail,
            mode: String
        ): PetCustomCardFragment {
            val fragment = PetCustomCardFragment()
            val args = Bundle()
            args.putParcelable("PET_SETTING", petSetting)
            args.putParcelable("PET_DETAIL", petDetail)
            args.putString("PET_MODE", mode)
            fragment.arguments = args
            return fragment
        }
    }

    override val mPresenter: PetCustomCardContract.Presenter by currentScope.inject()

    /**
     * Data being registered: setDetail replaces it, bindCreateDataCardPet reads it, and colour
     * taps write its petCardColorId.
     */
    private var mCreate = PetCreate()
    private var mSetting = PetSetting()
    private var mProfile = Profile()
    private var mDetail = PetDetail()
    /**
     * Master names that bindCreateDataCardPet compares with displayEn to choose the English or the
     * displayTh label.
     */
    private var petTypeAndBreedNameForMaster = PetCreate.nameTypeAndBreedFormMaster()

    /**
     * Runs on a colour tap and needs the view to exist (requireView); Color.parseColor throws
     * IllegalArgumentException when data.color is not a colour string it recognises.
     */
    private val mPetCustomCardAdapter =
        PetCustomCardAdapter { data ->
            val imageView: ImageView = requireView().findViewById(R.id.imageDetailBackground)
            imageView.backgroundColor = Color.parseColor(data.color)
            val cardView: CardView = requireView().findViewById(R.id.cardRoundIcon)
            cardView.setCardBackgroundColor(Color.parseColor(data.color))

            mCreate.petCardColorId = data.objectId
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pet_custom_card, container, false)
    }

    /**
     * Must run before onViewCreated in create mode, since the bind step reads mCreate there; it
     * swaps in the whole object, so a colour id set on the previous one is not kept.
     */
    fun setDetail(
        create: PetCreate,
        nameTypeAndBreedFormMaster: PetCreate.nameTypeAndBreedFormMaster
    ) {
        mCreate = create
        petTypeAndBreedNameForMaster = nameTypeAndBreedFormMaster
    }

    /**
     * Returns the same instance the colour handler writes to, so petCardColorId is the last tapped
     * colour, or whatever the passed-in object held.
     */
    fun getPetCardColor(): PetCreate {
        return mCreate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val qrView: CardView = requireView().findViewById(R.id.qrView)
        qrView.hide()

        // Must come before the bind below, which shows the owner's name and phone from mProfile.
        getProfilePreferences()

        val list: RecyclerView = requireView().findViewById(R.id.list)
        list.adapter = mPetCustomCardAdapter
        list.layoutManager = NonScrollableGridLayoutManager(list.context, 4)

        val buttonNext: AppCompatButton = requireView().findViewById(R.id.buttonNext)
        buttonNext.setOnClickListener {
            mPresenter.createPet()
        }

        // If the argument, its detail or petId is null, toString on the null yields the text
        // "null", which the presenter receives.
        mPresenter.init(arguments?.getParcelable<PetDetail>("PET_DETAIL")?.detail?.petId.toString())
        mSetting = arguments?.getParcelable<PetSetting>("PET_SETTING")!!
        // In update mode bindDetailDataCardPet sets this same list again after flagging the saved
        // colour as selected.
        mPetCustomCardAdapter.setData(mSetting.petCardColors)

        mDetail = arguments?.getParcelable<PetDetail>("PET_DETAIL")!!
        val petMode = arguments?.getString("PET_MODE")
        // Any other mode, including a missing one, takes the create path.
        if (petMode == "UPDATE_PET") {
            bindDetailDataCardPet()
        } else {
            bindCreateDataCardPet()
        }


    }

    @SuppressLint("SetTextI18n")
    fun bindCreateDataCardPet() {
        val imagePet: ImageView = requireView().findViewById(R.id.imagePet)
        Glide.with(requireContext())
            .load(mCreate.imageBitmap)
            .placeholder(R.drawable.ic_pet_dog_cat_small)
            .centerCrop()
            .into(imagePet)

        val textName: TextView = requireView().findViewById(R.id.tvTitleName)
        textName.text = mCreate.name

        // An empty petType means the label is looked up by petTypeId; the English label is shown
        // only when it equals the master type name. If no type matches, tvType keeps its layout
        // text.
        if (mCreate.petType == "") {
            mSetting.petTypes.forEach {
                if (it.objectId == mCreate.petTypeId) {
                    if (petTypeAndBreedNameForMaster.nameTypeFormMaster == it.displayEn) {
                        val textType: TextView = requireView().findViewById(R.id.tvType)
                        textType.text = it.displayEn
                    } else {
                        val textType: TextView = requireView().findViewById(R.id.tvType)
                        textType.text = it.displayTh
                    }
                }
            }
        } else {
            val textType: TextView = requireView().findViewById(R.id.tvType)
            textType.text = mCreate.petType
        }


        // [0] throws IndexOutOfBoundsException when no pet type has mCreate.petTypeId; breeds are
        // matched in the same way as types above.
        if (mCreate.petBreed == "") {
            mSetting.petTypes.filter {
                it.objectId == mCreate.petTypeId
            }[0].petBreeds.forEach { petBreeds ->
                if (petBreeds.objectId == mCreate.petBreedId) {
                    if (petTypeAndBreedNameForMaster.nameBreedFormMaster == petBreeds.displayEn) {
                        val textBreed: TextView = requireView().findViewById(R.id.tvBreedName)
                        textBreed.text = petBreeds.displayEn
                    } else {
                        val textBreed: TextView = requireView().findViewById(R.id.tvBreedName)
                        textBreed.text = petBreeds.displayTh
                    }
                }
            }
        } else {
            val textBreed: TextView = requireView().findViewById(R.id.tvBreedName)
            textBreed.text = mCreate.petBreed
        }


        // When no sex matches petSexId, tvSex is left unchanged.
        mSetting.petSexes.forEach {
            if (it.objectId == mCreate.petSexId) {
                val textSex: TextView = requireView().findViewById(R.id.tvSex)
                textSex.text =it.display
            }
        }
        val textDateOfBirth: TextView = requireView().findViewById(R.id.tvDateOfBirth)
        // A null birthdate sets the text to null, so the view shows nothing.
        textDateOfBirth.text = mCreate.birthdate?.toDate()?.reportDMY()


        val textAge: TextView = requireView().findViewById(R.id.tvAge)
        textAge.text = calculateAge(mCreate.birthdate)


        val textOwnerName: TextView = requireView().findViewById(R.id.tvNameOwner)
        textOwnerName.text = mProfile.firstname

        val textPhoneNumber: TextView = requireView().findViewById(R.id.tvPhoneNumber)
        // Shows a fixed placeholder when the profile has no phone number.
        textPhoneNumber.text = mProfile.phoneNumber ?: "XXX-XXX-XXXX"
    }

    @SuppressLint("SetTextI18n")
    fun bindDetailDataCardPet() {
        val imagePet: ImageView = requireView().findViewById(R.id.imagePet)
        // Unlike the create path, the image is loaded without centerCrop.
        Glide.with(requireContext())
            .load(mDetail.card.imageUrl)
            .placeholder(R.drawable.ic_pet_dog_cat_small)
            .into(imagePet)

        val textName: TextView = requireView().findViewById(R.id.tvTitleName)
        textName.text = mDetail.card.name

        val textType: TextView = requireView().findViewById(R.id.tvType)
        textType.text = mDetail.card.petType

        val textBreed: TextView = requireView().findViewById(R.id.tvBreedName)
        textBreed.text = mDetail.card.petBreed

        val textSex: TextView = requireView().findViewById(R.id.tvSex)
        textSex.text =mDetail.card.sex

        val textDateOfBirth: TextView = requireView().findViewById(R.id.tvDateOfBirth)
        textDateOfBirth.text = mDetail.card.birthDate

        val textAge: TextView = requireView().findViewById(R.id.tvAge)
        textAge.text = mDetail.card.age

        val textOwnerName: TextView = requireView().findViewById(R.id.tvNameOwner)
        textOwnerName.text = mDetail.card.contactName

        val textPhoneNumber: TextView = requireView().findViewById(R.id.tvPhoneNumber)
        textPhoneNumber.text = mDetail.card.phone ?: "XXX-XXX-XXXX"

        // Flags every colour whose id equals the card's saved colour; flags already set on other
        // colours are not cleared.
        mSetting.petCardColors.filter {
            it.objectId == mDetail.card.petCardColorId
        }.forEach {
            it.isSelect = true
        }
        mPetCustomCardAdapter.setData(mSetting.petCardColors)
    }

    private fun getProfilePreferences() {
        // The profile is stored as JSON under "meProfile" in the private "MeProfile" preferences.
        val prefs = context?.getSharedPreferences("MeProfile", Context.MODE_PRIVATE)
        // If no profile is saved, fromJson on "" returns null, and an empty profile is kept.
        val data = Gson().fromJson<Profile>(prefs?.getString("meProfile", ""), Profile::class.java)
        mProfile = data ?: Profile()
    }

    /**
     * Takes the first 19 characters as an ISO local date-time and ignores days: a birth on
     * 2020-03-15T08:30:00 with today 2021-05-20 gives 1 year, 2 months, which is shown as "1 Y 2
     * M". Input shorter than 19 characters makes substring throw.
     */
    private fun calculateAge(dataOfBirth: String?): String {
        val birthDate = LocalDateTime.parse(dataOfBirth?.substring(0, 19))
            .toLocalDate()
        val today: LocalDate = LocalDate.now()

        val age: Period = Period.between(birthDate, today)

        val ageYear: Int = age.years
        val ageMonth: Int = age.months
        val ageString: String
        // Under a full month prints "< 1" with the month unit; a zero part is left out of the
        // other cases. English suffixes are used only when the default language code is "en".
        if (ageYear == 0 && ageMonth == 0) {
            ageString =
                if (Locale.getDefault().language == "en") "< 1 M" else "< 1 เดือน"
        } else if (ageYear == 0 && ageMonth > 0) {
            ageString =
                if (Locale.getDefault().language == "en") "$ageMonth M" else "$ageMonth เดือน"
        } else if (ageYear > 0 && ageMonth == 0) {
            ageString =
                if (Locale.getDefault().language == "en") "$ageYear Y" else "$ageYear ปี"
        } else {
            ageString =
                if (Locale.getDefault().language == "en") "$ageYear Y $ageMonth M" else "$ageYear ปี $ageMonth เดือน"
        }
        return ageString
    }

    override fun showError(message: String) {
        TODO("Not yet implemented")
    }
}
