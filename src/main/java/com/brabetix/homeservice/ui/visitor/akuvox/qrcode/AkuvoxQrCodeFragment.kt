/*
 * Shows the guest QR code form for the unit id passed in its arguments and hands every user action
 * to the presenter. `onViewCreated` gives the unit id to the presenter before any listener is
 * wired, sets up the title and logout menu, then connects the share button and the date and time
 * fields. The date and time pickers report choices to the presenter, which sends formatted text
 * back through `showSelectedDate` and `showSelectedTime`. A QR result is shared as plain text
 * through the system chooser. Logout ends in `launchLogin`, which clears the stored "AKUVOX"
 * tokens before going back.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.qrcode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dranoria.android.tokeninterceptor.TokenManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeResponse
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.util.snackError
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_akuvox_qrcode.*
import org.koin.androidx.scope.currentScope

class AkuvoxQrCodeFragment: BaseV2Fragment<AkuvoxQrCodeContract.View, AkuvoxQrCodeContract.Presenter>(), AkuvoxQrCodeContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        /**
         * The unit id travels in the fragment's arguments, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(unitId: String): AkuvoxQrCodeFragment {
            val fragment = AkuvoxQrCodeFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter is resolved lazily from this fragment's Koin scope on first use.
     */
    override val mPresenter by currentScope.inject<AkuvoxQrCodeContract.Presenter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_akuvox_qrcode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives the presenter an empty unit id.
        mPresenter.init(arguments?.getString(UNIT_ID).orEmpty())
        setUpActionBar()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("AKUVOX_QR")
    }

    private fun setUpActionBar() {
        // Outside `AkuvoxActivity` neither the title nor the options menu is set up, so the logout
        // item never appears.
        if (requireActivity() is AkuvoxActivity) {
            (requireActivity() as AkuvoxActivity).supportActionBar?.setTitle(requireActivity().getString(R.string.guest_registration))
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_logout, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_logout) {
            sendEvent("AKUVOX_QR", "CLICK", "LOGOUT")
            mPresenter.logout()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        btnShare.setOnClickListener {
            sendEvent("AKUVOX_QR", "SHARE", "QR")
            // The four fields are passed as typed, with no trimming or checks here.
            mPresenter.getQrCode(editName.text.toString(), editSurname.text.toString(), editPhonenumber.text.toString(), editCardID.text.toString())
        }
        textDate.setOnClickListener {
            // Each tap opens the picker at the current moment, not at the value picked before.
            val now = Calendar.getInstance()
            showDatePicker(now)
        }
        textTime.setOnClickListener {
            val now = Calendar.getInstance()
            showTimePicker(now)
        }
    }

    private fun showDatePicker(calendar: Calendar) {
        val datePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth -> mPresenter.selectDate(year,monthOfYear,dayOfMonth) }, calendar.get(
            Calendar.YEAR), calendar.get(
            Calendar.MONTH), calendar.get(
            Calendar.DAY_OF_MONTH))
        // Dates before today are disabled in the picker.
        datePickerDialog.minDate = Calendar.getInstance()
        datePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    private fun showTimePicker(calendar: Calendar) {
        // Only hour and minute are forwarded; the picker's seconds value is dropped.
        val timePickerDialog = TimePickerDialog.newInstance(TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, second ->
            mPresenter.selectTime(hourOfDay, minute)
        }, calendar.get(Calendar.HOUR_OF_DAY), 0, true)
        timePickerDialog.enableSeconds(false)
        // Minutes start at 0 and cannot be changed, and the picker runs in 24-hour mode. For
        // example, opening it at 14:37 offers 14:00.
        timePickerDialog.enableMinutes(false)
        timePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    override fun showLoading() {
        // Disabling and dimming the share button blocks repeated requests while a call is running.
        progressBar.visibility = View.VISIBLE
        btnShare.isEnabled = false
        btnShare.alpha = 0.5f
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
        btnShare.isEnabled = true
        btnShare.alpha = 1f
    }

    override fun shareQrCode(data: AkuvoxQrCodeResponse) {
        // Links pointing at the bare server address are shared through the cloud host instead
        val qrCode = if (data.qrCodeUrl.contains("http://47.74.208.82")) {
            data.qrCodeUrl.replace("http://47.74.208.82", "https://scloud.akuvox.com")
        } else {
            data.qrCodeUrl
        }
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, qrCode)
            type = "text/plain"
        }

        // A null title makes the chooser use the system's default title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun showSelectedDate(date: String) {
        textDate.text = date
    }

    override fun showSelectedTime(time: String) {
        textTime.text = time
    }

    override fun showError(message: String ) {
        requireActivity().snackError(message)
    }

    override fun launchLogin() {
        // The tokens are cleared even when the host is not `AkuvoxActivity`; in that case no
        // navigation follows.
        TokenManager.clear(requireContext(), "AKUVOX")
        if (requireActivity() is AkuvoxActivity) (requireActivity() as AkuvoxActivity).launchLogin()
    }

}
