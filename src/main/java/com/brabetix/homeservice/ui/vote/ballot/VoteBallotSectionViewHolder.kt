/*
 * Renders one ballot section row in a RecyclerView. It builds the title from the language's
 * section title and display order number, colours it by validation state, and sends taps on the
 * dropdown container to the item-click callback.
 */
package com.brabetix.homeservice.ui.vote.ballot

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteBallot

class VoteBallotSectionViewHolder(val view: View, val itemClick: (VoteBallot.SectionsList) -> Unit): RecyclerView.ViewHolder(view) {

    fun bindData(data: VoteBallot.SectionsList, languageMode: String, sectionValidateList: ArrayList<String>) {

        // Only "th" picks the Thai title, and "en" or any other mode falls back to English. For
        // example, title "Section" with orderNoDisplay "2" gives "Section 2".
        val concatSectionTitle: String = when (languageMode) {
            "th" -> "${data.sectionTitleTh} ${data.orderNoDisplay}"
            "en" -> "${data.sectionTitleEn} ${data.orderNoDisplay}"
            else -> "${data.sectionTitleEn} ${data.orderNoDisplay}"
        }

        view.findViewById<TextView>(R.id.tvSectionList).text = concatSectionTitle

        // Sections that failed validation are highlighted
        if (sectionValidateList.contains(data.objectId)) {
            view.findViewById<TextView>(R.id.tvSectionList).setTextColor(view.context.resources.getColor(R.color.color_badge))
        } else {
            // The colour is reset here because holders are recycled, so a row that was highlighted
            // before would otherwise stay red.
            view.findViewById<TextView>(R.id.tvSectionList).setTextColor(view.context.resources.getColor(R.color.textPrimaryDark))
        }

        // The listener is set again on each bind so a click reports the data of the row now shown.
        view.findViewById<ConstraintLayout>(R.id.dropdownSections).setOnClickListener {
            itemClick(data)
        }
    }
}
