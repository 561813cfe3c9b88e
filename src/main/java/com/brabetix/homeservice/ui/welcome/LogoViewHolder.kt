/*
 * Shows the logo header row: each bind fetches remote config and loads the logo image into the
 * row's image view with Glide.
 */
package com.brabetix.homeservice.ui.welcome

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import kotlinx.android.synthetic.main.fragment_header_logo.view.*

class LogoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind() {
        FirebaseRemoteConfigManager().fetch {
            // A null or empty logo value leaves the image view as it was.
            it.getString(FirebaseRemoteConfigManager.LOGO_IMAGE)?.let { logo ->
                view.imageLogo?.let { imageView ->
                    if (logo.isNotEmpty()) Glide.with(view).load(logo).into(imageView)
                }
            }
        }
    }
}
