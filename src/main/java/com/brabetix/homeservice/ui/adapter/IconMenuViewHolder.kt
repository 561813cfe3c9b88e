/*
 * Binds one menu entry into a grid card that shows an icon with a title, an icon alone, or a full
 * cover image. bind looks up the child views on every call, resets the background and the
 * favourite card, then picks a layout by the menu's runtime type and, for DynamicMenu, by its
 * button style. The three private render methods switch which child containers are visible and
 * load the icon through Glide or from a local resource. The constructor's colours and click
 * callback are shared by every bind, and both the favourite card and the root layout report taps
 * through itemClick.
 */
package com.brabetix.homeservice.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexboxLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.LocalIconMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.model.menu.ToggleMenu
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tint
import com.brabetix.homeservice.util.tintImage
import com.brabetix.homeservice.util.glide.loadCache

/**
 * An overlayColor of 0 means icons are left untinted; any other value tints icons and titles.
 */
class IconMenuViewHolder(
    val overlayColor: Int,
    val backgroundColor: Int,
    val accentColor: Int,
    val view: View,
    val itemClick: (Menu) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Every view reference is null until the first bind, and stays null when the inflated layout
     * has no view with that id.
     */
    private var layoutRoot: View? = null
    private var cardView: CardView? = null
    var cardAddFav: CardView? = null
    private var layoutContent: View? = null
    private var layDefaultMenu: View? = null
    private var textTitle: TextView? = null
    private var imageCover: ImageView? = null
    private var imageLogo: ImageView? = null
    private var imageFullLogo: ImageView? = null
    private var menuTitle: View? = null
    private var badge: View? = null

    /**
     * The views are looked up again on each call, so a recycled holder always works on its current
     * item view.
     */
    fun bind(menu: Menu) = with(view) {
        layDefaultMenu = findViewById<View>(R.id.layDefaultMenu)
        layoutRoot = findViewById(com.plus.app.R.id.layoutRoot)
        layoutContent = findViewById(com.plus.app.R.id.layoutContent)
        imageCover = findViewById(com.plus.app.R.id.imageCover)
        badge = findViewById(com.plus.app.R.id.badge)
        imageLogo = findViewById(com.plus.app.R.id.imageLogo)
        textTitle = findViewById(com.plus.app.R.id.textTitle)
        menuTitle = findViewById(R.id.menuTitle)
        imageFullLogo = findViewById(R.id.imageFullLogo)
        cardView = findViewById(com.plus.app.R.id.cardView)
        cardAddFav = findViewById<CardView>(R.id.cardAddFav)

        // The background is reset first, so a recycled holder that last showed the favourite entry
        // loses its selected colour.
        layoutRoot?.setBackgroundColor(backgroundColor)

        // The favourite entry swaps the normal card for the add-favourite card.
        if (menu.id.equals(Feature.FAVOURITE)) {
            cardAddFav?.show()
            layoutRoot?.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedMenu))
            cardView?.hide()
        } else {
            cardAddFav?.hide()
            cardView?.show()
        }

        when (menu) {
            is DynamicMenu -> {
                // columnWidth is clamped to 1..3: 5 gives 3, 2 gives 2, and 0 or a negative value
                // gives 1.
                val span = if (menu.columnWidth > 3) {
                    3f
                } else if (menu.columnWidth > 0) {
                    menu.columnWidth.toFloat()
                } else {
                    1f
                }

                // With a grid_column of 3, a span of 2 gives a flexBasisPercent of 2/3 - 0.001,
                // about 0.666.
                val column: Int = context.resources.getInteger(R.integer.grid_column)

                // This step requires layDefaultMenu to exist with ConstraintLayout params, because
                // the cast is unchecked.
                if (view is ConstraintLayout) {
                    val params =
                        layDefaultMenu?.layoutParams as ConstraintLayout.LayoutParams
                    // The content keeps a span:1 aspect ratio, e.g. "2.0:1" for a two-column item,
                    // so wider items stay one row tall.
                    params.dimensionRatio = "$span:1"
                    layDefaultMenu?.layoutParams = params
                    // The flex basis is only set when the item is laid out by a
                    // FlexboxLayoutManager.
                    if (view.layoutParams is FlexboxLayoutManager.LayoutParams) {
                        val layoutParams =
                            view.layoutParams as FlexboxLayoutManager.LayoutParams
                        // The item takes span of the grid's columns, slightly less so rows don't overflow
                        layoutParams.flexBasisPercent = span / column - 0.001f
                        view.layoutParams = layoutParams
                    }
                }

                // ICON_TEXT needs a non-null title. Any style other than the two named ones
                // renders the icon alone.
                when (menu.buttonStyle) {
                    DynamicMenu.Style.ICON_TEXT -> {
                        renderTitleButton(menu, menu.title!!)
                    }
                    DynamicMenu.Style.FULL_IMAGE -> {
                        renderFullImageButton(menu)
                    }
                    else -> {
                        renderIconButton(menu)
                    }
                }

                // Only a positive count shows the tinted badge; the number itself is not
                // displayed.
                if( menu.badge > 0 ) {
                    badge?.tint(accentColor)
                    badge?.show()
                } else {
                    badge?.hide()
                }
            }
            is ToggleMenu -> {
                // A titled toggle shows the on or off string instead of its own title.
                if (menu.title.isNullOrEmpty()) {
                    renderIconButton(menu)
                } else {
                    renderTitleButton(menu, when (menu.isChecked) {
                        true -> resources.getString(R.string.on)
                        else -> resources.getString(R.string.off)
                    })
                }

                // This replaces the text colour set in renderTitleButton. Checked items use
                // overlayColor and unchecked ones use R.color.overlay.
                if (overlayColor != 0) {
                    imageLogo?.tintImage(if(menu.isChecked) overlayColor else ContextCompat.getColor(context, R.color.overlay))
                    textTitle?.setTextColor(if(menu.isChecked) overlayColor else ContextCompat.getColor(context, R.color.overlay))
                }
            }

            is LocalIconMenu -> {
                // A local menu sets up the icon-and-title layout directly and never loads a remote
                // image.
                layoutContent?.show()
                imageCover?.hide()
                menuTitle?.show()
                imageFullLogo?.hide()

                menu.iconRes?.let { icon ->
                    imageLogo?.setImageResource(icon)
                }

                if (overlayColor != 0) {
                    imageLogo?.tintImage(overlayColor)
                }

                textTitle?.setText(menu.title)
            }

            else -> {
                // Any other menu type shows its title when it has one, and otherwise shows the
                // icon alone.
                if (menu.title.isNullOrEmpty()) {
                    renderIconButton(menu)
                } else {
                    renderTitleButton(menu, menu.title!!)
                }
            }
        }

        // The listeners are replaced on each bind, so a tap always reports the menu bound most
        // recently.
        cardAddFav?.setOnClickListener { itemClick(menu) }
        // For a DynamicMenu the badge count on the model is cleared before the callback, so a
        // later rebind keeps the badge hidden.
        findViewById<View>(com.plus.app.R.id.layoutRoot)?.setOnClickListener {
            if (menu is DynamicMenu) {
                menu.badge = 0
                badge?.hide()
            }
            itemClick(
                menu
            )
        }
    }

    /**
     * This hides the icon content and shows only the cover image. After the next layout pass the
     * cover is stretched with FrameLayout params, which assumes its parent is a FrameLayout.
     */
    private fun renderFullImageButton(menu: Menu) {
        val view = this.view

        layoutContent?.hide()
        imageCover?.show()

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the resize runs only once for each render.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageCover?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageCover?.invalidate()
            }
        })

        // A null icon skips the load.
        menu.icon?.let {
            if (imageCover != null) {
                Glide.with(view.context)
                    .load(it)
                    .into(imageCover!!)
            }
        }

    }

    /**
     * This shows the full logo without a title. A null or empty icon URL falls back to the
     * localIcon resource.
     */
    private fun renderIconButton(menu: Menu) {
        val view = this.view

        layoutContent?.show()
        imageCover?.hide()
        imageFullLogo?.show()
        menuTitle?.hide()

        if (imageFullLogo != null) {
            if (menu.icon.isNullOrEmpty()) {
                imageFullLogo?.setImageResource(menu.localIcon)
            } else {
                Glide.with(view.context).loadCache(menu.icon!!, imageFullLogo!!)
            }
        }

    }

    /**
     * This shows the icon above the title. A remote icon is loaded with localIcon as its
     * placeholder, and the decoded resource is cached on disk.
     */
    private fun renderTitleButton(menu: Menu, title: String) {
        layoutContent?.show()
        imageCover?.hide()
        menuTitle?.show()
        imageFullLogo?.hide()

        // The null check on imageLogo guards the non-null assertion in the Glide branch.
        if (menu.icon.isNullOrEmpty() || imageLogo == null) {
            imageLogo?.setImageResource(menu.localIcon)
        } else {
            Glide.with(view.context)
                .load(menu.icon)
                .placeholder(menu.localIcon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageLogo!!)
        }

        if (overlayColor != 0) {
            imageLogo?.tintImage(overlayColor)
        }
        textTitle?.setText(title)
        textTitle?.setTextColor(overlayColor)
    }
}
