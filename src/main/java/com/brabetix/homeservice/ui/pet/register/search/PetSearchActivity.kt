/*
 * Lets the user pick one pet type, breed or vaccine from a list handed in by the caller, and
 * returns the pick as the activity result. The KEY_SEARCH extra sets the mode; onCreate loads the
 * matching list extra, sorts it with a locale collator and fills PetSearchAdapter. Each change to
 * the search box runs the matching search function, which filters by both Thai and English names
 * and hands one list to the adapter. Tapping an item fires the adapter callback, which stores the
 * pick, and saveDataSelect then sets RESULT_OK and finishes. The mode strings "TYPE", "BREED" and
 * "VACCINES" must match across onCreate, the text watcher and saveDataSelect.
 */
package com.brabetix.homeservice.ui.pet.register.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.hideKeyboard
import kotlinx.android.synthetic.main.activity_pet_search.*
import java.text.Collator
import java.util.Locale

class PetSearchActivity : AppCompatActivity() {

    /**
     * The unfiltered type list; searchType filters it again on every keystroke, so it must stay
     * complete.
     */
    private var mPetType = arrayListOf<PetSetting.PetTypeList>()
    /**
     * In BREED mode this single type's petBreeds is the unfiltered breed list used by searchBreed.
     */
    private var mPetBreed = PetSetting.PetTypeList()
    private var mPetVaccines = arrayListOf<PetVaccinesSetting>()

    /**
     * Selections start as empty instances, so the result extra is never null even if the adapter
     * passes defaults.
     */
    private var mResultSelectType = PetSetting.PetTypeList()
    private var mResultSelectBreed = PetSetting.PetTypeList.PetBreedList()
    private var mResultSelectVaccines = PetVaccinesSetting()

    /**
     * Both are filled from the adapter callback and returned as the KEY_INPUT and KEY_LANGUAGE
     * result extras.
     */
    private var keyInputResult = ""
    private var languageKey = ""

    private var keySearch = ""
    private var textSearch = ""

    /**
     * Stores only the argument that matches ketSearch, then calls saveDataSelect with the
     * activity's keySearch, so the launch mode, not the adapter's key, decides which extra is
     * returned and that the activity finishes.
     */
    private val mPetSearchAdapter = PetSearchAdapter { breedSelect, typeSelect, vaccinesSelect, keyInput, ketSearch, language ->
        hideKeyboard(this)
        when(ketSearch) {
            "VACCINES" -> {
                mResultSelectVaccines = vaccinesSelect
                keyInputResult = keyInput
                languageKey = language
            }
            "TYPE" -> {
                mResultSelectType = typeSelect
                keyInputResult = keyInput
                languageKey = language
            }
            "BREED" -> {
                mResultSelectBreed = breedSelect
                keyInputResult = keyInput
                languageKey = language
            }
        }
        saveDataSelect(keySearch)
    }

    /**
     * Keys for the launch intent; the result intent uses its own literal keys, set in
     * saveDataSelect.
     */
    companion object {
        const val KEY_SEARCH: String = "KEY_SEARCH"
        const val TEXT_SEARCH: String = "TEXT_SEARCH"

        const val PET_BREED: String = "PET_BREED"
        const val PET_TYPE: String = "PET_TYPE"
        const val PET_VACCINES: String = "PET_VACCINES"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_search)

        itemSearchView.adapter = mPetSearchAdapter
        itemSearchView.layoutManager = LinearLayoutManager(itemSearchView.context, RecyclerView.VERTICAL, false)

        // KEY_SEARCH is required: a missing extra throws NullPointerException here, before any
        // list is shown.
        keySearch = intent.getStringExtra(KEY_SEARCH)!!
        textSearch = intent.getStringExtra(TEXT_SEARCH)?:""

        iconBack.setOnClickListener {
            hideKeyboard(this@PetSearchActivity)
            onBackPressed()
        }
        // Every edit is trimmed and sent to the search function for the current mode; other mode
        // values are ignored.
        searchBox.addTextChangedListener(TextWatcherExtend { text ->
            when(keySearch) {
                "TYPE" -> {
                    searchType(text.trim())
                }
                "BREED" -> {
                    searchBreed(text.trim())
                }
                "VACCINES" -> {
                    searchVaccines(text.trim())
                }
            }
        })

        iconCancel.setOnClickListener {
            searchBox.text.clear()
        }

        when(keySearch) {
            "TYPE" -> {
                mPetType.addAll(intent.getParcelableArrayListExtra(PET_TYPE)?: arrayListOf())
                val localeType = Locale.getDefault()
                // Only an "en" device language sorts by English names; every other language, not
                // only Thai, sorts by Thai names with the Thai collator.
                if(localeType.language == "en") {
                    val petDataEn = mPetType.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})
                    mPetSearchAdapter.setDataType(petDataEn, "", "", 0)
                } else {
                    val petDataTh = mPetType.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
                    mPetSearchAdapter.setDataType(petDataTh, "", "", 0)
                }
                searchBox.hint = getString(R.string.pet_search_type)
                // Setting the text fires the watcher, so a prefilled query filters the list at
                // once.
                if(textSearch.isNotEmpty()) {
                    searchBox.setText(textSearch)
                }
            }
            "BREED" -> {
                // PET_BREED is required in BREED mode; a missing extra throws here.
                mPetBreed = intent.getParcelableExtra(PET_BREED)!!
                val localePetBreed = Locale.getDefault()
                if(localePetBreed.language == "en") {
                    val sortedBreeds = mPetBreed.petBreeds.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})
                    mPetSearchAdapter.setDataBreed(sortedBreeds, "", "", 0)
                } else {
                    val sortedBreeds = mPetBreed.petBreeds.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
                    mPetSearchAdapter.setDataBreed(sortedBreeds, "", "", 0)
                }
                searchBox.hint = getString(R.string.pet_search_breed)
                if(textSearch.isNotEmpty()) {
                    searchBox.setText(textSearch)
                }
            }
            "VACCINES" -> {
                mPetVaccines.addAll(intent.getParcelableArrayListExtra(PET_VACCINES)?: arrayListOf())
                val localeVaccines = Locale.getDefault()
                if(localeVaccines.language == "en") {
                    val sortedVaccines = mPetVaccines.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})
                    mPetSearchAdapter.setDataVaccines(sortedVaccines, "", "", 0)
                } else {
                    val sortedVaccines = mPetVaccines.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
                    mPetSearchAdapter.setDataVaccines(sortedVaccines, "", "", 0)
                }
                searchBox.hint = getString(R.string.pet_search_vaccines)
            }
        }
    }

    /**
     * Builds the result for the given mode and finishes; for any other key it does nothing and the
     * activity stays open.
     */
    private fun saveDataSelect(keySearch: String) {
        when(keySearch) {
            "TYPE" -> {
                val resultSearch = Intent().apply {
                    putExtra("TYPE", mResultSelectType)
                    putExtra("KEY_INPUT", keyInputResult)
                    putExtra("KEY_LANGUAGE", languageKey)
                }
                setResult(Activity.RESULT_OK,resultSearch)
                finish()
            }
            "BREED" -> {
                val resultSearch = Intent().apply {
                    putExtra("BREED", mResultSelectBreed)
                    putExtra("KEY_INPUT", keyInputResult)
                    putExtra("KEY_LANGUAGE", languageKey)
                }
                setResult(Activity.RESULT_OK,resultSearch)
                finish()
            }
            "VACCINES" -> {
                val resultSearch = Intent().apply {
                    putExtra("VACCINES", mResultSelectVaccines)
                    putExtra("KEY_INPUT", keyInputResult)
                    putExtra("KEY_LANGUAGE", languageKey)
                }
                setResult(Activity.RESULT_OK,resultSearch)
                finish()
            }
        }
    }

    /**
     * Filters breeds by Thai and English names separately, case-insensitively, and shows one of
     * the two sorted lists or an empty list with flag 1.
     */
    private fun searchBreed(text: String) {
        val petBreedList = mPetBreed.petBreeds

        // A breed whose displayTh or displayEn is null throws NullPointerException here.
        val searchTextTh = petBreedList.filter { it.displayTh!!.contains(text,true) }
        val searchTextEn = petBreedList.filter { it.displayEn!!.contains(text,true) }

        val searchTextThSort = searchTextTh.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
        val searchTextENSort = searchTextEn.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})

        when {
            // With empty text, contains("") is true for every item, so both lists hold all breeds
            // and the full list is restored. This branch checks for "th", so every non-Thai
            // language gets English order.
            text.trim().isEmpty() -> {
                searchBox.text.clear()
                iconCancel.visibility = View.INVISIBLE

                val locale = Locale.getDefault()
                if (locale.language == "th") {
                    mPetSearchAdapter.setDataBreed(searchTextThSort, locale.language, text, 0)
                } else {
                    mPetSearchAdapter.setDataBreed(searchTextENSort, locale.language, text, 0)
                }
            }
            else -> {
                iconCancel.visibility = View.VISIBLE

                val locale = Locale.getDefault()
                // Example: typing "pood" matches no Thai name but "Poodle" in English, so the
                // English list is shown tagged "en". When neither language matches, an empty list
                // goes out with flag 1. When both match, the device language picks the list.
                when {
                    searchTextThSort.isEmpty() && searchTextENSort.isNotEmpty() -> mPetSearchAdapter.setDataBreed(searchTextENSort, "en", text, 0)
                    searchTextENSort.isEmpty() && searchTextThSort.isNotEmpty() -> mPetSearchAdapter.setDataBreed(searchTextThSort, "th", text, 0)
                    searchTextENSort.isEmpty() && searchTextThSort.isEmpty() -> mPetSearchAdapter.setDataBreed(arrayListOf(), locale.language, text, 1)
                    else -> if (locale.language == "th") mPetSearchAdapter.setDataBreed(searchTextThSort, "th", text, 0) else mPetSearchAdapter.setDataBreed(searchTextENSort, "en", text, 0)
                }
                // Only this branch calls notifyDataSetChanged after setting the data.
                mPetSearchAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching, sorting and list choice as searchBreed, applied to mPetType.
     */
    private fun searchType(text: String) {
        val petTypeList = mPetType

        val searchTextTh = petTypeList.filter { it.displayTh!!.contains(text,true) }
        val searchTextEn = petTypeList.filter { it.displayEn!!.contains(text,true) }

        val searchTextThSort = searchTextTh.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
        val searchTextENSort = searchTextEn.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})

        when {
            // Whitespace-only input was already trimmed to empty by the watcher, so it lands here
            // and clears the box.
            text.trim().isEmpty() -> {
                searchBox.text.clear()
                iconCancel.visibility = View.INVISIBLE

                val locale = Locale.getDefault()
                if (locale.language == "th") {
                    mPetSearchAdapter.setDataType(searchTextThSort, locale.language, text, 0)
                } else {
                    mPetSearchAdapter.setDataType(searchTextENSort, locale.language, text, 0)
                }
            }
            else -> {
                iconCancel.visibility = View.VISIBLE

                val locale = Locale.getDefault()
                when {
                    // Example: if a type's English name contains "ca" but no Thai name does, only
                    // the English list has items and is shown tagged "en".
                    searchTextThSort.isEmpty() && searchTextENSort.isNotEmpty() -> mPetSearchAdapter.setDataType(searchTextENSort, "en", text, 0)
                    searchTextENSort.isEmpty() && searchTextThSort.isNotEmpty() -> mPetSearchAdapter.setDataType(searchTextThSort, "th", text, 0)
                    searchTextENSort.isEmpty() && searchTextThSort.isEmpty() -> mPetSearchAdapter.setDataType(arrayListOf(), locale.language, text, 1)
                    else -> if (locale.language == "th") mPetSearchAdapter.setDataType(searchTextThSort, "th", text, 0) else mPetSearchAdapter.setDataType(searchTextENSort, "en", text, 0)
                }
                mPetSearchAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching, sorting and list choice as searchBreed, applied to mPetVaccines; a vaccine
     * with a null displayTh or displayEn throws during filtering.
     */
    private fun searchVaccines(text: String) {
        val petVaccinesList = mPetVaccines

        val searchTextTh = petVaccinesList.filter { it.displayTh!!.contains(text,true) }
        val searchTextEn = petVaccinesList.filter { it.displayEn!!.contains(text,true) }

        val searchTextThSort = searchTextTh.sortedWith(compareBy(Collator.getInstance(Locale("th", "TH"))) {it.displayTh})
        val searchTextENSort = searchTextEn.sortedWith(compareBy(Collator.getInstance(Locale("en", "EN"))) {it.displayEn})

        when {
            text.trim().isEmpty() -> {
                searchBox.text.clear()
                iconCancel.visibility = View.INVISIBLE

                val locale = Locale.getDefault()
                if (locale.language == "th") {
                    mPetSearchAdapter.setDataVaccines(searchTextThSort, locale.language, text, 0)
                } else {
                    mPetSearchAdapter.setDataVaccines(searchTextENSort, locale.language, text, 0)
                }
            }
            else -> {
                iconCancel.visibility = View.VISIBLE

                val locale = Locale.getDefault()
                when {
                    searchTextThSort.isEmpty() && searchTextENSort.isNotEmpty() -> mPetSearchAdapter.setDataVaccines(searchTextENSort, "en", text, 0)
                    searchTextENSort.isEmpty() && searchTextThSort.isNotEmpty() -> mPetSearchAdapter.setDataVaccines(searchTextThSort, "th", text, 0)
                    // Flag 1 is passed only here, when neither the Thai nor the English names
                    // contain the text.
                    searchTextENSort.isEmpty() && searchTextThSort.isEmpty() -> mPetSearchAdapter.setDataVaccines(arrayListOf(), locale.language, text, 1)
                    else -> if (locale.language == "th") mPetSearchAdapter.setDataVaccines(searchTextThSort, "th", text, 0) else mPetSearchAdapter.setDataVaccines(searchTextENSort, "en", text, 0)
                }
                mPetSearchAdapter.notifyDataSetChanged()
            }
        }
    }
}
