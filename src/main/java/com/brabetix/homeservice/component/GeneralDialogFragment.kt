/*
 * Base class for dialogs that share one inflated layout. It wires the layout's submit button to
 * the subclass action, followed by dismissal, and forwards the BaseView analytics and error calls.
 * The analytics provider is created in onViewCreated, so screen views or events sent before the
 * view exists are silently dropped by the ?. calls.
 */
package com.brabetix.homeservice.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.util.alertError

/**
 * The app's dialog frame: subclasses put their content into panelContent; the buttonSubmit under
 * it runs [onClickListener] and closes the dialog (subclasses without an action hide it).
 * It is the BaseView of the dialogs that have a presenter; errors are shown in an alert.
 */
abstract class GeneralDialogFragment : DialogFragment(), BaseView {

    /**
     * Runs before dismiss(), so it can still read the dialog's views and state.
     */
    abstract val onClickListener: () -> Unit

    private var analyticProvider: AnalyticProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_general, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new provider is created each time the view is created.
        analyticProvider = AnalyticProvider(requireContext())
        // If the layout has no buttonSubmit, findViewById returns null and no listener is set.
        view.findViewById<AppCompatButton>(R.id.buttonSubmit)?.setOnClickListener {
            onClickListener()
            dismiss()
        }
    }

    override fun sendScreenView(screenName: String) {
        analyticProvider?.sendScreenView(screenName)
    }

    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {
        analyticProvider?.sendEvent(category, action, label, logVersion, optionalProp.toList())
    }

    override fun showError(message: String) {
        // activity can be null once the fragment is detached; it is passed on as it is.
        alertError(activity, message)
    }
}
