/*
 * Shows a DirectoriesItem, passed in through the fragment arguments, as two lists. Tapping a phone
 * contact starts a call, and tapping any other contact opens its url. onCreate reads the arguments
 * and requires "PHONE" to be present, so instances are expected to come from newInstance.
 * onViewCreated sets up both RecyclerViews, then fills each list, or hides it and its title when
 * its contacts are null or empty. A phone tap first checks the CALL_PHONE permission. If it is
 * missing, the permission is requested and that tap places no call.
 */
package com.brabetix.homeservice.ui.other_service.detail.contact

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.DirectoriesItem
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import jp.wasabeef.recyclerview.animators.ScaleInAnimator

class ContactFragment : Fragment() {

    private var mUnitId = ""
    val mAdapter = SectionedRecyclerViewAdapter()
    private lateinit var mPhoneDirectory: DirectoriesItem

    /**
     * Uses displayName as the dialled number with ACTION_CALL, which needs CALL_PHONE; when
     * checkPermission returns false, this tap does nothing beyond the permission request.
     */
    val mAdapterPhone = ContactAdapter {
        if (checkPermission()) {
            val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:${it.displayName}"))
            startActivity(callIntent)
        }
    }

    /**
     * Opens the entry's url with ACTION_VIEW, so the app chosen depends on the url's scheme.
     */
    val mAdapterOther = ContactAdapter {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(it.url)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString("UNIT_ID") ?: ""
        // The !! throws when the fragment was built without the "PHONE" parcelable.
        mPhoneDirectory = arguments?.getParcelable<DirectoriesItem>("PHONE")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_other_service_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView().findViewById<RecyclerView>(R.id.listPhone)) {
            // A span count of 1 lays the cards out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            adapter = mAdapterPhone
        }

        with(requireView().findViewById<RecyclerView>(R.id.listOther)) {
            layoutManager = GridLayoutManager(context, 1)
            itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            adapter = mAdapterOther
        }

        // isNullOrEmpty covers both a null and an empty list, which makes the !! on the next lines
        // hold.
        if (!mPhoneDirectory.phoneContacts.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.listPhone).show()
            mAdapterPhone.setData(mPhoneDirectory.phoneContacts!!)
        } else {
            requireView().findViewById<TextView>(R.id.titleTelephone).hide()
            requireView().findViewById<RecyclerView>(R.id.listPhone).hide()
        }

        if (!mPhoneDirectory.otherContacts.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.listOther).show()
            mAdapterOther.setData(mPhoneDirectory.otherContacts!!)
        } else {
            requireView().findViewById<TextView>(R.id.titleContact).hide()
            requireView().findViewById<RecyclerView>(R.id.listOther).hide()
        }
    }

    companion object {
        fun newInstance(unitId: String, phone: DirectoriesItem) =
            ContactFragment().apply {
                arguments = Bundle().apply {
                    putString("UNIT_ID", unitId)
                    putParcelable("PHONE", phone)
                }
            }
    }

    /**
     * Returns true only when CALL_PHONE is already granted. In every other case, both branches
     * request the permission with request code 42 and return false, whether or not a rationale
     * should be shown.
     */
    fun checkPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            Manifest.permission.CALL_PHONE)) {
                // When a rationale should be shown, the request is made again and the call is skipped.
                ActivityCompat.requestPermissions(requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        42)
                false
            } else {
                ActivityCompat.requestPermissions(requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        42)
                false
            }
        } else  true
    }
}
