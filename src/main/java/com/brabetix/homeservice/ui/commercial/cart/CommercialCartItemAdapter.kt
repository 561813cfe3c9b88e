/*
 * Lists the item options of one cart category. It remembers that category's index so each row's
 * click callback can report the option, its row position and the category index together. Rows are
 * built by CommercialCartItemViewHolder, which handles the count buttons.
 */
package com.brabetix.homeservice.ui.commercial.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.inflate

class CommercialCartItemAdapter (private val itemClick: (CommercialItemCategory.Category.ItemOption, Int, Int) -> Unit )
    : RecyclerView.Adapter<CommercialCartItemViewHolder>() {

    private var mData: ArrayList<CommercialItemCategory.Category.ItemOption> = arrayListOf()
    /**
     * Stays -1 until setData supplies the real category index.
     */
    private var indexCategory: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialCartItemViewHolder {
        val view = parent.inflate(R.layout.view_commercial_order_item)
        return CommercialCartItemViewHolder(view, itemClick)
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: CommercialCartItemViewHolder, position: Int) {
        val data = mData[position]
        holder.bindData(data, position, indexCategory)
        // Marking each holder non-recyclable keeps its click listeners tied to the option it was
        // bound with.
        holder.setIsRecyclable(false)
    }

    fun setData (items: List<CommercialItemCategory.Category.ItemOption>, indexCategory: Int) {
        this.indexCategory = indexCategory
        mData.clear()
        // The cast requires callers to pass an actual ArrayList; any other List implementation
        // throws ClassCastException.
        mData.addAll(items as ArrayList<CommercialItemCategory.Category.ItemOption>)
    }
}
