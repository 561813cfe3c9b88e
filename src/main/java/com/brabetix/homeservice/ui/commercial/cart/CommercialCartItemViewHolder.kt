/*
 * Binds one cart row: the option's name, price text, count and line total. The decrease and
 * increase buttons change the option's countItem in place, refresh the row and report the change
 * through itemClick with the row position and category index. Lowering a count of 1 goes through a
 * confirmation dialog, and only a confirm lowers it to 0.
 */
package com.brabetix.homeservice.ui.commercial.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.toCurrencyFormatBath
import kotlinx.android.synthetic.main.view_commercial_order_item.view.*

class CommercialCartItemViewHolder(val view: View, val itemClick: (CommercialItemCategory.Category.ItemOption, Int, Int) -> Unit )
    : RecyclerView.ViewHolder(view) {

    fun bindData(data: CommercialItemCategory.Category.ItemOption, position: Int, indexCategory: Int) {
        view.tvTitleItem.text = data.display
        view.tvSubTitleItem.text = data.priceText
        view.tvAmountItem.text = data.countItem.toString()
        updatePrice(data)

        view.buttonDecrease.setOnClickListener {
            // A count above 1 is lowered immediately. At 1 or below, the user is asked to confirm
            // deleting the order instead.
            if (data.countItem > 1){
                data.countItem--
                view.tvAmountItem.text = data.countItem.toString()
                updatePrice(data)
                itemClick(data, position, indexCategory)
            }else {
                val dialogConfirm = DialogConfirm(
                    view.context,
                    view.context.getString(R.string.delete_order),
                    view.context.getString(R.string.delete_order_detail),
                    true,
                    view.context.getString(R.string.cancel),
                    view.context.getString(R.string.confirm))

                dialogConfirm.start()
                dialogConfirm.buttonConfirm.setOnClickListener {
                    // Confirming lowers the count from 1 to 0, and the callback passes that zero
                    // count upward.
                    data.countItem--
                    view.tvAmountItem.text = data.countItem.toString()
                    updatePrice(data)
                    itemClick(data, position, indexCategory)
                    dialogConfirm.dismissDialog()
                }
                dialogConfirm.buttonCancel.setOnClickListener {
                    dialogConfirm.dismissDialog()
                }

            }
        }

        view.buttonIncrease.setOnClickListener {
            // Counts are capped at 99. At 99 nothing changes, but itemClick below still fires.
            if (data.countItem < 99) {
                data.countItem++
                view.tvAmountItem.text = data.countItem.toString()
                updatePrice(data)
            }
            itemClick(data, position, indexCategory)
        }

    }

    fun updatePrice (data: CommercialItemCategory.Category.ItemOption) {
        // The line total is unit price times count. For example, price 150 with count 3 shows 450
        // in currency format.
        view.tvPrice.text = (data.price * data.countItem).toCurrencyFormatBath()
    }
}
