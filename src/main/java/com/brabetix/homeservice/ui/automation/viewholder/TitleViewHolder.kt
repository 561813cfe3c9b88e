/*
 * Fills the item_title layout with a title string, and hides the title and its container when the
 * string is empty. It then applies the optional styling given at construction: top and bottom
 * margins in dp, converted to pixels by getPx and set on the title's FrameLayout parent, plus a
 * text appearance and a text color. A null constructor value leaves that setting as it already is
 * on the view.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide

import kotlinx.android.synthetic.main.item_title.view.*

import org.jetbrains.anko.textAppearance

class TitleViewHolder(val view: View,
                      val textAppearance: Int? = null,
                      val textColor: Int? = null,
                      val marginTopDp: Int? = null,
                      val marginBottomDp: Int? = null) : LifecycleViewHolder(view) {

    fun bind(title: String) {
        with(view) {
            if (title.isNotEmpty()) {
                textTitle.text = title
                textTitle.visibility = View.VISIBLE
                layoutTitle.visibility = View.VISIBLE
            }
            else {
                // The padding is zeroed here and never restored in the non-empty branch, so a
                // holder reused for a non-empty title keeps zero padding.
                textTitle.setPadding(0, 0, 0, 0)
                textTitle.hide()
                layoutTitle.visibility = View.GONE
            }

            // Margins apply only when the title's direct parent is a FrameLayout whose params are
            // FrameLayout or RecyclerView LayoutParams; any other case is skipped silently.
            marginTopDp?.let { topDp ->
                if (textTitle.parent is FrameLayout) {
                    val parent = textTitle.parent as FrameLayout

                    val layoutParam = parent.layoutParams

                    // Each params type gets its own branch so the smart cast exposes topMargin.
                    if (layoutParam is FrameLayout.LayoutParams) {
                        layoutParam.topMargin = topDp.getPx()

                        // Assigning the params back through the setter makes the parent request a
                        // new layout, which changing the fields alone does not.
                        parent.layoutParams = layoutParam
                    }
                    else if (layoutParam is RecyclerView.LayoutParams) {
                        layoutParam.topMargin = topDp.getPx()

                        parent.layoutParams = layoutParam
                    }
                }
            }

            marginBottomDp?.let { bottomDp ->
                if (textTitle.parent is FrameLayout) {
                    val parent = textTitle.parent as FrameLayout

                    val layoutParam = parent.layoutParams

                    if (layoutParam is FrameLayout.LayoutParams) {
                        layoutParam.bottomMargin = bottomDp.getPx()

                        parent.layoutParams = layoutParam
                    }
                    else if (layoutParam is RecyclerView.LayoutParams) {
                        layoutParam.bottomMargin = bottomDp.getPx()

                        parent.layoutParams = layoutParam
                    }
                }
            }

            // The appearance is set before the color, so an explicit textColor overrides any color
            // the appearance brings.
            textAppearance?.let {
                textTitle.textAppearance = it
            }

            textColor?.let {
                textTitle.setTextColor(it)
            }
        }
    }

}
