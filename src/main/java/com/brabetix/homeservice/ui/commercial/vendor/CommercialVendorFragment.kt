/*
 * Displays the vendors of one commercial category chosen from the navigation arguments, and opens
 * the option screen when a vendor is tapped. The category list and categoryId come in as
 * arguments. The vendors of the matching category are loaded into the adapter before the adapter
 * is attached to the vertical list. On a tap, the vendor and its id are passed on together with
 * the title, category id and service type.
 */
package com.brabetix.homeservice.ui.commercial.vendor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.navigate

import kotlinx.android.synthetic.main.fragment_commercial_vendor.*

class CommercialVendorFragment : Fragment() {

    private val args: CommercialVendorFragmentArgs by navArgs()
    // The adapter is created along with the fragment, but args is read only inside the click
    // lambda, so the arguments are looked up when a row is tapped.
    private val mCommercialVendorAdapter = CommercialVendorAdapter { vendor ->
        this@CommercialVendorFragment.navigate(
            CommercialVendorFragmentDirections.actionCommercialVendorFragmentToCommercialOptionFragment(
                args.titleService,
                vendor.vendorId,
                args.categoryId,
                vendor,
                args.serviceType
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_commercial_vendor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first category whose id equals categoryId is used; if none matches, no
        // vendors are set.
        args.categoryList.data?.filter {
            it.id == args.categoryId
        }?.let { categoryFilter ->
            categoryFilter.firstOrNull()?.vendors?.let { vendors ->
                mCommercialVendorAdapter.setData(vendors)
            }
        }

        vendorList.adapter = mCommercialVendorAdapter
        vendorList.layoutManager =
            LinearLayoutManager(vendorList.context, LinearLayoutManager.VERTICAL, false)
    }
}
