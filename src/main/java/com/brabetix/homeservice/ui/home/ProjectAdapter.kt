/*
 * Shows Home projects as clickable cards. setData stores the list and then refreshes.
 * onBindViewHolder sets each row to the screen width minus a horizontal margin on each side.
 * ViewHolder.bind then fills address, title and image and routes card taps to itemClick.
 */
package com.brabetix.homeservice.ui.home

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.util.inflate
import kotlinx.android.synthetic.main.view_project.view.*

class ProjectAdapter(val itemClick: (Home) -> Unit) : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val view = holder.view
        val layoutParams = view.layoutParams
        // getDimension returns pixels as a float, which are truncated before doubling. For
        // example, a 1080px-wide display with a 48px margin gives 1080 - 96 = 984px.
        // Resources.getSystem gives the whole display's metrics, not the window's.
        layoutParams.width = Resources.getSystem().displayMetrics.widthPixels - view.context.resources.getDimension(R.dimen.project_horizontal_margin).toInt() * 2
        view.layoutParams = layoutParams

        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectAdapter.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_project),itemClick)
    }

    private var mData = listOf<Home>()

    fun setData(units: List<Home>) {
        // List equality compares elements, so an equal list keeps the old reference. The refresh
        // below runs either way.
        if (mData != units){
            mData = units
        }
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View,val itemClick: (Home) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(home: Home) = with(view) {

            // Before Lollipop, CardView pads its content to keep it clear of the rounded corners.
            // Turning that off keeps the content flush with the card.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                card.preventCornerOverlap = false
            }

            card.isClickable= true
            card.setOnClickListener {
                itemClick(home)
            }

            textAddress.text = home.address
            textProject.text = home.title

            // An empty image string skips the load and shows the placeholder instead.
            if (home.image.isNotEmpty()) {
                Glide.with(context).load(home.image)
                        .placeholder(R.drawable.placeholder_project)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageProject)
            } else {
                // Cancels any pending load on this reused view so that load cannot later replace
                // the placeholder.
                Glide.with(context).clear(imageProject)
                imageProject.setImageResource(R.drawable.placeholder_project)
            }
        }
    }
}
