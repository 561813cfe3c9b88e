/*
 * Feeds a RecyclerView of story popups. setData copies PopUp items into the adapter's own list,
 * each row inflates view_story_popup, and binding hands that row's PopUp to the holder, which
 * wires the click callback.
 */
package com.brabetix.homeservice.ui.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.util.inflate

class HomeStoryPopupAdapter(private val itemClick: (PopUp) -> Unit) : RecyclerView.Adapter<HomeStoryPopupViewHolder>() {

  private var mData = ArrayList<PopUp>()

  fun setData(data: ArrayList<PopUp>) {
    mData.clear()
    mData.addAll(data)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeStoryPopupViewHolder {
    return HomeStoryPopupViewHolder(parent.inflate(R.layout.view_story_popup),itemClick)
  }

  override fun getItemCount(): Int {
    return mData.size
  }

  override fun onBindViewHolder(holder: HomeStoryPopupViewHolder, position: Int) {

    val data = mData[position]
    holder.bindData(data)
    // Marks each bound holder non-recyclable, so its view is not reused for another popup.
    holder.setIsRecyclable(false)
  }

}
