/*
 * Shows a full-width dialog that collects a reason for cancelling a commercial order and hands it
 * to the hosting CommercialDetailActivity. onCreate reads the texts and a parcelable reason list
 * from the arguments that newInstance stores. onViewCreated wires a picker over the reasons'
 * display texts. Picking the entry coded "OTHER" reveals a text field, and confirm stays disabled
 * until non-blank text is typed there. Any other pick sets reasonId and reason at once. Confirm
 * passes those two fields to cancelOrder and dismisses the dialog.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.DataPicker
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.ui.commercial.showDialogPicker
import com.brabetix.homeservice.util.TextWatcherExtend

class DialogReasonFragment : DialogFragment(), AdapterView.OnItemSelectedListener {


    lateinit var reasonList: CommercialCancelReason
    var title: String = ""
    var message: String = ""
    var bottonCancel: String = ""
    var bottonConfirm: String = ""
    var resultFormPicker = DataPicker("",-1)
    var dropDownData = mutableListOf<String>()
    /**
     * reasonId and reason are written by the picker callback or by enableButton, and read only by
     * the confirm click.
     */
    var reasonId: String = ""
    var reason: String = ""

    companion object {
        /**
         * The bundle keys here must match the keys read in onCreate.
         */
        fun newInstance(title: String, message: String, bottonCancel: String, bottonConfirm: String,reasonList : CommercialCancelReason): DialogReasonFragment {
            val args = Bundle().apply {
                putString("TITLE", title)
                putString("MESSAGE", message)
                putString("BOTTON_CANCEL", bottonCancel)
                putString("BOTTON_CONFIRM", bottonConfirm)
                putParcelable("REASON_LIST", reasonList)
            }
            return DialogReasonFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string becomes the text "null", because toString on a null String? returns
        // that.
        title = arguments?.getString("TITLE").toString()
        message = arguments?.getString("MESSAGE").toString()
        bottonCancel = arguments?.getString("BOTTON_CANCEL").toString()
        bottonConfirm = arguments?.getString("BOTTON_CONFIRM").toString()
        // Throws if the arguments or the REASON_LIST entry are missing, so the dialog must always
        // be created through newInstance. The type is named: left to the later !!, Kotlin 1.7 infers
        // Nothing and the read fails with a cast to Void.
        reasonList = (if (arguments != null) arguments?.getParcelable<CommercialCancelReason>("REASON_LIST") else null)!!
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tapping outside does not cancel the dialog, so only the two buttons close it.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_dialog_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        requireView().findViewById<TextView>(R.id.tvMessage).text = message
        // Confirm starts disabled and at half opacity until a usable reason exists.
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.5f
        // Sets the width to the full screen width, and the height wraps the content.
        setWidthPercent(100)

        //TextChange
        requireView().findViewById<EditText>(R.id.edtReason).addTextChangedListener(
            TextWatcherExtend(
                textChanged = {
                    if(it.trim().length > 0){
                        // Receives the trimmed text, so "  late " is stored as "late".
                        enableButton(it.trim())
                    }else{
                        // Whitespace-only input such as "   " is cleared and confirm is disabled
                        // again.
                        disableButton()
                    }
                }
            )
        )

        requireView().findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            dialog?.dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).setOnClickListener {
            (activity as CommercialDetailActivity).cancelOrder(reasonId,reason)
            dialog?.dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvReason).setOnClickListener {
            // Passes the display texts and the last picked index, which starts at -1. The callback
            // copies the result back into resultFormPicker.
            showDialogPicker(
                reasonList.data.mapNotNull { it.display.toString() }.toMutableList(),
                resultFormPicker.index,
                action = {
                    resultFormPicker.pickerResult = it.pickerResult
                    resultFormPicker.index = it.index
                    requireView().findViewById<TextView>(R.id.tvReason).text =
                        resultFormPicker.pickerResult

                    if (resultFormPicker.pickerResult ==  reasonList.data.filter { it.code == "OTHER" }.toList()[0].display) {
                        // Shown only when the picked text equals the display of the first entry
                        // coded "OTHER". The list must contain such an entry, or the [0] lookup
                        // throws.
                        requireView().findViewById<EditText>(R.id.edtReason).visibility =
                            View.VISIBLE
                        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
                        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.5f
                    } else {
                        // With duplicate display texts, the first matching entry's id is used.
                        reasonId = reasonList.data   .filter { it.display == resultFormPicker.pickerResult }.toList()[0].cancelReasonId.toString()
                        reason = resultFormPicker.pickerResult
                        requireView().findViewById<EditText>(R.id.edtReason).visibility = View.GONE
                        // Clearing fires the text watcher, which disables confirm; confirm is
                        // re-enabled only after this clear, so the order must stay.
                        requireView().findViewById<EditText>(R.id.edtReason).text.clear()
                        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = true
                        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 1f
                    }

                }
            )
        }

        //DropDown
        reasonList.data.forEach {
            // Each reason needs a non-null display text, or !! throws here.
            dropDownData.add(it.display!!)
        }
        // The adapter is null if the fragment has no context, leaving the spinner empty.
        val adapter = context?.let { ArrayAdapter(it,R.layout.view_spinner_item,dropDownData) }
        adapter?.setDropDownViewResource(R.layout.view_spinner_item)
        requireView().findViewById<Spinner>(R.id.dropDown).adapter = adapter
        requireView().findViewById<Spinner>(R.id.dropDown).adapter = adapter
        requireView().findViewById<Spinner>(R.id.dropDown).setSelection(0,true)
        // Selections in this spinner are not stored, because onItemSelected does nothing.
        requireView().findViewById<Spinner>(R.id.dropDown).onItemSelectedListener = this@DialogReasonFragment

    }

    /**
     * The field is visible only after "OTHER" is picked, so reasonId becomes that entry's id and
     * reason the typed text.
     */
    private fun enableButton(text:String){
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 1f
        reasonId = reasonList.data   .filter { it.display == resultFormPicker.pickerResult }.toList()[0].cancelReasonId.toString()
        reason = text
    }

    /**
     * Clearing the field here also clears leftover whitespace.
     */
    private fun disableButton(){
        requireView().findViewById<EditText>(R.id.edtReason).text.clear()
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.5f
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    /**
     * Uses the whole screen's width. For example, on a 1080 px wide screen, 100 gives 1.0 × 1080 =
     * 1080 px and 50 gives 540 px.
     */
    fun setWidthPercent(percentage: Int) {
        val percent = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
        val percentWidth = rect.width() * percent
        dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
