/*
 * Drives a RecyclerView of hot-deal entries from one flat list in which each entry flags whether
 * it is a section. Section entries render as headers, a non-section entry at position 1 as a
 * banner image, and all others as product cards. The same list serves the sticky-header interface,
 * which asks for the header above an item and binds that entry's expiredText. Card buttons change
 * countItem on the shared item objects in place, then hand the item to itemClick.
 */
package com.brabetix.homeservice.ui.hotdeal

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBahtInFrontOfText

import kotlinx.android.synthetic.main.view_hot_deal_banner.view.*
import kotlinx.android.synthetic.main.view_hot_deal_card.view.*
import kotlinx.android.synthetic.main.view_hot_deal_section_header.view.*

import unnamed.StickyHeaderItemDecoration

/**
 * itemClick receives an item after each add or remove tap, with its countItem already updated;
 * cardClick receives it when the card body is tapped.
 */
class HotDealVendorItemAdapter(private val itemClick : (HotDealVendorItem.Item) -> Unit,
                               private val cardClick : (HotDealVendorItem.Item) -> Unit
                               ): RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_BANNER = 2
    }

    /**
     * Owned by the adapter; setData copies entries into it, so the list passed in is not kept,
     * though the item objects themselves are shared.
     */
    private var mData: ArrayList<HotDealVendorItem.Item> = ArrayList()

    /**
     * All three layouts are inflated on every call; any view type other than header or item yields
     * a banner holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val headerView = parent.inflate(R.layout.view_hot_deal_section_header)
        val itemView = parent.inflate(R.layout.view_hot_deal_card)
        val bannerView = parent.inflate(R.layout.view_hot_deal_banner)

        return when (viewType) {
            TYPE_HEADER -> HotDealVendorItemSectionHeaderViewHolder(headerView)
            TYPE_ITEM -> HotDealVendorItemViewHolder(itemView, itemClick, cardClick)
            else -> HotDealVendorItemBannerViewHolder(bannerView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HotDealVendorItemViewHolder){
            holder.bindData(mData[position])
        }else if (holder is HotDealVendorItemSectionHeaderViewHolder){
            holder.bind(mData[position], position)
        }else if (holder is HotDealVendorItemBannerViewHolder){
            holder.bind(mData[position])
        }
    }

    /**
     * Example: entries [section, deal, deal, section, deal] give types 0, 2, 1, 0, 1. A section at
     * position 1 stays a header. isSection must be non-null or the !! throws.
     */
    override fun getItemViewType(position: Int): Int {
        // A non-section entry at position 1 is shown as the banner
        return if (mData[position].isSection!!){
            TYPE_HEADER
        }else if (!mData[position].isSection!! && position == 1){
            TYPE_BANNER
        }else{
            TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Replaces everything and calls notifyDataSetChanged, so every visible row is rebound.
     */
    fun setData(data: ArrayList<HotDealVendorItem.Item>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
    /**
     * Example: with sections at 0 and 3, item 4 checks 4 then 3 and returns 3; item 2 checks 2, 1,
     * 0 and returns 0. A header position returns itself.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPosition = itemPosition
        var headerPosition = 0

        // Walk back to the nearest section header, falling back to 0
        do{
            if (isHeader(itemPosition)) {
                headerPosition = itemPosition
                break
            }
            itemPosition -= 1
        }while (itemPosition >= 0)

        return headerPosition
    }

    /**
     * Hides the text at position 0, matching the section holder's rule, so the first section shows
     * no label.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<TextView>(R.id.tvSectionHeader).text = mData[headerPosition].expiredText

        if (headerPosition == 0) {
            header.findViewById<TextView>(R.id.tvSectionHeader).visibility = View.GONE
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return mData[itemPosition].isSection!!
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.view_hot_deal_section_header
    }

    inner class HotDealVendorItemViewHolder(val view: View ,
                                            val itemClick : (HotDealVendorItem.Item) -> Unit,
                                            val cardClick : (HotDealVendorItem.Item) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bindData(data: HotDealVendorItem.Item){
            view.apply {

                checkAmountItem(data)

                Glide.with(context)
                        .load(data.thumbnail)
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageItem)

                tvVendor.text = data.vendor.display ?: ""
                tvItemName.text = data.name ?: ""
                tvPriceDiscount.text = data.currentPrice?.toCurrencyFormatBahtInFrontOfText() ?: ""
                tvPrice.text = data.originalPrice?.toCurrencyFormatBahtInFrontOfText() ?: ""
                tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The tag is visible only for a negative percentage; zero, positive or null leave
                // it hidden, while the text is set whenever a value exists.
                if (data.discountedPercent != null){
                    tvDiscount.text = "${data.discountedPercent}%"
                    if ((data.discountedPercent ?: 0) >= 0){
                        tagDiscount.visibility = View.GONE
                    }else{
                        tagDiscount.visibility = View.VISIBLE
                    }
                }else{
                    tagDiscount.visibility = View.GONE
                }

                cardItem.setOnClickListener {
                    cardClick(data)
                }

                buttonAddItem.setOnClickListener {
                    // The count stops at 99, yet itemClick still fires on a tap at the cap.
                    if (data.countItem < 99) {
                        data.countItem += 1
                        tvAmountItem.text = data.countItem.toString()
                        checkAmountItem(data)
                    }
                    itemClick(data)
                }

                // Decrements and reports the item; once the count reaches zero, checkAmountItem
                // takes this button out of view.
                buttonRemoveItem.setOnClickListener {
                    data.countItem -= 1
                    tvAmountItem.text = data.countItem.toString()
                    checkAmountItem(data)
                    itemClick(data)
                }
            }
        }

        /**
         * Keeps the count label and remove button in step with countItem: shown when it is above
         * zero, otherwise passed to the invisible helper.
         */
        fun checkAmountItem(data: HotDealVendorItem.Item){
            view.apply {
                tvAmountItem.text = data.countItem.toString()
                if (data.countItem.toInt() > 0){
                    buttonRemoveItem.show()
                    tvAmountItem.show()
                }else{
                    buttonRemoveItem.invisible()
                    tvAmountItem.invisible()
                }
            }
        }


    }

    /**
     * Sets visibility both ways because holders are recycled: a holder last used at position 0
     * would otherwise keep its label hidden.
     */
    inner class HotDealVendorItemSectionHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: HotDealVendorItem.Item, position: Int){
            view.apply {
                if (position == 0) {
                    view.findViewById<TextView>(R.id.tvSectionHeader).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tvSectionHeader).visibility = View.VISIBLE
                }

                tvSectionHeader.text = data.expiredText
            }
        }
    }

    /**
     * Shows only the first banner image of the entry; bannerImages must hold at least one element.
     */
    inner class HotDealVendorItemBannerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: HotDealVendorItem.Item){
            view.apply {
                view.context?.let { context ->
                    Glide.with(context)
                        .load(data.bannerImages[0])
                        .placeholder(R.drawable.placeholder_image)
                        .into(banner)
                }
            }
        }
    }

}
