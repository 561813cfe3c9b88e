/*
 * Collects an invite code from a text field, enables the verify button only once the code is long
 * enough, and hands the code to the presenter for verification. The presenter reports back through
 * the view methods: loading state, a register or login outcome, or an error code. Outcomes go to
 * the hosting activity, which must implement Fragment_CodeListener; it is stored in onAttach and
 * cleared in onDetach. Error dialogs take their text from stored app messages keyed by the API
 * code, falling back to string resources.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.hideKeyboard
import com.brabetix.homeservice.util.inputFilterNoThaiCharacter
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.TextWatcherExtend

import kotlinx.android.synthetic.main.fragment_code.*

class Fragment_Code : BaseFragment<InviteCodeContract.View, InviteCodeContract.Presenter>(), InviteCodeContract.View {

    companion object {
        fun newInstance(): Fragment_Code{
            val fragment = Fragment_Code()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var listener: Fragment_CodeListener? = null
    private set(value) {
        field = value
    }
    override var mPresenter: InviteCodeContract.Presenter = InviteCodePresenter()
    // The setter re-checks the button on every assignment, so each text change delivered by the
    // watcher updates its state immediately.
    private var code = ""
        set(value){
            field = value
            verifyButtonHandle(value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editInviteCode.filters = arrayOf(inputFilterNoThaiCharacter)
        editInviteCode.addTextChangedListener(TextWatcherExtend { code = it })
        buttonVerify.setOnClickListener {
            hideKeyboard(this@Fragment_Code)
            sendVerify(code)
        }
        // Applies the starting state, because the setter only runs once the text changes.
        verifyButtonHandle(code)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
        if (context is Fragment_CodeListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement FragmentInteractionListener")
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this@Fragment_Code)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard(this@Fragment_Code)
    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, presenter callbacks that arrive after detach are dropped by
        // the safe calls.
        listener = null
        hideKeyboard(this@Fragment_Code)
    }

    // The verify button is only active once the full 24-character code is entered
    fun verifyButtonHandle(value: String) {
        // For example, 23 characters leave the button disabled at half opacity, while 24 or more
        // enable it at full opacity.
        buttonVerify?.isEnabled = value.length >= 24
        buttonVerify?.alpha = if (value.length >= 24) 1f else 0.5f
    }

    fun sendVerify(inviteCode: String) {
        mPresenter.verifyInviteCode(inviteCode)
    }

    override fun showLoading() {
        show(progressBar)
    }

    override fun hideLoading() {
        hide(progressBar)
    }

    override fun launchRegisterScreen(customerId: String) {
        // A false flag tells the host the user still has to register, and the data carries the
        // customer id.
        listener?.onFragment_CodeInteraction(false, customerId)
    }

    override fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?) {
        // With a null provider nothing is forwarded to the host.
        if (provider != null) {
            listener?.onFragment_CodeInteraction(true, provider)
        }
    }

    override fun showError(code_api: String) {
        var message = getString(R.string.incorrect_code)
        var title = getString(R.string.verification_failed_title)

        // Any failure keeps the defaults still unassigned; if reading the title fails after the
        // message, the stored message shows with the default title.
        try {
            val jsonObject = getAppMessagePreferences(code_api, true)
            message = jsonObject.get("message").toString()
            title = jsonObject.get("title").toString()
        }catch (e: Exception){}

        val dialog = ActivityDialog(requireActivity(), false, false, message.toString(), title.toString(), getString(R.string.ok)).show()
        // The confirm button only closes the dialog.
        dialog.findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener {
            dialog.dismiss()
        }
    }
}
