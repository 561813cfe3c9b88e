/*
 * Fills one invoice card in the list. An entry with no invoice number acts as a placeholder, and
 * only the load-more view is shown for it. Otherwise the card shows the number, due date, total
 * and status, and a tap passes the invoice to itemClick.
 */
package com.brabetix.homeservice.ui.my_payment.invoices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath
import kotlinx.android.synthetic.main.payment_card_list.view.*

class MyInvoicesViewHolder(val view: View, val itemClick: (MyInvoices)->Unit): RecyclerView.ViewHolder(view) {

    fun bind(myInvoices: MyInvoices) {
        myInvoices.let {
            if(it.invoiceNo.isNullOrEmpty()){
                view.list.hide()
                view.loadmore.show()
            } else {
                view.loadmore.hide()
                view.list.show()
                view.txt_payment_id.text = "Invoice : ${myInvoices.invoiceNo}"
                // The emptiness test reads dueDate, but the text comes from _dueDate, so if
                // _dueDate is null the label reads "Due : " with nothing after it.
                if(it.dueDate.isNullOrEmpty())
                    view.txt_payment_date.text = ""
                else
                    view.txt_payment_date.text = "Due : ${myInvoices._dueDate?.reportDMYShot() ?: ""}"
                view.txt_total.text = myInvoices.total.toCurrencyFormatBath()

                // Only MY_PAYMENT_VERIFY gets the bordered label. The other label is hidden each
                // time because holders are reused.
                if(it.status == Feature.MY_PAYMENT_VERIFY){
                    view.txt_status_normal.hide()
                    view.txt_status_border.show()
                    view.txt_status_border.text = myInvoices.statusDisplay
                } else {
                    view.txt_status_border.hide()
                    view.txt_status_normal.show()
                    view.txt_status_normal.text = myInvoices.statusDisplay
                }

                view.root.setOnClickListener { itemClick(myInvoices) }
            }
        }
    }
}
