/*
 * Lists cart categories, and each row shows that category's items through a nested
 * CommercialCartItemAdapter. When an item's count reaches zero, the nested callback removes the
 * item, drops the category once it has no items left, and reloads this adapter. Any other count is
 * written back in place without a redraw. Either way, callBack receives the resulting category
 * list.
 */
package com.brabetix.homeservice.ui.commercial.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.util.inflate

class CommercialCartCategoryAdapter(private val callBack: (data: ArrayList<CommercialItemCategory.Category>) -> Unit) : RecyclerView.Adapter<CommercialSummaryCategoryViewHolder>() {

    private var mData = arrayListOf<CommercialItemCategory.Category>()
    /**
     * The lambda receives the changed item, its index within the category and the category's index
     * in mData.
     */
    private val mCommercialSummaryItemAdapter get() = CommercialCartItemAdapter { item, subCateItemIndex, cateIndex ->
        if (item.countItem == 0) {

            // newData is a separate list that holds the same Category objects, so the items
            // replaced below also change the categories still in mData.
            val newData = arrayListOf<CommercialItemCategory.Category>()
            newData.addAll(mData)

            newData[cateIndex].items = newData[cateIndex].items.filter { it.itemId != item.itemId } as MutableList<CommercialItemCategory.Category.ItemOption>



            // Example: a category holds A and B. A reaching 0 leaves [B]. When B then reaches 0,
            // the list is empty and the category is removed.
            if (newData[cateIndex].items.size == 0) {
                newData.removeAt(cateIndex)
            }

            // setData clears mData and refills it from newData, which is a separate list and so is
            // not emptied by the clear.
            setData(newData)
            callBack(newData)

        } else {
            mData[cateIndex].items[subCateItemIndex].countItem = item.countItem
            callBack(mData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommercialSummaryCategoryViewHolder {
        val view = parent.inflate(R.layout.view_commercial_order_category)
        return CommercialSummaryCategoryViewHolder(view, callBack)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CommercialSummaryCategoryViewHolder, position: Int) {
        // A row is bound only when at least one of its items has countItem above zero.
        val countedItem = mData[position].items?.firstOrNull { it.countItem > 0 }
        if (countedItem != null) {
            holder.bindData(mData[position])
            // Every bound row gets its own item adapter, and setData on it fills its rows with
            // this category's items.
            holder.setIsRecyclable(false)
            holder.itemListView.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val itemAdapter = mCommercialSummaryItemAdapter
                adapter = itemAdapter
                itemAdapter.setData(mData[position].items, position)
            }
        }
    }

    fun setData(itemList: List<CommercialItemCategory.Category>) {
        mData.clear()
        // The cast requires the argument to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        mData.addAll(itemList as ArrayList<CommercialItemCategory.Category>)
        notifyDataSetChanged()
    }
}
