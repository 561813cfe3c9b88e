/*
 * Labels each row with codeEN when the default locale's display language is "English", and codeTH
 * otherwise. A tap on listView passes the row's MenuList to the callback.
 */
package com.brabetix.homeservice.ui.term_of_service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.model.MenuList
import kotlinx.android.synthetic.main.view_term_condition.view.*
import java.util.Locale

class TermOfServiceViewHolder(val view: View, val itemClick: (MenuList) -> Unit): RecyclerView.ViewHolder(view) {

    fun bindData(data: MenuList) {
        if(Locale.getDefault().displayLanguage == "English")
        view.tvButton.text = data.codeEN
        else
        view.tvButton.text = data.codeTH

       view.listView.setOnClickListener {
            itemClick(data)
        }

    }

}
