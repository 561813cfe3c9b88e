/*
 * Renders one section of a sectioned RecyclerView: a header showing the title through
 * TitleViewHolder, and one score row per entry of mData. The itemClick callback goes to every row
 * holder, which reports answers as QuestionnaireItemRequest values.
 */
package com.brabetix.homeservice.ui.homefixing.history.questionnaire

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.QuestionnaireItem
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireItemRequest
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class HomefixingQuestionnaireAdapter (val title : String, val mData : List<QuestionnaireItem>, val itemClick: (QuestionnaireItemRequest) -> Unit) : StatelessSection(SectionParameters.Builder(R.layout.activity_homefixing_questionnaire_score)
        .headerResourceId(R.layout.view_mailbox_date)
        .build()) {
    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return TitleViewHolder(view)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return HomefixingQuestionnaireViewHolder(view, itemClick)
    }

    /**
     * Holders of any other type are skipped without binding.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder is TitleViewHolder) {
            holder.bind(title)
        }
    }

    /**
     * The section's row count is the size of mData, so an empty list shows only the header.
     */
    override fun getContentItemsTotal(): Int {
        return mData.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is HomefixingQuestionnaireViewHolder) {
            // Here, position is the index within this section, so it maps straight into mData.
            holder.bind(mData[position])
        }
    }


}
