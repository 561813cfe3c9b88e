/*
 * Fills one forum list item for a topic or a reply: text with clickable web links, a single image
 * or a swipeable image pager, a YouTube player, a chat button and an edit/delete menu. Each setter
 * looks up its own child view by id and shows or hides it. User actions leave through the
 * constructor callbacks and do not change the data here, except editing. The YouTube player is
 * created once per holder and reused, with the latest video id held until the player is ready.
 * Editing runs from the more button through showMenu and onEdit to the submit listener, which
 * writes the typed text into the same model object before passing it to onEdited.
 */
package com.brabetix.homeservice.ui.forum.topic.viewholder

import android.content.Context
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.rd.PageIndicatorView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Content
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.model.menu.LocalIconMenu
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder
import com.brabetix.homeservice.ui.forum.topic.MenuAdapter
import com.brabetix.homeservice.ui.projectprogress.PagerImageAdapter
import com.brabetix.homeservice.util.TimeShow
import com.brabetix.homeservice.util.YoutubeUtil
import com.brabetix.homeservice.util.focus
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * V is bounded by Content, so the same holder serves topics and replies; shouldShowChatButton and
 * onEdit branch on whether the bound item is a Topic or a Reply.
 */
open class ContentViewHolder<V : Content>(
        open val view: View,
        open val onImageClick: (url: String) -> Unit,
        open val onLinkClicked: (url: String) -> Unit,
        open val onEdited: (newContent: V) -> Unit,
        open val onDelete: (oldComment: V) -> Unit,
        open val onChatRequested: (user: User) -> Unit) : LifecycleViewHolder(view) {

    /**
     * Stays null until the player's onReady has fired once; after that setYoutube cues new ids on
     * it directly.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Holds the id from the latest setYoutube call, so a player that becomes ready later cues that
     * id and not the one captured when initialize was called.
     */
    private var pendingYoutubeId: String? = null

    fun setTitle(title: String?) {
        view.findViewById<TextView>(R.id.textTitle).text = title
    }

    fun setAuthor(author: String?) {
        view.findViewById<TextView>(R.id.textAuthor).text = author
    }

    fun setContent(content: String?) {
        if (content != null) {
            view.findViewById<TextView>(R.id.textContent).show()
            view.findViewById<TextView>(R.id.textContent).text = content
            // Only web URLs become links; the listener returns true to mark the click as handled,
            // so the URL goes only to onLinkClicked.
            BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, view.findViewById<TextView>(R.id.textContent))
                    .setOnLinkClickListener { view, url ->
                        onLinkClicked(url)
                        true
                    }
        } else {
            view.findViewById<TextView>(R.id.textContent).hide()
        }
    }

    fun setImage(imageUrl: String?) {
        // Hides the pager wrapper first, so that when setImages hands a single image to this
        // method, a pager left from an earlier bind does not stay visible.
        view.findViewById<CardView>(R.id.imagesContentWrapper).hide()
        if (imageUrl != null) {
            view.findViewById<CardView>(R.id.imageContentWrapper).show()
            Glide.with(view).loadCache(imageUrl, view.findViewById<ImageView>(R.id.imageContent))
            view.findViewById<ImageView>(R.id.imageContent).setOnClickListener {
                onImageClick(imageUrl)
            }
        } else {
            view.findViewById<CardView>(R.id.imageContentWrapper).hide()
        }
    }

    fun setImages(images: List<String>?) {
        // Hides the single-image card first, for the same reason in reverse: a multi-image bind
        // must not leave an old single image showing.
        view.findViewById<CardView>(R.id.imageContentWrapper).hide()
        if (images != null && images.isNotEmpty()) {
            // One URL goes to the single-image card; for example, a list of three URLs fills the
            // pager, and the indicator shows three dots.
            if (images.size == 1) {
                setImage(images[0])
            } else {
                view.findViewById<CardView>(R.id.imagesContentWrapper).show()
                view.findViewById<ViewPager>(R.id.imagesViewPager).adapter = PagerImageAdapter(view.context, {
                    onImageClick(it)
                }).apply {
                    setData(images)
                }
                view.findViewById<PageIndicatorView>(R.id.pageIndicatorView)
                        .setViewPager(view.findViewById<ViewPager>(R.id.imagesViewPager))
            }
        } else {
            view.findViewById<CardView>(R.id.imagesContentWrapper).hide()
        }
    }

    /**
     * A null time leaves the date text as it was and returns null; otherwise the text is formatted
     * through TimeShow.
     */
    fun setTime(time: String?) = time?.let {
        view.findViewById<TextView>(R.id.textDate).text = TimeShow.show(it)
    }

    fun setYoutube(youtubeUrl: String?) {
        // The player view observes the holder's lifecycle, so it follows the holder's lifecycle
        // events.
        lifecycle.addObserver(view.findViewById<YouTubePlayerView>(R.id.youtubePlayerView))
        // A null or empty URL, or one that YoutubeUtil cannot parse, yields a null id and hides
        // the player.
        val youtubeId = if (youtubeUrl != null && youtubeUrl.isNotEmpty()) YoutubeUtil.getYoutubeIdFromUrl(youtubeUrl) else null
        if (youtubeId != null) {
            view.findViewById<YouTubePlayerView>(R.id.youtubePlayerView).show()
            pendingYoutubeId = youtubeId
            // Applies only when a player is already ready; on first use the player is still null,
            // and onReady does the cueing.
            youTubePlayer?.cueVideo(youtubeId, 0f)
            // An IllegalStateException from initialize (an already initialized player) is
            // swallowed; the ready player or the pending onReady cues the latest id instead.
            try {
                view.findViewById<YouTubePlayerView>(R.id.youtubePlayerView).initialize(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        super.onReady(youTubePlayer)
                        this@ContentViewHolder.youTubePlayer = youTubePlayer
                        // Prefers the pending id, because setYoutube may have been called again
                        // with another URL between initialize and onReady.
                        youTubePlayer.cueVideo(pendingYoutubeId ?: youtubeId, 0f)
                    }
                })
            } catch (ex: IllegalStateException) {
                // player could not be initialized; ignored
            }
        } else {
            view.findViewById<YouTubePlayerView>(R.id.youtubePlayerView).hide()
        }
    }

    /**
     * The return value is Unit when both buttons are hidden, null when no button matched, and
     * otherwise the Unit from setOnClickListener. Both buttons are hidden when isOwner is true or
     * null, or when there is no user. For example, a Reply with isOwner false, a user and
     * isTopicOwner true shows only the icon button buttonChat2.
     */
    fun shouldShowChatButton(data: V): Unit? {
        if (data.isOwner != false || data.user == null) {
            view.findViewById<AppCompatButton>(R.id.buttonChat).hide()
            view.findViewById<AppCompatImageView>(R.id.buttonChat2).hide()
            return Unit
        } else {
            val chatButton = when {
                data is Topic -> {
                    view.findViewById<AppCompatButton>(R.id.buttonChat).show()
                    view.findViewById<AppCompatImageView>(R.id.buttonChat2).hide()
                    view.findViewById<AppCompatButton>(R.id.buttonChat)
                }
                data is Reply && data.isTopicOwner == true -> {
                    view.findViewById<AppCompatButton>(R.id.buttonChat).hide()
                    view.findViewById<AppCompatImageView>(R.id.buttonChat2).show()
                    view.findViewById<AppCompatImageView>(R.id.buttonChat2)
                }
                else -> {
                    view.findViewById<AppCompatButton>(R.id.buttonChat).hide()
                    view.findViewById<AppCompatImageView>(R.id.buttonChat2).hide()
                    null
                }
            }
            return chatButton?.setOnClickListener {
                // The check at the top of this method means user was non-null when the listener
                // was attached.
                onChatRequested(data.user!!)
            }
        }
    }

    /**
     * The more button is shown when either action is allowed, and the flags are passed on so that
     * the menu lists only those actions.
     */
    fun setMenu(content: V, canEdit: Boolean, canDelete: Boolean) {
        if (!canEdit && !canDelete) {
            view.findViewById<ImageView>(R.id.buttonMore).hide()
        } else {
            view.findViewById<ImageView>(R.id.buttonMore).show()
            view.findViewById<ImageView>(R.id.buttonMore).setOnClickListener {
                showMenu(content, canEdit, canDelete)
            }
        }
    }

    /**
     * Swaps the shown text for input fields filled with the current values; only a Topic also gets
     * its title turned into an input.
     */
    private fun onEdit(content: V) {
        view.findViewById<TextView>(R.id.textContent).hide()
        view.findViewById<LinearLayout>(R.id.layoutEditContent).show()
        view.findViewById<EditText>(R.id.inputEditContent).setText(content.content)
        view.findViewById<EditText>(R.id.inputEditContent).focus()
        if (content is Topic) {
            view.findViewById<TextView>(R.id.textTitle).hide()
            view.findViewById<EditText>(R.id.inputEditTitle).show()
            view.findViewById<EditText>(R.id.inputEditTitle).setText(content.title)
        }
        // Each onEdit call replaces the submit listener, so it always refers to the latest content
        // passed in.
        view.findViewById<Button>(R.id.buttonEditContentSubmit).setOnClickListener({
            // The edited text is written into the same object given to onEdited. A V that is
            // neither Reply nor Topic is not changed and not reported, but the edit layout still
            // closes.
            if (content is Reply) {
                content.content = view.findViewById<EditText>(R.id.inputEditContent).text.toString()
                onEdited(content)
            } else if (content is Topic) {
                content.title = view.findViewById<EditText>(R.id.inputEditTitle).text.toString()
                content.content = view.findViewById<EditText>(R.id.inputEditContent).text.toString()
                onEdited(content)

                view.findViewById<EditText>(R.id.inputEditTitle).hide()
                view.findViewById<TextView>(R.id.textTitle).show()
            }

            // Runs for every type, returning the item to display mode.
            view.findViewById<LinearLayout>(R.id.layoutEditContent).hide()
            view.findViewById<TextView>(R.id.textContent).show()
        })
    }

    private fun showMenu(content: V, canEdit: Boolean, canDelete: Boolean) {
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent because the dialog takes the view as its content.
        val bottomSheetView = inflater.inflate(R.layout.dailog_bottom_sheet_list, null)
        val dialog = BottomSheetDialog(this.view.context)
        dialog.setContentView(bottomSheetView)
        val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.list)
        // Each click closes the sheet first, then dispatches on the string id; the ids must match
        // the ones added to the menu below.
        val adapter = MenuAdapter { id ->
            dialog.dismiss()
            when (id) {
                "EDIT" -> onEdit(content)
                "DELETE" -> onDelete(content)
            }
        }
        // Items appear in the order added, Edit before Delete, and the list is never empty because
        // setMenu opens the sheet only when a flag is true.
        val menu = ArrayList<LocalIconMenu>()
        if (canEdit) {
            menu.add(LocalIconMenu("EDIT", this.view.context.getString(R.string.edit), R.drawable.ic_edit2))
        }
        if (canDelete) {
            menu.add(LocalIconMenu("DELETE", this.view.context.getString(R.string.delete), R.drawable.ic_delete))
        }
        adapter.addData(menu)
        recyclerView.adapter = adapter
        dialog.show()
    }
}
