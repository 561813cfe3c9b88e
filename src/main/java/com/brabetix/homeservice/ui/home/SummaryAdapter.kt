/*
 * Lists TodaySummary entries. setData swaps the list and refreshes only when the new list differs.
 * bind picks a layout from the entry's type: DOWNPAYMENT and PROJECT_PROGRESS show just textExtra,
 * tinted colorCancel or textDark, while other types show title and subtitle. Every row then gets
 * its type name, date, icon, and a click that returns its TodaySummary.
 */
package com.brabetix.homeservice.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.TodaySummary
import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.inflate
import kotlinx.android.synthetic.main.view_summary_menu.view.*

class SummaryAdapter(val itemClick: (TodaySummary) -> Unit) : RecyclerView.Adapter<SummaryAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryAdapter.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_summary_menu),itemClick)
    }

    private var mData = listOf<TodaySummary>()

    // An equal list, compared element by element, causes no redraw.
    fun setData(data: List<TodaySummary>) {
        if (mData != data) {
            mData = data
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val view: View,val itemClick: (TodaySummary) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(data: TodaySummary) = with(view) {

            // Each branch sets the state of all three text views, because a reused row may last
            // have shown a different type.
            when(data.type) {
                GenericMenu.DOWNPAYMENT -> {
                    textExtra.show()
                    textTitle.invisible()
                    textSubtitle.invisible()
                    textExtra.setTextColor(resources.getColor(R.color.colorCancel))
                    textExtra.text = data.title
                }
                GenericMenu.PROJECT_PROGRESS -> {
                    textExtra.show()
                    textTitle.invisible()
                    textSubtitle.invisible()
                    textExtra.setTextColor(resources.getColor(R.color.textDark))
                    textExtra.text = data.title
                }
                else -> {
                    textExtra.hide()
                    textTitle.show()
                    textSubtitle.show()
                    // subTitle is shown only in this branch; the other two types display the title
                    // alone.
                    textTitle.text = data.title
                    textSubtitle.text = data.subTitle
                }
            }

            textType.text = data.typeName
            // A null _createdAt still writes null, which clears any date left by a row bound
            // earlier.
            textDate.text = if (data._createdAt != null) report(data._createdAt!!) else null
            Glide.with(context).load(data.iconUrl).into(imageIcon)

            // Reassigned on each bind, so the tap reports this row's entry.
            root.setOnClickListener {
                itemClick(data)
            }
        }
    }
}
