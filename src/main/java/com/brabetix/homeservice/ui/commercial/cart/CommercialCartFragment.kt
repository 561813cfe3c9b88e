/*
 * Shows the cart for the vendor passed in the navigation arguments. It fills a header from that
 * vendor (logo, name, optional recommendation, rating) and lists the hosting CommercialActivity's
 * listCart through a category adapter. When a category list changes, the adapter's callback hands
 * it back here. An empty list clears the activity's cart, passes the empty list to updateCart and
 * navigates back. Otherwise the total label is refreshed with the value updateCart returns. Every
 * activity access is an unchecked cast, so the fragment must be hosted by CommercialActivity.
 */
package com.brabetix.homeservice.ui.commercial.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath
import kotlinx.android.synthetic.main.fragment_commercial_cart.view.*

class CommercialCartFragment : Fragment() {

    private val args by navArgs<CommercialCartFragmentArgs>()
    
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        return inflater.inflate(R.layout.fragment_commercial_cart, container, false)
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated( view, savedInstanceState )

        context?.let {
            Glide.with(it).load(args.vendor.logoUrl).into(requireView().iconVendor)
        }
        requireView().tvTitleVendor.text = args.vendor.display


        // A null or empty recommendation hides the label entirely rather than showing blank text.
        if (args.vendor.recommend.isNullOrEmpty()) {
            requireView().tvGuaranteeBy.hide()
        }else {
            requireView().tvGuaranteeBy.show()
            requireView().tvGuaranteeBy.text = args.vendor.recommend
        }


        // The total-including-VAT block is hidden unconditionally on this screen.
        val totalIncludeVatLayout = requireView().findViewById<ConstraintLayout>(R.id.totalPriceLayout)
        totalIncludeVatLayout.hide()


        // A rating of exactly 0.0 hides the whole rating section. For example, rating 4.5 with
        // maxRating 5 and 12 rated users shows "4.5", "5" and "(12)".
        if (args.vendor.rating != 0.0){
            requireView().tvRatingsScore.text = args.vendor.rating.toString()
            requireView().tvMaxRatings.text = args.vendor.maxRating.toString()
            requireView().tvRatingsAmount.text = "(${args.vendor.ratedUser})"
        }else {
            requireView().ratingSection.visibility = View.GONE
        }

        // This receives the updated category list after an item count changes. An empty list means
        // the last item was removed, so the cart is cleared and the screen closes. Any other list
        // recomputes the displayed total.
        val dataAdapter = CommercialCartCategoryAdapter { listCategory ->
            if (listCategory.size == 0){
                (activity as CommercialActivity).listCart.clear()
                (activity as CommercialActivity).updateCart(listCategory)

                (activity as CommercialActivity).onBackPressed()

            }else{
                requireView().tvAmountPrice.text =
                    (activity as CommercialActivity).updateCart(listCategory)
                        .toCurrencyFormatBath()
            }
        }

        requireView().categoryItemList.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // The total is set from updateCart before the adapter receives the list, so the label is
        // filled even before any row is bound.
        val list = (activity as CommercialActivity).listCart
        requireView().tvAmountPrice.text = (activity as CommercialActivity).updateCart(list).toCurrencyFormatBath()
        dataAdapter.setData(list)
    }
}
