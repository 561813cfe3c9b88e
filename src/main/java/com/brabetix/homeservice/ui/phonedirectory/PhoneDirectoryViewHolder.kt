/*
 * Fills one phone directory card. It sets the group name, then builds one contact row per
 * directory and, inside each row, one tappable text per phone number. Views are inflated again on
 * every bind after the content panel is cleared, so a recycled holder shows no rows left over from
 * its previous group.
 */
package com.brabetix.homeservice.ui.phonedirectory

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.util.inflate

class PhoneDirectoryViewHolder(val view: View, val itemClick: (phoneNumber: String) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: PhoneDirectoryGroup) {

        view.findViewById<TextView>(R.id.textTitle).text = data.name

        val panelContent = view.findViewById<LinearLayout>(R.id.panelContent)
        panelContent.removeAllViews()
        data.directories.forEach { directory ->
            val contactView = panelContent.inflate(R.layout.view_phone_directory_contact)
            contactView.findViewById<TextView>(R.id.textTitle).text = directory.name

            // Inflate Phone Number
            val panelNumber = contactView.findViewById<LinearLayout>(R.id.panelNumber)
            var numberIndex = 0
            directory.phones.forEach { number ->
                val phoneView = panelNumber.inflate(R.layout.view_phone_directory_number)
                val textNumber = phoneView.findViewById<TextView>(R.id.textNumber)
                textNumber.text = number
                // Each number text passes its own string to the shared callback.
                textNumber.setOnClickListener {
                    itemClick(number)
                }
                panelNumber.addView(phoneView)
                // Only the first number is wired to the row's call button. For a contact with
                // phones [A, B], the button calls A, and B can be reached only by tapping its own
                // text. A contact with no phones gets no button listener here.
                if (numberIndex == 0) {
                    // The value is copied into a val so the listener captures 0 and not the var
                    // that keeps counting upward.
                    val index = numberIndex
                    contactView.findViewById<View>(R.id.buttonCall).setOnClickListener {
                        itemClick(directory.phones[index])
                    }
                }
                ++numberIndex
            }

            panelContent.addView(contactView)
        }

    }

}
