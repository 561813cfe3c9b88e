/*
 * Runs a chat screen for one Hut where the user sends text, queued messages, picked images and
 * preset templates through the presenter. onCreate reads the hut and the queued messages from the
 * arguments, and onViewCreated wires the views and calls init before sending the queue and before
 * start. The presenter then calls back through the ChatContract.View overrides to add or remove
 * messages, show upload progress, bind templates and toggle the notice and the template button.
 * mMessage, the gallery selection and the upload bar's visibility together decide whether the send
 * button is enabled.
 */
package com.brabetix.homeservice.ui.chat

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.content.res.Resources

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.OnVerticalScrollListener
import com.brabetix.homeservice.component.photo_chooser.ImagePicker
import com.brabetix.homeservice.component.photo_chooser.PhotoBottomSheet
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.firebase.FireStoreManager
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.media.MediaActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.hideKeyboard
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toArrayList

import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.android.synthetic.main.activity_chat.view.*

class ChatFragment : BaseV2Fragment<ChatContract.View, ChatContract.Presenter>(), ChatContract.View, ImagePicker.Listener {

    // Argument keys that newInstance writes and onCreate reads back.
    companion object {
        val HOME: String = "HOME"
        val MESSAGE_QUEUE: String = "MESSAGE_QUEUE"
        /**
         * Create the fragment through this factory, because onCreate force-unwraps HOME and casts
         * MESSAGE_QUEUE, so a missing argument makes it throw.
         */
        fun newInstance(home: Hut, messageQueue: ArrayList<ChatMessage>): Fragment {
            val instance = ChatFragment()

            val arguments = Bundle()
            arguments.putParcelable(HOME, home)
            arguments.putParcelableArrayList(MESSAGE_QUEUE, messageQueue)
            instance.arguments = arguments

            return instance
        }
    }

    // Replaced in onCreate with the argument list, then sent in onViewCreated once the presenter
    // is initialised.
    private var mMessageQueue = ArrayList<ChatMessage>()
    override var mPresenter: ChatContract.Presenter = ChatPresenter()
    private lateinit var mImagePicker: ImagePicker
    private lateinit var photoBottomSheet: PhotoBottomSheet
    private lateinit var home: Hut
    // The setter reruns sendButtonHandle on every assignment, so each keystroke and the reset to
    // "" in onViewCreated update the send button.
    private var mMessage: String = ""
        set(value) {
            field = value
            this.sendButtonHandle(value)
        }

    var isFetchGallery = false
    var imageGallery = ArrayList<PhotoGalleryAdapter.Gallery>()
    // The gallery adapter passes true to open the picker sheet, and any other value only refreshes
    // the selected-count label.
    val mAdapterGallery = PhotoGalleryAdapter {
        when (it) {
            true -> OpenChooser()
            else -> setImageSelected()
        }
    }

    // Set by enable/disableChatTemplateButton. showChatTemplateButton only reveals the button
    // while this is true.
    var isEnableChatTemplate = false

    // The three callbacks open media at a position, open a link in WebActivity with the url used
    // as both arguments, and delete a message through the presenter.
    private val mAdapter = ChatAdapter({ urls, position ->
        startActivity(MediaActivity.getIntent(requireContext(), urls, position))
    }, { url ->
        WebActivity.start(this, url, url)
    }, { document: ChatMessage ->
        mPresenter.deleteMessage(document)
    })
    // Choosing a template sends it at once, then closes the panel and brings back the floating
    // button.
    private val mChatTemplateAdapter = ChatTemplateAdapter { mPresenter.sendMessage(it); hidePanelChatTemplate(); showChatTemplateButton() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        home = arguments?.getParcelable<Hut>(HOME)!!
        mMessageQueue = arguments?.getParcelableArrayList<ChatMessage>(MESSAGE_QUEUE) as ArrayList<ChatMessage>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because of the safe call, this returns null when no container is given.
        return container?.inflate(R.layout.activity_chat)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar runs from 0 to 100. updateUploadProgress truncates its Double, so 30.0 becomes
        // 30.
        view.progressBarUpload.max = 100

        // Resets the gallery to its single add-button entry before the adapter gets the list.
        clereGallery()
        mAdapterGallery.setData(imageGallery)


        mImagePicker = ImagePicker(this)
        mImagePicker.setMultipleGallery(true)
        photoBottomSheet = PhotoBottomSheet.newInstance(mImagePicker)

        view.editMessage.addTextChangedListener(TextWatcherExtend { mMessage = it })

        val list = view.list
        val linearLayoutManager = LinearLayoutManager(list.context)
        // With reverseLayout, position 0 sits at the bottom. Scrolling up toward older items is
        // what makes EndlessScrollListener call loadMore, using the Firestore page size.
        linearLayoutManager.reverseLayout = true
        list.layoutManager = linearLayoutManager
        list.adapter = mAdapter
        list.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager, FireStoreManager.CHAT_COUNT_IN_PAGE) {
            override fun onLoadMore(current_page: Int) {
                Log.d("onLoadMore", current_page.toString())
                mPresenter.loadMore()
            }
        })
        // Scrolling up shows the template button and scrolling down hides it.
        list.addOnScrollListener(object : OnVerticalScrollListener() {
            override fun onScrolledUp() {
                showChatTemplateButton()
            }

            override fun onScrolledDown() {
                hideChatTemplateButton()
            }
        })

        view.listTemplate.adapter = mChatTemplateAdapter

        view.buttonAddImage.setOnClickListener {

            // photo_selected is only shown while the gallery is open, so this button toggles it.
            // Closing recomputes the send button from the text and empties the gallery, which
            // drops the picked bitmaps.
            if (!view.photo_selected.isShown) {
                hideKeyboard()
                showGallery()
            } else {
                sendButtonHandle(view.editMessage.text.toString())
                hideGallery()
                clereGallery()
            }
        }

        view.buttonSend.setOnClickListener {

            // Text goes out only when there is text and nothing is selected. Any other press
            // starts the image upload path.
            if (mMessage.isNotEmpty() && mAdapterGallery.selected.toArrayList().size <= 0) {
                mPresenter.sendMessage(mMessage)
                view.editMessage.setText("")
            } else {
                // The button is disabled and the bar is shown at 30 first. The selection is read
                // only when the one-second delay ends.
                sendButtonHandle("")
                hideGallery()
                showUploadProgress()
                updateUploadProgress(30.0)
                Handler().postDelayed({
                    uploadImage(mAdapterGallery.selected.toArrayList())
                }, 1000)
            }
        }

        view.buttonChatTemplate.setOnClickListener {
            showPanelChatTemplate()
            hideChatTemplateButton()
        }
        view.buttonCloseChatTemplate.setOnClickListener {
            hidePanelChatTemplate()
            showChatTemplateButton()
        }
        view.panelChatTemplate.setOnClickListener {
            hidePanelChatTemplate()
            showChatTemplateButton()
        }

        mMessage = ""

        val preferences = PreferenceHelper.defaultPrefs(requireContext())
        // Falls back to "" when the preference is missing or null.
        val userId = preferences.getString(PreferenceHelper.USER_ID, "")

        mPresenter.init(home, userId ?: "")
        mAdapter.setSenderProfile(home.icon)


        // The queue is sent after init, so the presenter already has the home and user id. Each
        // message also logs a CHAT/SEND/TEXT event.
        for (message in mMessageQueue) {
            mPresenter.sendMessage(message)
            sendEvent("CHAT", "SEND", "TEXT")
        }


        checkJuristicAvailableTime()

        val layoutParams = view.layListPhoto.layoutParams
        // Sets the panel height to the screen height minus five horizontal margins. For example, a
        // 1920 px screen with a 48 px margin gives 1920 − 240 = 1680 px.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels - (resources.getDimension(R.dimen.activity_horizontal_margin) * 5).toInt()
        view.layListPhoto.layoutParams = layoutParams


        view.listPhoto.layoutManager = GridLayoutManager(view.listPhoto.context, view.listPhoto.resources.getInteger(R.integer.grid_column))
        view.listPhoto.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
        view.listPhoto.adapter = mAdapterGallery

        // The gallery is hidden and the presenter started only after every view and listener is in
        // place.
        hideGallery()
        mPresenter.start()


    }

    // The button is enabled at full alpha only when value is non-empty and the upload bar is not
    // visible. Otherwise it is disabled at 0.5 alpha. Callers pass a count string such as "2" to
    // mean that something is selected.
    fun sendButtonHandle(value: String) {
        buttonSend?.let {
            it.isEnabled = value.isNotEmpty() && progressBarUpload.visibility != View.VISIBLE
        }
        buttonSend?.let {
            it.alpha = if (value.isNotEmpty() && progressBarUpload.visibility != View.VISIBLE) 1f else 0.5f
        }
    }

    // Called after picked bitmaps are inserted into imageGallery, so the grid and the count label
    // match the list.
    fun updateGallery() {
        mAdapterGallery.notifyDataSetChanged()
        setImageSelected()
        loading_img_progess.hide()
    }

    fun OpenChooser() {
        photoBottomSheet.show(childFragmentManager, "ChatFragment")
        // The spinner stays until returnImageFromDialog or updateGallery hides it.
        loading_img_progess.show()
    }

    fun showGallery() {
        editMessage.hide()
        photo_selected.show()
        mAdapterGallery.notifyDataSetChanged()
        setImageSelected()
        layListPhoto.show()
    }

    fun hideGallery() {
        photo_selected.text = ""
        editMessage.show()
        photo_selected.hide()
        layListPhoto.hide()
        loading_img_progess.hide()
    }

    fun clereGallery() {
        imageGallery.clear()
        // Index 0 is kept for the add-button entry, and returnImageFromDialog inserts at index 1
        // so that entry stays first.
        imageGallery.add(0, PhotoGalleryAdapter.Gallery("TYPE_ADD_BUTTON", null))
    }

    fun setImageSelected() {
        val selectedCount = mAdapterGallery.selected.size
        // Shows, for example, "2/3 " followed by the selected text. Any non-zero count enables
        // sending.
        photo_selected.text = selectedCount.toString() + "/" + "3" + " " + getString(R.string.text_selected)
        if (selectedCount > 0) {
            sendButtonHandle(selectedCount.toString())
        } else {
            sendButtonHandle("")
        }

    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("CHAT")
    }

    // Once the bitmaps are handed to the presenter, the gallery is reset to the add button and an
    // image event is logged.
    fun uploadImage(imageList: ArrayList<Bitmap>) {
        mPresenter.upload(imageList)
        clereGallery()
        sendEvent("CHAT", "SEND", "IMAGE")
    }

    override fun onDestroy() {
        // The presenter is torn down before the fragment's own destruction.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun addMessage(message: List<ChatMessage>) {
        mAdapter.addMessage(message)
    }

    override fun addMessageAt(message: List<ChatMessage>, position: Int) {
        if (message.size > 0) {
            // Only the first message's document_id is checked against the ChatMessage items
            // already shown. If it matches, the whole list is skipped. For example, [a, b] with a
            // already present adds nothing.
            val filter = mAdapter.mConversation.filterIsInstance<ChatMessage>().filter { it.document_id == message[0].document_id }
            if (filter.size == 0) {
                mAdapter.addMessageAt(message, position)
            }
        }
    }

    override fun showUploadProgress() {
        progressBarUpload.show()
    }

    override fun hideUploadProgress() {
        progressBarUpload.hide()
        // With the upload over, the send button is recomputed from the current text.
        sendButtonHandle(editMessage.text.toString())
    }

    override fun updateUploadProgress(progress: Double) {
        progressBarUpload.progress = progress.toInt()
    }

    override fun showUploadError() {
        activity?.alertError(getString(R.string.error_fail_to_upload))
    }

    override fun showSendMessageError() {
        activity?.alertError(getString(R.string.error_fail_to_send_message))
    }

    override fun showNotice() {
        panelNotice.show()
    }

    override fun hideNotice() {
        panelNotice.hide()
    }

    private fun checkJuristicAvailableTime() {
    }


    override fun bindChatTemplate(chatTemplates: List<ChatTemplate>) {
        mChatTemplateAdapter.setData(chatTemplates)
    }

    override fun showChatTemplateButton() {
        // The button appears only when it is GONE and templates are enabled, sliding up from the
        // bottom inside container.
        if (buttonChatTemplate.visibility == View.GONE && isEnableChatTemplate) {
            val transition = Slide()
            transition.slideEdge = Gravity.BOTTOM
            TransitionManager.beginDelayedTransition(container, transition)
            buttonChatTemplate.show()
        }

    }

    override fun hideChatTemplateButton() {
        // Unlike the show method, this ignores isEnableChatTemplate and hides any visible button.
        if (buttonChatTemplate.visibility == View.VISIBLE) {
            val transition = Slide()
            transition.slideEdge = Gravity.BOTTOM
            TransitionManager.beginDelayedTransition(container, transition)
            buttonChatTemplate.hide()
        }
    }

    override fun showPanelChatTemplate() {
        // The panel fades in and out across container.
        TransitionManager.beginDelayedTransition(container, Fade())
        panelChatTemplate.show()
    }

    override fun hidePanelChatTemplate() {
        TransitionManager.beginDelayedTransition(container, Fade())
        panelChatTemplate.hide()
    }

    override fun enableChatTemplateButton() {
        isEnableChatTemplate = true
    }

    override fun removeMessage(document_id: String) {
        mAdapter.removeMessage(document_id)
    }

    override fun disableChatTemplateButton() {
        isEnableChatTemplate = false
    }

    val LimitedGallery = 30
    // Each bitmap is inserted at index 1 with the selection count taken before the loop, so later
    // bitmaps land ahead of earlier ones. For example, [x, y] yields add, y, x. An empty result
    // only hides the spinner.
    override fun returnImageFromDialog(bitmaps: ArrayList<Bitmap>) {

        if (bitmaps.size > 0) {
            val selectedCount = mAdapterGallery.selected.size
            for (bitmap in bitmaps) {
                imageGallery.add(1, PhotoGalleryAdapter.Gallery("", bitmap, true, selectedCount))
            }
            updateGallery()
        } else {
            loading_img_progess.hide()
        }
    }
}
