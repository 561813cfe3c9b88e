/*
 * Builds the request for creating or updating a pet: photo, type, breed, name, birth date, weight,
 * sex, neutered flag, characteristic, disease and vaccine history are each written into mCreatePet
 * as the user edits them. Master data comes from the PetSetting argument. When vaccines arrive
 * through bindVaccinesData, the "Other" vaccine is split off. The form is then either filled from
 * a PetDetail in update mode or shown with the first-tier pet types. Type, breed and vaccine
 * choices return from PetSearchActivity through one result launcher, and the hosting code reads
 * the outcome through getPetDetail, getNameTypeAndBreedMaster and getImageToUpload.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.NonScrollableGridLayoutManager
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.component.photo_chooser.ImagePicker
import com.brabetix.homeservice.component.photo_chooser.PhotoBottomSheet
import com.brabetix.homeservice.model.api.DataPicker
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetCreate.VaccineHistoryList
import com.brabetix.homeservice.model.api.pet.PetCreate.nameTypeAndBreedFormMaster
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetSetting.PetTypeList
import com.brabetix.homeservice.model.api.pet.PetSetting.PetTypeList.PetBreedList
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.pet.register.search.PetSearchActivity
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.compress
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMY
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCalendar
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.util.toISO8601
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.scope.currentScope

/**
 * Serves as the MVP view for a presenter injected from the Koin scope and as the ImagePicker
 * listener, so picked photos arrive in returnImageFromDialog.
 */
class PetCreateInfoFragment(): BaseV2Fragment<PetCreateInfoContract.View, PetCreateInfoContract.Presenter>(),
    PetCreateInfoContract.View, ImagePicker.Listener {

    override val mPresenter: PetCreateInfoContract.Presenter by currentScope.inject()
    lateinit var imagePicker: ImagePicker
    lateinit var photoBottomSheet: PhotoBottomSheet
    /**
     * Filled only by getImageToUpload, which clears and rebuilds it on every call, so it never
     * holds images from an earlier call.
     */
    private val imageToUpload = arrayListOf<Pair<String, ByteArray>>()

    /**
     * Vaccines still offered by the search screen; an entry leaves this list when selected
     * (updateVaccinesList) and returns, in master order, when its row is deleted.
     */
    private val vaccinesListFromMaster = ArrayList<PetVaccinesSetting>()
    /**
     * Parallel to vaccinesSelectListLanguage and vaccinesSelectListKeyInput: the three lists are
     * always added to and removed from at the same index and handed to the vaccines adapter
     * together.
     */
    private val vaccinesSelectList = ArrayList<PetVaccinesSetting>()
    private val vaccinesSelectListLanguage = ArrayList<String>()
    private val vaccinesSelectListKeyInput = ArrayList<String>()

    /**
     * Replaced on every setPickerCalendar call, so the sheet reopens on the last picked date.
     */
    private var mDatePicker = DatePickerBottomSheet()
    /**
     * The request body under construction; listeners and bind methods write into it directly
     * instead of collecting fields at submit time.
     */
    internal var mCreatePet = PetCreate()
    /**
     * Holds the display names of the chosen type and breed, or the typed-in text, for
     * getNameTypeAndBreedMaster.
     */
    private val petTypeAndBreedNameForMaster = nameTypeAndBreedFormMaster()
    //for get type
    private var typeAdapterSelect =  PetSetting.PetTypeList()
    //keep master data
    internal var petSetting: PetSetting = PetSetting()
    //for bind data to edit
    private var petDetail: PetDetail = PetDetail()

    /**
     * Earliest selectable birth date, fixed at one hundred years before the moment the fragment is
     * constructed.
     */
    private val minDate: Calendar = Calendar.getInstance().apply {
        add(Calendar.YEAR, -100)
    }
    //keep for bind datePicker to edit mode
    internal val petSexResultPicker = DataPicker("", -1)

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun showError(message: String) {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pet_create_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "!!" throws if the PET_SETTING argument is missing, so the fragment must be created
        // through start or with an equivalent bundle.
        petSetting = arguments?.getParcelable("PET_SETTING")!!

        // Passing this fragment makes it the picker's listener; multiple gallery selection is
        // turned off so a single profile photo is chosen.
        imagePicker = ImagePicker(this)
        imagePicker.setMultipleGallery(false)
        photoBottomSheet = PhotoBottomSheet.newInstance(imagePicker)

        view.findViewById<RecyclerView>(R.id.petTypeSelectList).apply {
            adapter = mPetCreateInfoTypeAdapter
            // Three-column grid for the first-tier types, those with orderNo 3 or lower.
            layoutManager = NonScrollableGridLayoutManager(context, 3)
        }

        view.findViewById<RecyclerView>(R.id.vaccinesRecyclerView).apply {
            adapter = mPetCreateInfoVaccinesAdapter
            layoutManager = LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        }

        view.findViewById<ImageView>(R.id.petImageProfile).setOnClickListener {
            selectImageProfile()
        }

        view.findViewById<LinearLayout>(R.id.iconCameraView).setOnClickListener {
            selectImageProfile()
        }

        // The search screen offers only vaccines not already selected, because selected ones are
        // removed from vaccinesListFromMaster.
        view.findViewById<TextView>(R.id.tvAddVaccine).setOnClickListener {
            val intent = Intent(activity, PetSearchActivity::class.java).apply {
                putExtra("KEY_SEARCH", "VACCINES")
                putParcelableArrayListExtra("PET_VACCINES", vaccinesListFromMaster)
            }
            launchActivity.launch(intent)
        }

        // The type search lists only types with orderNo above 3 and is prefilled with the current
        // type text.
        view.findViewById<TextView>(R.id.tvType).setOnClickListener {
            val tvType = view.findViewById<TextView>(R.id.tvType)
            val valueSearch = if (tvType.text.isNotEmpty()) {tvType.text.toString()} else {""}

            val intent = Intent(activity, PetSearchActivity::class.java).apply {
                putExtra("KEY_SEARCH", "TYPE")
                putParcelableArrayListExtra("PET_TYPE", mPresenter.typeOtherMaster)
                putExtra("TEXT_SEARCH", valueSearch)
            }
            launchActivity.launch(intent)
        }

        // The breed search gets typeAdapterSelect, whose breed list has had its "Other" entry
        // removed.
        view.findViewById<TextView>(R.id.tvBreed).setOnClickListener {
            val tvBreed = view.findViewById<TextView>(R.id.tvBreed)
            val valueSearch = if (tvBreed.text.isNotEmpty()) {tvBreed.text.toString()} else {""}

            val intent = Intent(activity, PetSearchActivity::class.java).apply {
                putExtra("KEY_SEARCH", "BREED")
                putExtra("PET_BREED", typeAdapterSelect)
                putExtra("TEXT_SEARCH", valueSearch)
            }
            launchActivity.launch(intent)
        }

        // Clearing the breed resets both the master breed id and any typed-in breed text.
        view.findViewById<AppCompatImageView>(R.id.iconBreedCancel).setOnClickListener {
            mCreatePet.petBreedId = ""
            mCreatePet.petBreed = ""
            view.findViewById<TextView>(R.id.tvBreed).text = ""
            view.findViewById<AppCompatImageView>(R.id.iconBreedCancel).visibility = View.INVISIBLE
        }

        // Clearing the type also hides the breed input, since breeds are offered per type.
        view.findViewById<AppCompatImageView>(R.id.iconTypeCancel).setOnClickListener {
            mCreatePet.petTypeId = ""
            mCreatePet.petType = ""
            view.findViewById<TextView>(R.id.tvType).text = ""
            view.findViewById<AppCompatImageView>(R.id.iconTypeCancel).visibility = View.INVISIBLE
            view.findViewById<LinearLayout>(R.id.inputBreedLayout).hide()
        }

        //checkbox
        view.findViewById<TextView>(R.id.tvNeutered).setOnClickListener {
            // Tapping the label toggles the checkbox, and the change listener below keeps
            // isNeutered in step, including when bindDetailForUpdate sets isChecked.
            view.findViewById<CheckBox>(R.id.checkboxNeutered).toggle()
        }
        view.findViewById<CheckBox>(R.id.checkboxNeutered).setOnCheckedChangeListener { _, isChecked ->
            mCreatePet.isNeutered = isChecked
        }

        // EditText
        view.findViewById<EditText>(R.id.editNamePet).apply {
            // Whitespace-only input empties the field and stores ""; otherwise the trimmed text is
            // stored, so "  Max " saves "Max" while the field still shows the spaces.
            addTextChangedListener(TextWatcherExtend {
                val inputString = it.trim()
                if (inputString.isEmpty()){
                    view.findViewById<EditText>(R.id.editNamePet).text.clear()
                    mCreatePet.name = ""
                } else {
                    mCreatePet.name = inputString
                }
            })
        }
        view.findViewById<EditText>(R.id.editWeight).apply {
            // The filter lets through only digits with one point, and the watcher then rejects a
            // lone "." or "-": "12.5" stores 12.5, while "." clears the field and stores 0.0.
            this.filters = arrayOf(decimalInputFilter)
            addTextChangedListener(TextWatcherExtend {
                if (it.trim().isNotEmpty() && it != "." && it != "-") {
                    mCreatePet.weight = it.trim().toDouble()
                } else {
                    view.findViewById<EditText>(R.id.editWeight).text.clear()
                    mCreatePet.weight = 0.0
                }
            })
        }
        view.findViewById<EditText>(R.id.editCharacteristic).apply {
            addTextChangedListener(TextWatcherExtend {
                val inputString = it.trim()
                if (inputString.isEmpty()){
                    view.findViewById<EditText>(R.id.editCharacteristic).text.clear()
                    mCreatePet.characteristic = ""
                } else {
                    mCreatePet.characteristic = inputString
                }
            })
        }
        view.findViewById<EditText>(R.id.editDisease).apply {
            addTextChangedListener(TextWatcherExtend {
                val inputString = it.trim()
                if (inputString.isEmpty()){
                    view.findViewById<EditText>(R.id.editDisease).text.clear()
                    mCreatePet.disease = ""
                } else {
                    mCreatePet.disease = inputString
                }
            })
        }

        // Shows whichever picker setPickerCalendar built most recently.
        view.findViewById<ConstraintLayout>(R.id.dateOfBirthLayout).setOnClickListener {
            mDatePicker.show(requireFragmentManager(), "")
        }

        // The first picker opens on today and allows dates from minDate up to now.
        setPickerCalendar(Calendar.getInstance(), minDate, Calendar.getInstance())

        val petMode = arguments?.getString("PET_MODE")
        // In create mode, sex defaults to the first entry of petSexes, which must not be empty;
        // update mode sets it later in bindDetailForUpdate.
        if (petMode != "UPDATE_PET"){
            mCreatePet.petSexId = petSetting.petSexes[0].objectId
            petSexResultPicker.pickerResult = petSetting.petSexes[0].display
            petSexResultPicker.index = 0
            view.findViewById<TextView>(R.id.tvSex).text = petSetting.petSexes[0].display
        }

        //choose pet sex
        view.findViewById<ConstraintLayout>(R.id.pickerView).setOnClickListener {
            val sexes = petSetting.petSexes
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(sexes.map { it.display ?: "" }.toTypedArray(), petSexResultPicker.index) { dialog, which ->
                    mCreatePet.petSexId = sexes[which].objectId
                    petSexResultPicker.pickerResult = sexes[which].display
                    petSexResultPicker.index = which
                    requireView().findViewById<TextView>(R.id.tvSex).text = sexes[which].display
                    dialog.dismiss()
                }
                .show()
        }

        //get type and vaccines
        mPresenter.fetch()
        // Splits types by orderNo: orderNo 2 lands in typeStartMaster, which bindVaccinesData
        // shows in the grid, while orderNo 5 lands in typeOtherMaster for the search screen. A
        // null orderNo throws.
        mPresenter.typeStartMaster = ArrayList(petSetting.petTypes.filter { it.orderNo!! <= 3 })
        mPresenter.typeOtherMaster = ArrayList(petSetting.petTypes.filter { it.orderNo!! > 3 })
    }

    /**
     * Fills the first-tier type grid; it is called only in create mode.
     */
    private fun bindTypeData(data: ArrayList<PetSetting.PetTypeList>) {
        mPetCreateInfoTypeAdapter.setData(data)
    }

    /**
     * Fills every field from the PET_DETAIL argument. It runs from bindVaccinesData so that the
     * vaccine master data is ready before the history is matched, and it hides the type grid
     * because the type is shown as text instead.
     */
    private fun bindDetailForUpdate(){
        petDetail = arguments?.getParcelable("PET_DETAIL") ?: PetDetail()
        //check view is first type to hide
        requireView().findViewById<RecyclerView>(R.id.petTypeSelectList).hide()

        //bind profile image
        Glide.with(requireContext())
            .load(petDetail.detail.imageUrl)
            .placeholder(R.drawable.ic_pet_dog_cat_small)
            .into(requireView().findViewById(R.id.petImageProfile))
        // Keeps the stored image URL so an unchanged photo carries over; returnImageFromDialog
        // overwrites it when a new photo is picked.
        mCreatePet.imageUrl = petDetail.detail.imageUrl

        //bind type and breed
        val petTypeIndex = petSetting.petTypes.indexOfFirst { it.objectId == petDetail.detail.petTypeId }
        // The Gson round trip builds a separate copy, so removing the "Other" breed below does not
        // alter petSetting's own breed list.
        typeAdapterSelect = Gson().fromJson(Gson().toJson(petSetting.petTypes[petTypeIndex]), PetSetting.PetTypeList::class.java)
        // A stored type whose English display is "Other" becomes the presenter's typeOther, which
        // bindTypeSelect needs for typed-in types.
        if (petSetting.petTypes[petTypeIndex].displayEn == "Other") {
            mPresenter.typeOther = petSetting.petTypes[petTypeIndex]
        }
        //set "other"
        val breedOtherIndex = typeAdapterSelect.petBreeds.indexOfFirst { it.displayEn == "Other" }
        // breedOther supplies the id that bindBreedSelect records for typed-in breeds; it is
        // removed so the breed search lists only real breeds.
        mPresenter.breedOther = typeAdapterSelect.petBreeds[breedOtherIndex]
        typeAdapterSelect.petBreeds.removeAt(breedOtherIndex)
        //check having data from master
        val petBreedIndex = typeAdapterSelect.petBreeds.indexOfFirst { it.objectId == petDetail.detail.petBreedId }
        // A breed id found among the master breeds is bound by its display name with no typed
        // text.
        if (petBreedIndex != -1) {
            val breedSelectMaster = typeAdapterSelect.petBreeds[petBreedIndex]
            //if not other breed
            if (breedSelectMaster.objectId != mPresenter.breedOther.objectId) {
                bindBreedSelect(breedSelectMaster, Locale.getDefault().language, "")
            }
        } else {
            //no data from master but may have itself
            if (typeAdapterSelect.petBreeds.size == 0){ //is other type
                typeAdapterSelect = PetSetting.PetTypeList()
            }
            // check language and select breedTypeOther
            bindBreedSelect(mPresenter.breedOther, Locale.getDefault().language,
                petDetail.detail.petBreed ?: "") // petDetail.detail.petBreed is breedTypeOther
        }

        //bind name
        requireView().findViewById<EditText>(R.id.editNamePet).setText(petDetail.detail.name)

        //bind birth of date
        val dateOfBirth = petDetail.detail.birthDate?.toDate()
        // Reopens the picker on the stored birth date, keeping the range minDate to now.
        if (dateOfBirth != null) {
            dateOfBirth.toCalendar()?.let { setPickerCalendar(it, minDate, Calendar.getInstance()) }
        }
        // Rebuilds a year-month-day-weekday string for reportDMY. The month gets +1 because
        // Calendar.MONTH counts from 0, so the third month is written as 3, not 2.
        requireView().findViewById<TextView>(R.id.tvDateOfBirth).text = reportDMY(
            (petDetail.detail.birthDate?.toDate()?.toCalendar()?.get(Calendar.YEAR).toString() + "-" +
                    petDetail.detail.birthDate?.toDate()?.toCalendar()?.let { it.get(Calendar.MONTH) + 1 }.toString() + "-" +
                    petDetail.detail.birthDate?.toDate()?.toCalendar()?.get(Calendar.DAY_OF_MONTH).toString() + "-" +
                    petDetail.detail.birthDate?.toDate()?.toCalendar()?.get(Calendar.DAY_OF_WEEK).toString()).toDate())
        // The stored birth date string is reused as is, without the reformatting that
        // setPickerCalendar applies to new picks.
        mCreatePet.birthdate = petDetail.detail.birthDate

        //weight
        requireView().findViewById<EditText>(R.id.editWeight).setText(petDetail.detail.weight.toString())

        //sex
        val sexIndex = petSetting.petSexes.indexOfFirst { it.objectId == petDetail.detail.petSexId }
        // Restores the sex exactly as create mode and the dialog would, so the dialog opens with
        // the stored row checked.
        mCreatePet.petSexId = petSetting.petSexes[sexIndex].objectId
        petSexResultPicker.pickerResult = petSetting.petSexes[sexIndex].display
        petSexResultPicker.index = sexIndex
        requireView().findViewById<TextView>(R.id.tvSex).text = petSetting.petSexes[sexIndex].display

        //checkbox
        requireView().findViewById<CheckBox>(R.id.checkboxNeutered).isChecked = petDetail.detail.isNeutered == true

        //Characteristics
        requireView().findViewById<EditText>(R.id.editCharacteristic).setText(petDetail.detail.characteristic)

        //disease
        requireView().findViewById<EditText>(R.id.editDisease).setText(petDetail.detail.disease)

        //vaccines
        petDetail.detail.vaccines.forEachIndexed { _, vaccineHistoryList ->
            mPresenter.vaccinesMaster.forEachIndexed { _, petVaccinesSetting ->
                if (vaccineHistoryList.vaccineId == petVaccinesSetting.objectId && petVaccinesSetting.code != "OTHER") {
                    vaccinesSelectList.add(petVaccinesSetting)
                    vaccinesSelectListLanguage.add(Locale.getDefault().language)
                    vaccinesSelectListKeyInput.add("")
                    // Moves the vaccine out of the search list and appends its history entry to
                    // mCreatePet.vaccines.
                    updateVaccinesList(petVaccinesSetting, "")

                } else if (vaccineHistoryList.vaccineId == petVaccinesSetting.objectId) {
                    // The empty setting has no objectId, so the delete callback finds this row by
                    // its key input instead.
                    vaccinesSelectList.add(PetVaccinesSetting())
                    vaccinesSelectListLanguage.add(Locale.getDefault().language)
                    vaccinesSelectListKeyInput.add(vaccineHistoryList.vaccine ?: "")
                    updateVaccinesList(PetVaccinesSetting(), vaccineHistoryList.vaccine ?: "")
                }
            }
        }

        // One adapter refresh after the loop, passing the same list objects the delete callback
        // later edits.
        mPetCreateInfoVaccinesAdapter.setData(vaccinesSelectList, vaccinesSelectListLanguage, vaccinesSelectListKeyInput, true)
    }

    /**
     * A master breed shows its Thai or English name according to the language returned by the
     * search, while the type name always follows the device locale. The "Other" breed, or one
     * without an id, shows keyInput instead.
     */
    private fun bindBreedSelect(breedSelect: PetSetting.PetTypeList.PetBreedList, language: String, keyInput: String) {
        if (breedSelect.objectId != null && breedSelect.displayEn != "Other") {
            when(language){
                "th" -> {
                    requireView().findViewById<TextView>(R.id.tvBreed).text = breedSelect.displayTh
                    if (Locale.getDefault().language == "th") {
                        petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayTh
                    } else {
                        petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayEn
                    }
                    petTypeAndBreedNameForMaster.nameBreedFormMaster = breedSelect.displayTh
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tvBreed).text = breedSelect.displayEn
                    if (Locale.getDefault().language == "th") {
                        petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayTh
                    } else {
                        petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayEn
                    }
                    petTypeAndBreedNameForMaster.nameBreedFormMaster = breedSelect.displayEn
                }
            }
            mCreatePet.petBreedId = breedSelect.objectId
            mCreatePet.petBreed = "" //clear breed other for create
        }  else {
            //Breed other
            requireView().findViewById<TextView>(R.id.tvBreed).text = keyInput
            if (Locale.getDefault().language == "th") {
                petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayTh
            } else {
                petTypeAndBreedNameForMaster.nameTypeFormMaster = typeAdapterSelect.displayEn
            }
            petTypeAndBreedNameForMaster.nameBreedFormMaster = keyInput
            // A typed-in breed is sent as the "Other" breed's id together with the typed text.
            mCreatePet.petBreedId = mPresenter.breedOther.objectId
            mCreatePet.petBreed = keyInput
        }
        // Both branches end with a breed shown, so the cancel icon is made visible.
        requireView().findViewById<AppCompatImageView>(R.id.iconBreedCancel).visibility = View.VISIBLE
    }

    /**
     * Binds a type returned from the search screen; a null objectId means the user typed a type
     * that is not in the master data.
     */
    private fun bindTypeSelect(data: PetSetting.PetTypeList, language: String, keyInput: String) {
        if (data.objectId != null) {
            when(language){
                "th" -> {
                    requireView().findViewById<TextView>(R.id.tvType).text = data.displayTh
                    petTypeAndBreedNameForMaster.nameTypeFormMaster = data.displayTh
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tvType).text = data.displayEn
                    petTypeAndBreedNameForMaster.nameTypeFormMaster = data.displayEn
                }
            }
            mCreatePet.petTypeId = data.objectId
            mCreatePet.petType = "" //clear type other for create
            // Takes a separate copy of the type and strips its "Other" breed, remembering it in
            // breedOther, so the breed search lists only real breeds.
            typeAdapterSelect = Gson().fromJson(Gson().toJson(data), PetSetting.PetTypeList::class.java)
            //find than remove "other" in breed select list
            val breedOtherIndex = typeAdapterSelect.petBreeds.indexOfFirst { it.displayEn == "Other" }
            mPresenter.breedOther = typeAdapterSelect.petBreeds[breedOtherIndex]
            typeAdapterSelect.petBreeds.removeAt(breedOtherIndex)
        } else {
            // Type other
            //update to view
            requireView().findViewById<TextView>(R.id.tvType).text = keyInput
            //update for service request
            petTypeAndBreedNameForMaster.nameTypeFormMaster = keyInput
            // A typed-in type uses the id of typeOther, which is set when the "OTHER" grid tile is
            // tapped or in update mode, and its first breed becomes breedOther.
            mCreatePet.petTypeId = mPresenter.typeOther.objectId
            mCreatePet.petType = keyInput
            mPresenter.breedOther = mPresenter.typeOther.petBreeds[0]
            //make empty adapter for breed select list "other"
            typeAdapterSelect = PetSetting.PetTypeList()
        }
        requireView().findViewById<AppCompatImageView>(R.id.iconTypeCancel).visibility = View.VISIBLE
    }

    /**
     * Appends to the three parallel lists together, refreshes the adapter, then records the
     * history entry and removes the vaccine from the search list.
     */
    private fun bindVaccinesSelect(data: PetVaccinesSetting, language: String, keyInput: String) {
        vaccinesSelectList.add(data)
        vaccinesSelectListLanguage.add(language)
        vaccinesSelectListKeyInput.add(keyInput)
        mPetCreateInfoVaccinesAdapter.setData(vaccinesSelectList, vaccinesSelectListLanguage, vaccinesSelectListKeyInput, true)
        updateVaccinesList(data, keyInput)
    }

    /**
     * Works on a copy of data. The "Other" vaccine becomes vaccineOther, used for typed-in
     * vaccines, and the rest become the search list.
     */
    override fun bindVaccinesData(data: ArrayList<PetVaccinesSetting>) {
        //find than remove "other" in vaccines select list
        val newVaccinesList = ArrayList(data)
        val vaccineOtherIndex = newVaccinesList.indexOfFirst { it.displayEn == "Other" }
        mPresenter.vaccineOther = newVaccinesList[vaccineOtherIndex]
        newVaccinesList.removeAt(vaccineOtherIndex)
        vaccinesListFromMaster.clear()
        vaccinesListFromMaster.addAll(newVaccinesList)

        //check petMode
        val petMode = arguments?.getString("PET_MODE")
        // Only the exact mode "UPDATE_PET" fills the form from the pet detail; any other mode
        // shows the type grid.
        if (petMode == "UPDATE_PET"){
            bindDetailForUpdate()
        } else {
            bindTypeData(mPresenter.typeStartMaster)
        }
    }

    /**
     * Builds a new picker whose callback shows the picked date, stores it through toDate and
     * toISO8601, and then builds a fresh picker on the picked date with the maximum refreshed to
     * now.
     */
    fun setPickerCalendar(now: Calendar, minDate:Calendar, maxDate: Calendar) {
        mDatePicker = DatePickerBottomSheet(now, false, minDate, maxDate) {
            requireView().findViewById<TextView>(R.id.tvDateOfBirth).text = reportDMY(
                "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH) +1}-${it.get(Calendar.DAY_OF_MONTH)}-${it.get(Calendar.DAY_OF_WEEK)}".toDate())
            mCreatePet.birthdate = "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH) +1}-${it.get(Calendar.DAY_OF_MONTH)}-${it.get(Calendar.DAY_OF_WEEK)}".toDate().toISO8601()
            setPickerCalendar(it, minDate, Calendar.getInstance())
        }
    }

    /**
     * Registered as a property initializer so registration happens before the fragment starts.
     * Non-OK results are ignored, and a result is routed by the first non-null extra in the order
     * type, breed, vaccine.
     */
    private val launchActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedType = result.data?.getParcelableExtra<PetTypeList>("TYPE")
                val selectedBreed = result.data?.getParcelableExtra<PetBreedList>("BREED")
                val selectedVaccine = result.data?.getParcelableExtra<PetVaccinesSetting>("VACCINES")
                val keyInput = result.data?.getStringExtra("KEY_INPUT")
                val keyLanguage = result.data?.getStringExtra("KEY_LANGUAGE")
                when {
                    selectedType != null -> {
                        // A new type invalidates the breed, so the breed is cleared and its input
                        // shown before the type is bound.
                        mCreatePet.petBreedId = ""
                        mCreatePet.petBreed = ""
                        requireView().findViewById<TextView>(R.id.tvBreed).text = ""
                        requireView().findViewById<AppCompatImageView>(R.id.iconBreedCancel).visibility = View.INVISIBLE
                        requireView().findViewById<LinearLayout>(R.id.inputBreedLayout).show()
                        bindTypeSelect(selectedType, keyLanguage ?: "", keyInput ?: "")
                    }
                    selectedBreed != null -> {
                        bindBreedSelect(selectedBreed, keyLanguage ?: "", keyInput ?: "")
                    }
                    selectedVaccine != null -> {
                        bindVaccinesSelect(selectedVaccine, keyLanguage ?: "", keyInput ?: "")
                    }
                }
            }
        }

    /**
     * Grid tap handler. It copies the tapped type and resets all type and breed fields. A regular
     * type hides the typed-type input and strips its "Other" breed; the "OTHER" tile shows the
     * typed-type input, hides the breed input and is kept as typeOther.
     */
    private val mPetCreateInfoTypeAdapter = PetCreateInfoTypeAdapter {
        typeAdapterSelect = Gson().fromJson(Gson().toJson(it), PetSetting.PetTypeList::class.java)
        clearTypeAndBreedCreate()
        requireView().findViewById<TextView>(R.id.tvType).text = ""
        requireView().findViewById<TextView>(R.id.tvBreed).text = ""
        requireView().findViewById<AppCompatImageView>(R.id.iconBreedCancel).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iconTypeCancel).visibility = View.INVISIBLE
        if (it.code != "OTHER") {
            requireView().findViewById<LinearLayout>(R.id.inputTypeLayout).hide()
            requireView().findViewById<LinearLayout>(R.id.inputBreedLayout).show()
            // Only the type id is set here; petType stays "" because a grid type is a master type.
            mCreatePet.petTypeId = typeAdapterSelect.objectId
            //find than remove "other" in breed select list
            val breedOtherIndex = typeAdapterSelect.petBreeds.indexOfFirst { it.displayEn == "Other" }
            mPresenter.breedOther = typeAdapterSelect.petBreeds[breedOtherIndex]
            typeAdapterSelect.petBreeds.removeAt(typeAdapterSelect.petBreeds.indexOfFirst { it.displayEn == "Other" })
        } else {
            requireView().findViewById<LinearLayout>(R.id.inputTypeLayout).show()
            requireView().findViewById<LinearLayout>(R.id.inputBreedLayout).hide()
            mPresenter.typeOther = typeAdapterSelect
        }
    }

    /**
     * Shown in the child fragment manager, so the sheet is tied to this fragment.
     */
    private fun selectImageProfile(){
        photoBottomSheet.show(childFragmentManager, "GalleryAndCameraFragment")
    }

    /**
     * Shows the picked bitmap, center-cropped, with the pet placeholder while it loads.
     */
    private fun bindImageProfile(bitmap: Bitmap) {
        Glide.with(requireContext())
            .load(bitmap)
            .placeholder(R.drawable.ic_pet_dog_cat_small)
            .centerCrop()
            .into(requireView().findViewById(R.id.petImageProfile))
    }

    /**
     * Delete handler for a vaccine row. It removes the row from the three parallel lists, returns
     * a master vaccine to the search list, and removes the matching entry from
     * mCreatePet.vaccines.
     */
    private val mPetCreateInfoVaccinesAdapter = PetCreateInfoVaccinesAdapter { vaccinesDelete, _, keyInput ->
        //value add to history vaccines
        val vaccinesReturnToMaster = VaccineHistoryList()
        //position of the typed-in vaccine, used when no master vaccine matches
        var vaccinesSelectKeyInputDelete = 0

        //check other in setting
        val otherVaccinesSelectSetting = vaccinesDelete.objectId.isNullOrEmpty()
        if (otherVaccinesSelectSetting) {
            // A typed-in row has no objectId, so it is found by its text; if two rows share the
            // same text, the first one is removed.
            val removeVaccinesIndex = vaccinesSelectListKeyInput.indexOfFirst { it == keyInput }
            vaccinesSelectKeyInputDelete = removeVaccinesIndex
            vaccinesSelectListLanguage.removeAt(removeVaccinesIndex)
            vaccinesSelectListKeyInput.removeAt(removeVaccinesIndex)
            vaccinesSelectList.removeAt(removeVaccinesIndex)
        } else {
            // A master row is found by equality with the deleted setting, and the same index is
            // removed from all three lists.
            val removeVaccinesIndex = vaccinesSelectList.indexOfFirst { it == vaccinesDelete }
            vaccinesSelectListLanguage.removeAt(removeVaccinesIndex)
            vaccinesSelectListKeyInput.removeAt(removeVaccinesIndex)
            vaccinesSelectList.removeAt(removeVaccinesIndex)
        }
        //update vaccinesList
        val returnVaccinesIndex = mPresenter.vaccinesMaster.indexOfFirst { it.objectId ==  vaccinesDelete.objectId}
        if (returnVaccinesIndex != -1){
            vaccinesListFromMaster.add(mPresenter.vaccinesMaster[returnVaccinesIndex])
            // Restores master order: with master [A, B, C] and search list [C], returning A gives
            // [C, A], which sorts to [A, C].
            val orderMap = mPresenter.vaccinesMaster.withIndex().associate { it.value to it.index }
            vaccinesListFromMaster.sortBy { orderMap[it] }
            vaccinesReturnToMaster.vaccineId = mPresenter.vaccinesMaster[returnVaccinesIndex].objectId
        }

        //remove data for update create
        val returnToMasterId = vaccinesReturnToMaster.vaccineId
        val vaccineReturnToMasterIndex = mCreatePet.vaccines.indexOfFirst {it.vaccineId == returnToMasterId  }
        if (vaccineReturnToMasterIndex != -1){
            mCreatePet.vaccines.removeAt(vaccineReturnToMasterIndex)
        } else {
            // With no id match, the position in the select lists is used, which lines up with
            // mCreatePet.vaccines only while both were appended in the same order.
            mCreatePet.vaccines.removeAt(vaccinesSelectKeyInputDelete)
        }
    }

    /**
     * Decides by list size whether the selection came from the search list. A master vaccine
     * shrinks the list, say from 5 to 4, and is recorded by its own id. When the size stays at 5,
     * the entry is recorded with vaccineOther's id and the typed keyInput.
     */
    fun updateVaccinesList(vaccinesSelect: PetVaccinesSetting, keyInput: String) {
        val vaccineHistoryList = VaccineHistoryList()

        vaccinesListFromMaster.size.let { sizeBeforeCheck ->
            val vaccineIndex = vaccinesListFromMaster.indexOfFirst { it.objectId == vaccinesSelect.objectId }
            if (vaccineIndex != -1) {
                vaccineHistoryList.vaccineId = vaccinesListFromMaster[vaccineIndex].objectId
                mCreatePet.vaccines.add(vaccineHistoryList)
                vaccinesListFromMaster.removeAt(vaccineIndex)

            }
            //if "other"
            if (sizeBeforeCheck == vaccinesListFromMaster.size) {
                vaccineHistoryList.vaccineId = mPresenter.vaccineOther.objectId
                vaccineHistoryList.vaccine = keyInput

                mCreatePet.vaccines.add(vaccineHistoryList)
            }
        }
    }

    /**
     * Resets both the master ids and the typed-in text for type and breed.
     */
    fun clearTypeAndBreedCreate() {
            mCreatePet.petTypeId = ""
            mCreatePet.petType = ""
            mCreatePet.petBreedId = ""
            mCreatePet.petBreed = ""
    }

    /**
     * Holds the last non-empty pick; getImageToUpload compresses these bitmaps.
     */
    var bitmaps: MutableList<Bitmap> = mutableListOf()

    /**
     * An empty result is ignored, which keeps the previous photo. Otherwise the first bitmap is
     * shown and stored on mCreatePet along with the marker URL "/bitmap".
     */
    override fun returnImageFromDialog(results: ArrayList<Bitmap>) {
        if(results.size > 0) {
            bitmaps.clear()
            bitmaps.addAll(results)
            mCreatePet.imageUrl = "/bitmap"
            mCreatePet.imageBitmap = bitmaps.first()
            bindImageProfile(mCreatePet.imageBitmap!!)
        }
    }

    /**
     * Returns the live object the form keeps editing, not a snapshot.
     */
    fun getPetDetail(): PetCreate {
        return mCreatePet
    }

    fun getNameTypeAndBreedMaster(): nameTypeAndBreedFormMaster {
        return petTypeAndBreedNameForMaster
    }

    //accept only digits with at most one decimal point
    private val decimalInputFilter = object : InputFilter {
        // Builds the text as it would read after the edit and returns "" to reject the whole edit,
        // or null to accept it: typing "." after "12" gives "12." and is accepted, while typing
        // "." after "12.5" gives "12.5." and is rejected.
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
            return if (result.matches(Regex("^\\d*\\.?\\d*$"))) null else ""
        }
    }

    /**
     * Each bitmap is resized, then compressed, and named from the uptime clock with a ".jpg"
     * suffix; the returned list is the same internal list that the next call clears.
     */
    fun getImageToUpload() : List<Pair<String, ByteArray>> {
        imageToUpload.clear()
        bitmaps.forEach {
            val imageBitmap = ImageCompress().resizeImage(it)
            val img = imageBitmap.compress()
            imageToUpload.add(Pair("${SystemClock.uptimeMillis()}.jpg", img))
        }
        return imageToUpload
    }

    companion object {
        /**
         * Packs the master data, the pet detail and the mode into the arguments read in
         * onViewCreated, bindVaccinesData and bindDetailForUpdate.
         */
        fun start(
            petSetting: PetSetting,
            petDetail: PetDetail,
            mode: String
        ) : PetCreateInfoFragment {
            return PetCreateInfoFragment().apply {
                arguments = bundleOf(
                    "PET_SETTING" to petSetting,
                    "PET_DETAIL" to petDetail,
                    "PET_MODE" to mode
                )
            }
        }
    }
}
