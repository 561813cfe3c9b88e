/*
 * Shows one hot-deal item in an expanded, non-draggable bottom sheet where the user picks a
 * quantity and the item is handed back through a callback. newInstance packs the item into the
 * arguments, onViewCreated reads it back, configures the dialog and wires the click listeners,
 * then bindData fills the views and picks add or update mode from the item's existing count. Every
 * quantity change goes through checkAmountItem, which re-syncs the remove button, the cart button
 * and the count label from actionState and amountItem. showItemDetailBottomSheet creates the sheet
 * and shows it from any fragment.
 */
package com.brabetix.homeservice.ui.hotdeal

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.hotdeal.ActionState
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.ui.media.MediaActivity
import com.brabetix.homeservice.util.toCurrencyFormatBahtInFrontOfText
import kotlinx.android.synthetic.main.fragment_hot_deal_vendor_item_detail.*

class HotDealVendorItemDetailFragment : BottomSheetDialogFragment() {

    // Assigned in onViewCreated from the arguments, so any use before that throws.
    private lateinit var mItem: HotDealVendorItem.Item
    // Holds an ActionState name set in bindData; while it is empty, checkAmountItem only updates
    // the count label.
    private var actionState = ""
    // Starts at 1 for a new item and is replaced by the item's countItem when that is positive.
    private var amountItem = 1

    // Receives mItem itself with countItem overwritten by the chosen quantity; the default does
    // nothing.
    var callback: (item: HotDealVendorItem.Item) -> Unit = {}

    companion object {

        const val TAG = "HotDealVendorItemDetailFragment"

        /**
         * The "HOT_DEAL_ITEM" key must match the one read in onViewCreated.
         */
        fun newInstance(itemHotDeal: HotDealVendorItem.Item): HotDealVendorItemDetailFragment {
            val args = Bundle()
            val fragment = HotDealVendorItemDetailFragment()
            args.putParcelable("HOT_DEAL_ITEM", itemHotDeal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot_deal_vendor_item_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was created without newInstance.
        mItem = arguments?.getParcelable("HOT_DEAL_ITEM")!!
        dialog?.window?.setDimAmount(0.5f)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)

        val dialog = this.dialog as BottomSheetDialog?

        val bottomSheetBehavior = dialog!!.behavior
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // With dragging off, swiping down does not close the sheet; imageClose or the add-to-cart
        // button dismiss it instead.
        bottomSheetBehavior.isDraggable = false
        setTransparentBackground(this)

        view.findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            this.dialog?.dismiss()
        }

        view.findViewById<ImageView>(R.id.buttonAddItem).setOnClickListener {
            // Caps the quantity at 99.
            if (amountItem < 99) {
                amountItem += 1
                checkAmountItem(amountItem)
            }
        }

        view.findViewById<ImageView>(R.id.buttonRemoveItem).setOnClickListener {
            // There is no lower bound here; checkAmountItem disables this button at 1 in add mode
            // and at 0 in update mode, e.g. add mode going from 2 to 1 disables it.
            amountItem -= 1
            checkAmountItem(amountItem)
        }

        view.findViewById<AppCompatButton>(R.id.buttonAddItemToCart).setOnClickListener {
            // In update mode this can be 0, and then the button shows the remove text.
            mItem.countItem = amountItem
            callback.invoke(mItem)
            this.dialog?.dismiss()
        }

        // Opens the image viewer at the first image; bindData disables this view when images is
        // empty.
        view.findViewById<ImageView>(R.id.imageItem).setOnClickListener {
            startActivity(
                MediaActivity.getIntent(
                    requireContext(),
                    mItem.images,
                    0
                )
            )
        }

        val textItemDetail = view.findViewById<TextView>(R.id.tvItemDetail)
        // Lets a long description scroll inside the text view.
        textItemDetail.movementMethod = ScrollingMovementMethod()

        bindData(mItem)
    }

    private fun bindData(itemData: HotDealVendorItem.Item) {
        tvVendor.text = itemData.vendor.display
        tvItemName.text = itemData.name

        Glide.with(this)
            .load(itemData.thumbnail)
            .placeholder(R.drawable.placeholder_image)
            .into(imageItem)

        // A null price leaves the text empty rather than showing "null".
        tvPriceDiscount.text = itemData.currentPrice?.toCurrencyFormatBahtInFrontOfText() ?: ""
        tvPrice.text = itemData.originalPrice?.toCurrencyFormatBahtInFrontOfText() ?: ""
        tvPrice.apply {
            // The OR keeps the existing paint flags and adds the strike-through for the original
            // price.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvItemDetail.text = itemData.description

        if (mItem.images.isEmpty()) {
            imageItem.isEnabled = false
            iconExpandImage.visibility = View.INVISIBLE
        }

        // A positive count means the item is already chosen, so the sheet starts in update mode at
        // that count.
        if (itemData.countItem > 0) {
            actionState = ActionState.UPDATE_ITEM.name
            amountItem = itemData.countItem
            checkAmountItem(amountItem)
        } else {
            actionState = ActionState.ADD_ITEM.name
            checkAmountItem(amountItem)
        }

        compareHeightSize()
    }

    // In add mode only the remove button changes, with 1 as the floor. In update mode 0 is allowed
    // and also flips the cart button to its remove text and pink tint, e.g. 1 down to 0 disables
    // remove and shows the remove text.
    private fun checkAmountItem(amountItem: Int) {
        if (actionState == ActionState.ADD_ITEM.name) {
            if (amountItem == 1) {
                setButtonRemoveItemEnable(false)
            } else {
                setButtonRemoveItemEnable(true)
            }
        } else if (actionState == ActionState.UPDATE_ITEM.name) {
            if (amountItem == 0) {
                setButtonRemoveItemEnable(false)
                setButtonAddItemToCart(false)
            } else {
                setButtonRemoveItemEnable(true)
                setButtonAddItemToCart(true)
            }
        }

        tvAmountItem.text = amountItem.toString()
    }

    private fun setButtonRemoveItemEnable(status: Boolean) {
        if (status) {
            buttonRemoveItem.setColorFilter(resources.getColor(R.color.colorAccent))
        } else {
            buttonRemoveItem.setColorFilter(resources.getColor(R.color.paletteNeutral300))
        }
        buttonRemoveItem.isEnabled = status
    }

    private fun setButtonAddItemToCart(status: Boolean) {
        if (status) {
            buttonAddItemToCart.apply {
                text = resources.getText(R.string.hot_deal_add_item)
                backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
            }
        } else {
            buttonAddItemToCart.apply {
                text = resources.getText(R.string.hot_deal_remove_item)
                backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.palettePink600))
            }
        }
    }

    private fun setTransparentBackground(fragment: BottomSheetDialogFragment) {
        fragment.dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // Clears the background of the Material sheet container so it does not draw behind the
            // inflated layout.
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
        }
        fragment.dialog?.setOnCancelListener {
        }
    }

    // Caps the scroll area so the sheet stays within 75% of the screen height
    private fun compareHeightSize() {
        // Heights are only known after layout, so this runs just before the first draw and removes
        // itself to avoid running on every frame.
        scrollView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    scrollView.viewTreeObserver.removeOnPreDrawListener(this)
                    val displayMetrics = resources.displayMetrics
                    val heightRoot = root.height
                    val heightScreen = displayMetrics.heightPixels
                    val heightAddItemLayout = addItemLayout.height
                    val heightHeaderLayout = headerItemInfoLayout.height

                    // With a 2000 px screen the limit is 1500. If root is 1800, header 200 and add
                    // layout 300, the scroll view is set to 1000.
                    val halfHeightScreen = (heightScreen * 0.75).toInt()
                    if (heightRoot > halfHeightScreen) {
                        scrollView.apply {
                            val params = layoutParams
                            params.height =
                                halfHeightScreen - (heightHeaderLayout + heightAddItemLayout)
                            layoutParams = params
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true
                }
            })
    }
}

/**
 * Uses childFragmentManager, so the sheet is managed by the calling fragment; cd becomes the
 * callback.
 */
fun Fragment.showItemDetailBottomSheet(itemHotDeal: HotDealVendorItem.Item, cd: (item: HotDealVendorItem.Item) -> Unit) {
    val fragment = HotDealVendorItemDetailFragment.newInstance(itemHotDeal).apply {
        callback = cd
    }
    fragment.show(
        childFragmentManager,
        HotDealVendorItemDetailFragment.TAG
    )
}
