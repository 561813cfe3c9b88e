/*
 * Binds one item option row: its title, its price text and a quantity counter with increase and
 * decrease buttons. The count is kept on the option object itself. Each click changes
 * data.countItem, refreshes the shown amount, reapplies visibility through checkAmountItem, and
 * then passes the changed option to itemClick.
 */
package com.brabetix.homeservice.ui.commercial.option

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class CommercialOptionViewHolder(
    val view: View, val itemClick: (CommercialItemCategory.Category.ItemOption) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bindData(data: CommercialItemCategory.Category.ItemOption) {

        // Runs before the listeners are set, so a reused row shows this option's count and
        // visibility right away.
        checkAmountItem(data)
        view.findViewById<TextView>(R.id.tvTitleItem).text = data.display

        view.findViewById<TextView>(R.id.tvSubTitleItem).text = data.priceText

        view.findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener {
            // Caps the count at 99. At 99 the count stays unchanged, but itemClick still fires.
            if (data.countItem < 99) {
                data.countItem++
                view.findViewById<TextView>(R.id.tvAmountItem).text = data.countItem.toString()
                checkAmountItem(data)
            }
            itemClick.invoke(data)
        }

        view.findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener {
            // There is no bound here; the button is hidden once the count reaches 0, so going from
            // 1 to 0 hides it.
            data.countItem--
            view.findViewById<TextView>(R.id.tvAmountItem).text = data.countItem.toString()
            checkAmountItem(data)
            itemClick.invoke(data)
        }
    }

    /**
     * Shows the decrease button and the amount only while countItem is above 0: a count of 1 shows
     * them, and 0 or less hides them.
     */
    private fun checkAmountItem(data: CommercialItemCategory.Category.ItemOption) {

        view.findViewById<TextView>(R.id.tvAmountItem).text = data.countItem.toString()

        if (data.countItem > 0) {
            view.findViewById<ImageView>(R.id.buttonDecrease).show()
            view.findViewById<TextView>(R.id.tvAmountItem).show()
        } else {
            view.findViewById<ImageView>(R.id.buttonDecrease).hide()
            view.findViewById<TextView>(R.id.tvAmountItem).hide()
        }
    }
}
