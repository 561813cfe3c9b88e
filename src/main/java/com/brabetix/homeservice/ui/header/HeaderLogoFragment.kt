/*
 * Shows a logo image in the header and tints it from remote configuration values. After the layout
 * is inflated, onViewCreated asks a remote config manager for values. In its callback, it loads
 * the logo URL with Glide and parses a theme JSON with Gson to tint the same image view.
 */
package com.brabetix.homeservice.ui.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.Theme
import com.brabetix.homeservice.util.tintImage

class HeaderLogoFragment : Fragment() {

    companion object{
        fun newInstance(): HeaderLogoFragment{
            return HeaderLogoFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_header_logo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback can run after the view exists for a while, so the view lookup and the
        // isAdded check guard the Glide call, which needs an attached fragment.
        FirebaseRemoteConfigManager().fetch {
            if(view.findViewById<ImageView>(R.id.imageLogo) != null && isAdded) {
                val logoImage = it.getString(FirebaseRemoteConfigManager.LOGO_IMAGE)
                // An empty URL skips loading and leaves the layout's own image in place.
                if(logoImage.isNotEmpty()) {
                    Glide.with(this)
                            .load(logoImage)
                            .into(view.findViewById(R.id.imageLogo))
                }

                val themeJson = it.getString(FirebaseRemoteConfigManager.THEME)
                // fromJson can return null, for example for empty JSON text, and the safe call
                // below absorbs that.
                val theme = Gson().fromJson(themeJson, Theme::class.java)

                theme?.run {
                    // A malformed or empty titleColor is skipped and the logo keeps its tint.
                    titleColor_2?.let { tintColor ->
                        view.findViewById<ImageView>(R.id.imageLogo).tintImage(tintColor)
                    }
                }
            }
        }
    }
}
