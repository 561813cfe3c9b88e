/*
 * Drives an autocomplete list that shows pet types, breeds or vaccines, optionally followed by one
 * trailing row offering the typed text as a custom entry. Each set method records the typed text,
 * language and trailing-row flag, clears all three lists, fills at most one and redraws the whole
 * list. onBindViewHolder labels rows in Thai or English and attaches a click listener. The
 * listener reports either the tapped item or empty placeholders for the trailing row through
 * itemClick, along with the typed text, the search kind and the resolved language.
 */
package com.brabetix.homeservice.ui.pet.register.search

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.util.inflate

import java.util.Locale

/**
 * itemClick receives one real item of the kind named by keySearch and default-constructed
 * placeholders for the other two. For the trailing row all three are placeholders, so the receiver
 * must rely on keyInput.
 */
@SuppressLint("NotifyDataSetChanged")
class PetSearchAdapter(
    private val itemClick: (
        petBreedList: PetSetting.PetTypeList.PetBreedList,
        petTypeList: PetSetting.PetTypeList,
        petVaccinesList: PetVaccinesSetting,
        keyInput: String,
        keySearch: String,
        keyLanguage: String
    ) -> Unit
) : RecyclerView.Adapter<PetSearchViewHolder>() {

    /**
     * At most one of these three lists is non-empty after any set method, because each set method
     * clears all of them before adding.
     */
    private val mDataType: MutableList<PetSetting.PetTypeList> = mutableListOf()
    private val mDataBreed: MutableList<PetSetting.PetTypeList.PetBreedList> = mutableListOf()
    private val mDataVaccines: MutableList<PetVaccinesSetting> = mutableListOf()
    /**
     * The text the user typed. It is shown in quotes on the trailing row and passed to itemClick
     * unchanged.
     */
    private var keyInputText = ""
    /**
     * Either "TYPE", "BREED" or "VACCINES". It decides the trailing-row label and which list the
     * click listener reads. setDataEmpty leaves whatever value the previous set method stored.
     */
    private var keySearch = ""
    /**
     * Passed back to itemClick, with an empty value replaced by the device language at click time.
     */
    private var keyLanguage = ""
    // 1 when a trailing row offering the typed text as a custom entry is shown
    private var addItemOther = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetSearchViewHolder {
        return PetSearchViewHolder(
            parent.inflate(R.layout.view_text_autocomplete)
        )
    }

    /**
     * The first non-empty list sets the count, plus the trailing row. For example, 3 breeds with
     * addItemOther 1 gives 4 rows. With no matches and addItemOther 1 there is a single row, the
     * custom entry.
     */
    override fun getItemCount(): Int {
        return when {
            mDataBreed.size > 0 -> {
                mDataBreed.size + addItemOther
            }
            mDataType.size > 0 -> {
                mDataType.size + addItemOther
            }
            mDataVaccines.size > 0 -> {
                mDataVaccines.size + addItemOther
            }
            else -> {
                addItemOther
            }
        }
    }

    override fun onBindViewHolder(holder: PetSearchViewHolder, position: Int) {

        when {
            // The position bound keeps the trailing row out of the list lookup. With 3 types and a
            // trailing row, positions 0 to 2 get type labels, and position 3 falls through to the
            // custom-entry block below.
            mDataType.size > 0 && position < itemCount - addItemOther -> {
                when {
                    // An empty keyLanguage falls back to the device language. Any language other
                    // than "th" shows the English text.
                    keyLanguage.isEmpty() && Locale.getDefault().language == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataType[position].displayTh
                    }
                    keyLanguage.isEmpty() && Locale.getDefault().language == "en" -> {
                        holder.tvItemAutoComplete.text =
                            mDataType[position].displayEn
                    }
                    keyLanguage == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataType[position].displayTh
                    }
                    else -> {
                        holder.tvItemAutoComplete.text =
                            mDataType[position].displayEn
                    }
                }
            }
            // Same language rule as the type branch, applied to breed labels.
            mDataBreed.size > 0 && position < itemCount - addItemOther -> {
                when {
                    keyLanguage.isEmpty() && Locale.getDefault().language == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataBreed[position].displayTh
                    }
                    keyLanguage.isEmpty() && Locale.getDefault().language == "en" -> {
                        holder.tvItemAutoComplete.text =
                            mDataBreed[position].displayEn
                    }
                    keyLanguage == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataBreed[position].displayTh
                    }
                    else -> {
                        holder.tvItemAutoComplete.text =
                            mDataBreed[position].displayEn
                    }
                }
            }
            // Same language rule again, applied to vaccine labels.
            mDataVaccines.size > 0 && position < itemCount - addItemOther -> {
                when {
                    keyLanguage.isEmpty() && Locale.getDefault().language == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataVaccines[position].displayTh
                    }
                    keyLanguage.isEmpty() && Locale.getDefault().language == "en" -> {
                        holder.tvItemAutoComplete.text =
                            mDataVaccines[position].displayEn
                    }
                    keyLanguage == "th" -> {
                        holder.tvItemAutoComplete.text =
                            mDataVaccines[position].displayTh
                    }
                    else -> {
                        holder.tvItemAutoComplete.text =
                            mDataVaccines[position].displayEn
                    }
                }
            }
        }

        // Matches only the last row, and only when a trailing row exists. With 3 items and
        // addItemOther 1 that is position 3, which gets bold text and a label made of the
        // kind-specific prompt string and the typed text in quotes.
        if (position == itemCount - addItemOther && addItemOther == 1) {
            holder.tvItemAutoComplete.setTextAppearance(R.style.TextAppearance_AppTheme_Body2_Bold)
            when (keySearch) {
                "VACCINES" -> {
                    holder.tvItemAutoComplete.text =
                        holder.view.context.getString(R.string.pet_select_vaccines) + " \"" + keyInputText + "\""
                }
                "TYPE" -> {
                    holder.tvItemAutoComplete.text =
                        holder.view.context.getString(R.string.pet_select_type) + " \"" + keyInputText + "\""
                }
                "BREED" -> {
                    holder.tvItemAutoComplete.text =
                        holder.view.context.getString(R.string.pet_select_breed) + " \"" + keyInputText + "\""
                }
            }
        }

        // The listener reads itemCount and the stored fields when the tap happens, not when the
        // row was bound.
        holder.tvItemAutoComplete.setOnClickListener {
            when (keySearch) {
                "BREED" -> {
                    // The trailing row sits at itemCount minus addItemOther. When addItemOther is
                    // 0, that value equals itemCount, which no row position reaches, so every tap
                    // goes to the else branch.
                    if (position == itemCount - addItemOther) {
                        itemClick(
                            PetSetting.PetTypeList.PetBreedList(),
                            PetSetting.PetTypeList(),
                            PetVaccinesSetting(),
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                // An empty keyLanguage becomes the device language here. On a
                                // device set to German, labels show English, but the callback
                                // receives "de".
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    } else {
                        itemClick(
                            mDataBreed[position],
                            PetSetting.PetTypeList(),
                            PetVaccinesSetting(),
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    }
                }
                "TYPE" -> {
                    // Same trailing-row test as the breed case; otherwise the tapped type is
                    // passed in the second slot.
                    if (position == itemCount - addItemOther) {
                        itemClick(
                            PetSetting.PetTypeList.PetBreedList(),
                            PetSetting.PetTypeList(),
                            PetVaccinesSetting(),
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    } else {
                        itemClick(
                            PetSetting.PetTypeList.PetBreedList(),
                            mDataType[position],
                            PetVaccinesSetting(),
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    }
                }
                "VACCINES" -> {
                    // Same trailing-row test; otherwise the tapped vaccine is passed in the third
                    // slot.
                    if (position == itemCount - addItemOther) {
                        itemClick(
                            PetSetting.PetTypeList.PetBreedList(),
                            PetSetting.PetTypeList(),
                            PetVaccinesSetting(),
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    } else {
                        itemClick(
                            PetSetting.PetTypeList.PetBreedList(),
                            PetSetting.PetTypeList(),
                            mDataVaccines[position],
                            keyInputText,
                            keySearch,
                            if (keyLanguage.isEmpty()) {
                                Locale.getDefault().language
                            } else {
                                keyLanguage
                            }
                        )
                    }
                }
            }
        }

        // A non-recyclable holder is kept out of the view pool. A holder given the bold
        // trailing-row style is therefore never rebound as an ordinary row that still carries that
        // style.
        holder.setIsRecyclable(false)
    }

    /**
     * Fields are stored before notifyDataSetChanged so the redraw reads the new language, text and
     * trailing-row flag. addItemOther is added straight into the row count, and binding compares
     * it to 1.
     */
    fun setDataType(data: List<PetSetting.PetTypeList>, keyLanguage: String, keyInput: String, addItemOther: Int) {
        this.keyInputText = keyInput
        this.keyLanguage = keyLanguage
        this.addItemOther = addItemOther
        this.keySearch = "TYPE"
        clearDataOnAdapter()
        mDataType.addAll(data)
        notifyDataSetChanged()
    }

    fun setDataBreed(data: List<PetSetting.PetTypeList.PetBreedList>, keyLanguage: String, keyInput: String, addItemOther: Int) {
        this.keyInputText = keyInput
        this.keyLanguage = keyLanguage
        this.addItemOther = addItemOther
        this.keySearch = "BREED"
        clearDataOnAdapter()
        mDataBreed.addAll(data)
        notifyDataSetChanged()
    }

    fun setDataVaccines(data: List<PetVaccinesSetting>, keyLanguage: String, keyInput: String, addItemOther: Int) {
        this.keyInputText = keyInput
        this.keyLanguage = keyLanguage
        this.addItemOther = addItemOther
        this.keySearch = "VACCINES"
        clearDataOnAdapter()
        mDataVaccines.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Leaves all lists empty, so the adapter shows only the trailing row when addItemOther is 1,
     * or nothing when it is 0.
     */
    fun setDataEmpty(keyLanguage: String, keyInput: String, addItemOther: Int) {
        this.keyInputText = keyInput
        this.keyLanguage = keyLanguage
        this.addItemOther = addItemOther
        clearDataOnAdapter()
        notifyDataSetChanged()
    }

    /**
     * Clearing all three lists lets getItemCount and onBindViewHolder take whichever list is
     * non-empty as the current search kind.
     */
    private fun clearDataOnAdapter() {
        mDataType.clear()
        mDataBreed.clear()
        mDataVaccines.clear()
    }
}
