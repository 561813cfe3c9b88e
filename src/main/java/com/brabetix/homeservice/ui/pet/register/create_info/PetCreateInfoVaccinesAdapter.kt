/*
 * A RecyclerView adapter that lists vaccines in one of two modes, chosen by the statusEdit flag of
 * whichever setter ran last. In edit mode it reads three parallel lists that share indexes
 * (settings, language codes and typed text), and tapping a row's bin icon sends that row's values
 * to itemClick, then removes the row from all three lists and redraws. In display mode it shows
 * plain strings, and the row count comes from a size passed in separately.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_item_is_select.view.*

class PetCreateInfoVaccinesAdapter(private val itemClick: (PetVaccinesSetting,String,String) -> Unit) : androidx.recyclerview.widget.RecyclerView.Adapter<PetCreateInfoVaccinesAdapter.PetCreateInfoVaccinesViewHolder>() {

    // Edit-mode items, where index i lines up with language[i] and keyInput[i], so all three lists
    // must keep the same length and order.
    private var mData = arrayListOf<PetVaccinesSetting>()
    private var mDataDisplay = arrayListOf<String>()
    private var statusEdit = false
    // The display-mode row count, set apart from mDataDisplay's own length.
    private var itemSize = 0
    private var language = arrayListOf<String>()
    private var keyInput = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetCreateInfoVaccinesViewHolder = PetCreateInfoVaccinesViewHolder(parent.inflate(R.layout.view_item_is_select))

    // Edit mode counts the settings, while display mode uses the size given to setDataForDisplay.
    override fun getItemCount(): Int = if(statusEdit) mData.size else itemSize

    override fun onBindViewHolder(holder: PetCreateInfoVaccinesViewHolder, position: Int) {
       if (statusEdit){
           holder.bindData(mData[position],statusEdit, language[position], keyInput[position])
           holder.binIcon.setOnClickListener {
               // The callback runs before removal, so it still receives the tapped item's values.
               itemClick(mData[position], language[position],keyInput[position])
               // Removing the same index from each parallel list keeps the lists aligned.
               mData.removeAt(holder.adapterPosition)
               language.removeAt(holder.adapterPosition)
               keyInput.removeAt(holder.adapterPosition)
               notifyDataSetChanged()
           }
       } else{
           holder.bindDataForDisplay(mDataDisplay[position],statusEdit)
       }
        // Rows are never recycled, so each bound row keeps its own views and click listener.
        holder.setIsRecyclable(false)
    }

    // The values are copied into the adapter's own lists, so later changes to the caller's lists
    // do not alter rows until setData runs again.
    fun setData(data: ArrayList<PetVaccinesSetting>, language:  ArrayList<String>, keyInput: ArrayList<String>, statusEdit: Boolean){
        this.statusEdit = statusEdit
        this.language.clear()
        this.language.addAll(language)
        this.keyInput.clear()
        this.keyInput.addAll(keyInput)
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    // This leaves the edit-mode lists untouched, and only statusEdit decides which lists are read.
    fun setDataForDisplay(data: ArrayList<String>, statusEdit: Boolean, size: Int){
        this.statusEdit = statusEdit
        itemSize = size
        mDataDisplay.clear()
        mDataDisplay.addAll(data)
        notifyDataSetChanged()
    }

    inner class PetCreateInfoVaccinesViewHolder(val view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view)  {

        val binIcon: ImageView = view.findViewById(com.plus.app.R.id.binIcon)

        fun bindData(data: PetVaccinesSetting, statusEdit: Boolean, language: String, keyInput: String){
            view.apply {
                // An item with no objectId shows the typed text, and any other item shows the Thai
                // name when language is "th", otherwise the English name.
                if (data.objectId.isNullOrEmpty()) tvVaccines.text = keyInput
                else if (language == "th") tvVaccines.text = data.displayTh
                else tvVaccines.text = data.displayEn
                tvVaccines.setTextColor(context.resources.getColor(R.color.textSubTitle))
                // Display mode shows the check mark and edit mode shows the bin icon, never both.
                if(!statusEdit) checkIcon.show() else checkIcon.hide()
                if (!statusEdit) binIcon.hide() else binIcon.show()
            }
         }

        fun bindDataForDisplay(data: String, statusEdit: Boolean){
            view.apply {
                tvVaccines.text = data
                tvVaccines.setTextColor(context.resources.getColor(R.color.textSubTitle))
                if(!statusEdit) checkIcon.show() else checkIcon.hide()
                if (!statusEdit) binIcon.hide() else binIcon.show()
            }
        }
    }
}
