/*
 * Binds one DynamicMenu entry to a grid cell inside a Flexbox-managed RecyclerView. bind first
 * resets every view to a default state, then layers on three states: edit mode (shake animation
 * plus delete view), the entry whose id matches Feature.FAVOURITE (add card replaces the normal
 * card), and favourite highlighting. It then sizes the cell from the entry's column width. Finally
 * it hands off to one of three render methods chosen by buttonStyle. All taps go through the
 * single itemClick callback supplied by the adapter.
 */
package com.brabetix.homeservice.ui.favourite_menu

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexboxLayoutManager
import com.plus.app.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.DynamicMenu.Style
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tintImage
import com.brabetix.homeservice.util.glide.loadCache

/**
 * aniShake switches every cell into edit mode, and showOverlay only takes effect for entries whose
 * isFavourite is true. overlayColor tints the icon and title, and backgroundColor is the default
 * root background.
 */
class IconFavViewHolder(val showOverlay: Boolean, val aniShake: Boolean, val overlayColor: Int, val backgroundColor: Int, val accentColor: Int, val view: View, val itemClick: ((DynamicMenu) -> Unit)) : RecyclerView.ViewHolder(view) {

    private var layoutRoot: View? = null
    private var layoutContent: View? = null
    private var imageCover: ImageView? = null
    private var badge: View? = null
    private var imageLogo: ImageView? = null
    private var imageFullLogo: ImageView? = null
    private var textTitle: TextView? = null
    private var cardView: CardView? = null
    var cardAddFav: CardView? = null
    var cardOverlay: CardView? = null
    var delMenu: View? = null

    private var menuTitle: View? = null
    var layMenu: View? = null

    /**
     * Views are looked up again on every bind, so the fields always refer to this holder's current
     * view. The return value is the result of the last setOnClickListener call, which is null when
     * delMenu is absent.
     */
    fun bind(menu: DynamicMenu): Unit? {


        layoutRoot = view.findViewById(R.id.layoutRoot)
        layoutContent = view.findViewById(R.id.layoutContent)
        imageCover = view.findViewById(R.id.imageCover)
        badge = view.findViewById(R.id.badge)
        imageLogo = view.findViewById(R.id.imageLogo)
        textTitle = view.findViewById(R.id.textTitle)

        menuTitle = view.findViewById(com.brabetix.homeservice.R.id.menuTitle)
        imageFullLogo = view.findViewById(com.brabetix.homeservice.R.id.imageFullLogo)

        cardView = view.findViewById<CardView>(R.id.cardView)
        delMenu = view.findViewById<View>(com.brabetix.homeservice.R.id.delMenu)
        layMenu = view.findViewById<View>(com.brabetix.homeservice.R.id.layMenu)
        cardAddFav = view.findViewById<CardView>(com.brabetix.homeservice.R.id.cardAddFav)
        cardOverlay = view.findViewById(R.id.cardOverlay)

        // Recycled holders keep the previous entry's state, so colours, visibility and animation
        // are reset here before any state-specific changes.
        layoutRoot?.setBackgroundColor(backgroundColor)
        cardOverlay?.hide()
        cardAddFav?.hide()
        cardView?.show()
        layMenu?.clearAnimation()
        layoutContent?.show()
        imageCover?.hide()


        // In edit mode no tap listener is installed on the root; only the delete view and the add
        // card react to taps.
        if(aniShake) {
            delMenu?.show()

            layMenu?.animation = AnimationUtils.loadAnimation(view.context, com.brabetix.homeservice.R.anim.shake)

            // Style 2 marks the cell with the overlay card, while every other style tints the root
            // background instead; the same split repeats below.
            if (menu.style != 2) {
                layoutRoot?.setBackgroundColor(ContextCompat.getColor(view.context, com.brabetix.homeservice.R.color.selectedMenu))
            }else{
                cardOverlay?.show()
            }
        }else {
            // On tap, the entry's badge count is zeroed on the model and the badge view is hidden
            // before the callback runs, so a rebind will not show it again.
            view.findViewById<View>(R.id.layoutRoot)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (menu is DynamicMenu) {
                        menu.badge = 0
                        badge?.hide()
                    }

                    itemClick.invoke(menu)
                }
            })
        }

        // The false argument makes this a case-sensitive id comparison.
        if (menu.id.equals(Feature.FAVOURITE, false)) {
            cardAddFav?.show()
            cardView?.hide()

            if (menu.style != 2) {
                layoutRoot?.setBackgroundColor(ContextCompat.getColor(view.context, com.brabetix.homeservice.R.color.selectedMenu))
            }else{
                cardOverlay?.show()
            }
        }

        if(menu.isFavourite && showOverlay) {
            layMenu?.animation = AnimationUtils.loadAnimation(view.context, com.brabetix.homeservice.R.anim.shake)

            if (menu.style != 2) {
                layoutRoot?.setBackgroundColor(ContextCompat.getColor(view.context, com.brabetix.homeservice.R.color.selectedMenu))
            }else{
                cardOverlay?.show()
            }
        }

        // Clamps columnWidth to the range 1..3. For example, 5 becomes 3, 2 stays 2, and 0 or a
        // negative value becomes 1.
        val span = (if(menu.columnWidth > 3){
             3
        }else if(menu.columnWidth > 0){
            menu.columnWidth
        }else {
             1
        }).toFloat()

        val fullColumnWidth = view.context.resources.getInteger(com.brabetix.homeservice.R.integer.grid_column)

        if(view is ConstraintLayout) {

            val constraintSet = ConstraintSet()
            constraintSet.clone(view)
            // Because span is a Float, the ratio string reads like "2.0:1", which makes the card
            // twice as wide as it is tall.
            constraintSet.setDimensionRatio(com.brabetix.homeservice.R.id.layCard, "$span:1")
            constraintSet.applyTo(view)

            if (view.layoutParams is FlexboxLayoutManager.LayoutParams) {
                (view.layoutParams as FlexboxLayoutManager.LayoutParams).run {
                    // With span 1 and a 3-column grid, the basis is about 0.3323, so three such
                    // cells add up to 0.997. That stays under a full row, as the subtracted 0.001
                    // guarantees.
                    flexBasisPercent = (span / fullColumnWidth) - 0.001f
                    view.layoutParams = this
                }
            }
        }

        // Any style other than ICON_TEXT or FULL_IMAGE falls back to the plain icon layout.
        when(menu.buttonStyle){
            Style.ICON_TEXT -> renderTitleButton(menu)
            Style.FULL_IMAGE -> renderFullImageButton(menu)
            else -> renderIconButton(menu)
        }

        cardAddFav?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                itemClick.invoke(menu)
            }
        })

        // The delete view and the add card both call the same callback as a normal tap, so the
        // receiver must tell the cases apart from its own state.
        return delMenu?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                itemClick.invoke(menu)
            }
        })

    }

    /**
     * The layout listener removes itself on the first layout pass, so the cover is resized to fill
     * its parent only once per bind. Glide is only started when an icon URL exists.
     */
    private fun renderFullImageButton(menu: Menu){
        layoutContent?.hide()
        imageCover?.show()

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                imageCover?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                imageCover?.invalidate()
            }
        })


        menu.icon?.also {
            imageCover?.let {
                Glide.with(view.context)
                        .load(menu.icon)
                        .into(it)
            }
        }
    }

    private fun renderIconButton(menu: Menu){
        imageFullLogo?.show()
        menuTitle?.hide()

        imageFullLogo?.also {
            // An empty icon string is treated like null and falls back to the bundled localIcon
            // resource.
            if(menu.icon == null || menu.icon.isNullOrEmpty()){
                imageFullLogo?.setImageResource(menu.localIcon)
            }else {
                Glide.with(view.context).loadCache(menu.icon!!, imageFullLogo!!)
            }
        }
    }

    private fun renderTitleButton(menu: Menu){

        menuTitle?.show()
        imageFullLogo?.hide()


        // This also falls back when imageLogo is missing, so the !! below cannot see a null view.
        if(menu.icon == null || menu.icon.isNullOrEmpty() || imageLogo == null){
            imageLogo?.setImageResource(menu.localIcon)
        }else {
            // localIcon is shown while the remote icon loads. RESOURCE disk caching stores the
            // decoded result rather than the original download.
            Glide.with(view.context)
                .load(menu.icon)
                .placeholder(menu.localIcon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageLogo!!)
        }

        // A zero overlayColor skips tinting, but the title text colour below is still set from it.
        if(overlayColor != 0 ) {
            imageLogo?.tintImage(overlayColor)
        }

        textTitle?.text = menu.title
        textTitle?.setTextColor(overlayColor)
    }
}
