/*
 * Shows the checkout summary for a commercial order: vendor header, cart items and total, the
 * contact form and the appointment slot. Contact fields start from a profile stored as JSON in
 * shared preferences. Each edit is written into one shared OrderContact, which is pushed to the
 * hosting CommercialActivity. The chosen slot comes back from CalendarSlotActivity through a
 * registered result launcher. The host activity must be a CommercialActivity, since every cart and
 * button call casts to it.
 */
package com.brabetix.homeservice.ui.commercial.summary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.me.OrderContact
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.commercial.adapter.CommercialSummaryCategoryAdapter
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.util.TextWatcherExtend
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.androidx.scope.currentScope

/**
 * Acts as the View of the summary contract and as a DialogConfirm listener; the presenter is
 * supplied by the base class pattern.
 */
class CommercialSummaryFragment(): BaseV2Fragment<CommercialSummaryContract.View, CommercialSummaryContract.Presenter>(), CommercialSummaryContract.View, DialogConfirm.Listener {

    /**
     * Resolved lazily from this fragment's Koin scope, so the presenter lives as long as that
     * scope.
     */
    override val mPresenter: CommercialSummaryContract.Presenter by currentScope.inject<CommercialSummaryContract.Presenter>()
    private var mCommercialSummaryCategoryAdapter =  CommercialSummaryCategoryAdapter()
    private var mProfile = Profile()
    /**
     * Time of the last accepted tap on the appointment field, in elapsedRealtime milliseconds;
     * zero lets the first tap through.
     */
    private var lastClickTime: Long = 0
    private val args: CommercialSummaryFragmentArgs by navArgs()
    /**
     * One instance is shared by all four text watchers and handed to the activity on every update,
     * so each field change carries the other fields' current values.
     */
    private var mOrderContact: OrderContact = OrderContact()
    /**
     * Created in a property initializer because result launchers must be registered before the
     * fragment reaches STARTED; registering later in a click handler throws.
     */
    private val launchActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val slot = data?.getParcelableExtra<CalendarSlot>("REQUEST_SLOT_CARLENDAR")

            // A cancelled or empty result leaves the cart slot and the label unchanged.
            if (slot != null ){
                (activity as CommercialActivity).updateCartSlot(slot)
                // The label shows the selected date formatted by report(), two spaces, then the
                // slot's display text.
                requireView().findViewById<TextView>(R.id.tvLabelAppointDate).text = "${slot?.selectedDate?.toDate()?.report()}  ${slot?.displayText}"

            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_commercial_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvRemark).show()
        // Must run before the prefill block below, which reads mProfile; otherwise the form would
        // start from a blank Profile.
        getProfilePreferences()
        requireView().findViewById<RecyclerView>(R.id.categoryItemList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mCommercialSummaryCategoryAdapter
        }

        requireView().findViewById<TextView>(R.id.tvLabelAppointDate).setOnClickListener {
            // Taps less than one second apart are dropped: a tap at 5000 ms followed by one at
            // 5600 ms gives 600 < 1000, so the second does not open a second calendar screen.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            val intent =  Intent(activity, CalendarSlotActivity::class.java)
            intent.putExtra("VENDOR_ID", args.vendor.vendorId)
            // The slot list is read from the presenter at tap time, so it reflects whatever the
            // presenter holds when the user taps, not when the view was set up.
            intent.putParcelableArrayListExtra("SLOT", mPresenter.calendar_Slot)
            launchActivity.launch(intent)
        }

        // While the soft keyboard is open the activity's next-button bar is hidden so it does not
        // cover the form; the listener is tied to this fragment as lifecycle owner.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), this){
                isOpen -> if(isOpen) (activity as CommercialActivity).hideLayoutButtonNext() else (activity as CommercialActivity).showLayoutButtonNext()
        }




        context?.let { Glide.with(it).load(args.vendor.logoUrl).into(requireView().findViewById<ImageView>(R.id.iconVendor))  }
        requireView().findViewById<TextView>(R.id.tvTitleVendor).apply {
            text = args.vendor.display
        }
        // An empty or null recommendation hides the guarantee label; otherwise it is shown with
        // that text.
        if (args.vendor.recommend.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.tvGuaranteeBy).hide()
        }else{
            requireView().findViewById<TextView>(R.id.tvGuaranteeBy).show()
            requireView().findViewById<TextView>(R.id.tvGuaranteeBy).text = args.vendor.recommend
        }
        // A rating of exactly 0.0 removes the whole rating row with GONE, so no space is left for
        // it.
        if (args.vendor.rating != 0.0){
            requireView().findViewById<TextView>(R.id.tvRatingsScore).text = args.vendor.rating?.toString()
            requireView().findViewById<TextView>(R.id.tvMaxRatings).text = args.vendor.maxRating?.toString()
            requireView().findViewById<TextView>(R.id.tvRatingsAmount).text = "(${args.vendor.ratedUser})"
        }else{
            requireView().findViewById<LinearLayout>(R.id.ratingSection).visibility = View.GONE
        }
        // Each contact field is copied into mOrderContact from the EditText after setText, so the
        // cart gets the same string the user sees.
        if (!mProfile.firstname.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.editNameContact).setText("${mProfile.firstname} ${mProfile.lastname.toString()}")
            mOrderContact.displayname = requireView().findViewById<EditText>(R.id.editNameContact).text.toString()
        }
        if (!mProfile.phoneNumber.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.editPhoneNumber).setText(mProfile.phoneNumber.toString())
            mOrderContact.phoneNumber = requireView().findViewById<EditText>(R.id.editPhoneNumber).text.toString()
        }
        if (!mProfile.email.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.editEmail).setText(mProfile.email.toString())
            mOrderContact.email = requireView().findViewById<EditText>(R.id.editEmail).text.toString()
        }
        if (!mProfile.address.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.editAddressContact).setText(mProfile.address.toString())
            mOrderContact.address = requireView().findViewById<EditText>(R.id.editAddressContact).text.toString()
        }
        (activity as CommercialActivity).updateCartContact(mOrderContact)

        // Watchers are attached after the prefill, so setting the initial text above does not fire
        // them.
        requireView().findViewById<EditText>(R.id.editNameContact).apply {
            addTextChangedListener(
                TextWatcherExtend { text: String ->
                    if(text.trim().isEmpty()){
                        requireView().findViewById<EditText>(R.id.editNameContact).text.clear()
                        mOrderContact.displayname = null
                    }else {
                        mOrderContact.displayname = text.trim()
                        (activity as CommercialActivity).updateCartContact(mOrderContact)
                    }
                }
            )
        }

        requireView().findViewById<EditText>(R.id.editPhoneNumber).apply {
            addTextChangedListener(
                TextWatcherExtend { text: String ->
                    if(text.trim().isEmpty()){
                        requireView().findViewById<EditText>(R.id.editPhoneNumber).text.clear()
                        mOrderContact.phoneNumber = null
                    }else {
                        mOrderContact.phoneNumber = text.trim()
                        (activity as CommercialActivity).updateCartContact(mOrderContact)
                    }
                }
            )
        }

        requireView().findViewById<EditText>(R.id.editEmail).apply {
            addTextChangedListener(
                TextWatcherExtend { text: String ->
                    if(text.trim().isEmpty()){
                        requireView().findViewById<EditText>(R.id.editEmail).text.clear()
                        mOrderContact.email = null
                    }else {
                        mOrderContact.email = text.trim()
                        (activity as CommercialActivity).updateCartContact(mOrderContact)
                    }
                }
            )
        }
        requireView().findViewById<EditText>(R.id.editAddressContact).apply {
            addTextChangedListener(
                TextWatcherExtend { text: String ->
                    if(text.trim().isEmpty()){
                        requireView().findViewById<EditText>(R.id.editAddressContact).text.clear()
                        mOrderContact.address = null
                    }else {
                        mOrderContact.address = text.trim()
                        (activity as CommercialActivity).updateCartContact(mOrderContact)
                    }
                }
            )
        }
        // The activity owns the cart; updateCart returns the total that is shown as the price.
        val cartItems = (activity as CommercialActivity).getListCart()
        var price = (activity as CommercialActivity).updateCart(cartItems)

        requireView().findViewById<TextView>(R.id.tvAmountPrice).apply {
            text = price.toCurrencyFormatBath().toString()
        }
        // The mode string tells the shared category adapter to render items in summary form.
        mCommercialSummaryCategoryAdapter.setData(cartItems,"SUMMARY_PAGE")

        // Called last, after the view is fully populated from the arguments, profile and cart.
        mPresenter.inint()

    }

    /**
     * Reads the serialized profile under the "meProfile" key. When no profile is stored or no
     * context is attached, fromJson yields null and the elvis operator falls back to an empty
     * Profile, so mProfile is never null.
     */
    private fun getProfilePreferences(){
        val prefs: SharedPreferences? = context?.getSharedPreferences("MeProfile", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = prefs?.getString("meProfile", "")
        mProfile = gson.fromJson(json, Profile::class.java) ?: Profile()
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun showError(message: String) {
        TODO("Not yet implemented")
    }

    override fun dialogConfirm() {
        TODO("Not yet implemented")
    }


}
