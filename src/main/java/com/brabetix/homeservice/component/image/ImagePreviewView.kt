/*
 * A card that shows an image with a delete panel, which a tap on the card toggles. initView
 * inflates the layout into this frame and wires both clicks. The isShowDelete flag holds the panel
 * state, and refresh applies that state with an animated transition. Deleting itself is left to
 * the caller through onDeleteClicked.
 */
package com.brabetix.homeservice.component.image

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import java.io.File

class ImagePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr) {

    /**
     * Assigning this directly does not redraw the panel; go through hideDeletePanel or a card tap,
     * which both call refresh.
     */
    var isShowDelete = false
    var onDeleteClicked: (() -> Unit)? = null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_card_photo, this, true)

        isShowDelete = false

        // Each tap flips the flag: false becomes true and the panel shows, and a second tap hides
        // it again.
        findViewById<CardView>(R.id.root).setOnClickListener {
            isShowDelete = !isShowDelete
            refresh()
        }
        findViewById<ImageView>(R.id.buttonDelete).setOnClickListener {
            // Does nothing if no callback has been set.
            onDeleteClicked?.invoke()
        }
        // Applies the initial false state, so the panel starts hidden.
        refresh()
    }

    fun setImageFile(file: File?) {
        Glide.with(this)
            .load(file)
            .into(findViewById(R.id.image))
    }

    fun getImageView() = findViewById<ImageView>(R.id.image)

    fun setImageBitmap(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        findViewById<ImageView>(R.id.image).apply {
            this.scaleType = scaleType
            // Lets the view resize its bounds to keep the image's aspect ratio.
            adjustViewBounds = true
        }
    }

    private fun refresh() {
        // This must run before the visibility change so that the change is animated within the
        // card.
        TransitionManager.beginDelayedTransition(findViewById(R.id.root))

        if (isShowDelete) {
            findViewById<FrameLayout>(R.id.panelDelete).show()
        } else
            findViewById<FrameLayout>(R.id.panelDelete).hide()
    }

    fun hideDeletePanel() {
        isShowDelete = false
        refresh()
    }
}
