/*
 * Runs a one-on-one chat screen: it reads the home, room and user from the intent extras, builds
 * the adapter and views, passes those values to the presenter, and then draws whatever the
 * presenter sends back through the View callbacks (message batches, upload progress and errors).
 * Typed text is copied into mMessage, whose setter turns the send button on or off. Pressing send
 * hands the text to the presenter and clears the box. Scrolling to the end of the list asks the
 * presenter for more messages. Gallery images are decoded and compressed on a background thread,
 * then uploaded from the UI thread.
 */
package com.brabetix.homeservice.ui.chat.one_on_one

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FireStoreManager
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.compress
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.stfalcon.frescoimageviewer.ImageViewer
import kotlinx.android.synthetic.main.activity_chat.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import java.io.File

abstract class ChatPrivateActivity: BaseV2Activity<ChatPrivateContract.View, ChatPrivateContract.Presenter>(), ChatPrivateContract.View {

    private lateinit var mAdapter: ChatPrivateAdapter
    private var mImagePicker: EasyImage? = null
    /**
     * The setter runs on each keystroke through the text watcher. The declared initial value does
     * not run it, so initView assigns the value again.
     */
    private var mMessage: String = ""
    set(value) {
        field = value
        buttonSend?.isEnabled = value.isNotEmpty()
        // An empty message dims the button to 0.8 alpha as well as disabling it.
        buttonSend?.alpha = if(value.isNotEmpty()) 1f else .8f
    }

    companion object {
        val HOME = "HOME"
        val TITLE = "TITLE"
        val ROOM_ID = "ROOM_ID"
        val USER_ID = "USER_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.chat))

        val home = intent?.getParcelableExtra<Hut?>(HOME)
        val roomId = intent?.getStringExtra(ROOM_ID)
        val userId = intent?.getStringExtra(USER_ID)

        // All three extras are needed. If one is missing, the adapter and views are never set up
        // and only an error snackbar is shown.
        if(home != null && roomId != null && userId != null) {
            // Messages whose sender id matches userId are laid out as the local user's own. Image
            // taps open a full-screen viewer, and link taps open the URL in WebActivity, which
            // also uses it as the title.
            mAdapter = ChatPrivateAdapter(userId, { imageUrl ->
                ImageViewer.Builder(this, listOf(imageUrl)).setStartPosition(0).show()
            }, { url ->
                WebActivity.start(this, url, url)
            })
            initView()
            mPresenter.init(home, roomId, userId)
        } else {
            showError(getString(R.string.error_default_message))
        }

        mPresenter.start()
    }

    private fun initView() {
        // Progress arrives from updateUploadProgress as a Double cut down to Int, so with max 100
        // a value of 57.9 shows as 57.
        progressBarUpload.max = 100
        mImagePicker = EasyImage.Builder(this).build()
        editMessage.addTextChangedListener(TextWatcherExtend {
            mMessage = it
        })
        list.apply {
            val linearLayoutManager = LinearLayoutManager(this.context)
            // With a reversed layout, position 0 (the newest message) sits at the bottom. Pages
            // loaded at the end of the list appear above it.
            linearLayoutManager.reverseLayout = true
            adapter = mAdapter
            layoutManager = linearLayoutManager
            addOnScrollListener(object: EndlessScrollListener(linearLayoutManager, FireStoreManager.CHAT_COUNT_IN_PAGE) {
                override fun onLoadMore(current_page: Int) {
                    Log.d("onLoadMore", current_page.toString())
                    mPresenter.loadMore()
                }
            })
        }
        buttonAddImage.setOnClickListener {
            mImagePicker?.openGallery(this)
        }
        buttonSend.setOnClickListener {
            // This check stops an empty message from being sent even if the click gets past the
            // disabled button.
            if(mMessage.isNotEmpty()) {
                mPresenter.sendMessage(mMessage)
                editMessage.setText("")
            }
        }
        // Assigning here runs the setter once the views exist, so the button starts disabled and
        // dimmed.
        mMessage = ""
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mImagePicker?.handleActivityResult(requestCode, resultCode, data, this, object : EasyImage.Callbacks {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Decode and compress off the main thread, then upload from the UI thread
                doAsync {
                    // Only the first picked file is uploaded, under its own file name.
                    if(imageFiles.isNotEmpty()) {
                        val file = imageFiles[0].file
                        // pathToBitmap blocks until Glide finishes decoding, which is why this
                        // runs inside doAsync and not on the main thread.
                        val bitmap = imageFiles[0].file.pathToBitmap()
                        val imageBytes = ImageCompress().resizeImage(bitmap).compress()
                        uiThread {
                            mPresenter.upload(file.name, imageBytes)
                            sendEvent("CHAT", "SEND", "IMAGE")
                        }
                    }
                }
            }

            override fun onCanceled(source: MediaSource) {}
            override fun onImagePickerError(error: Throwable, source: MediaSource) {}
        })
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("CHAT")
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar back arrow acts like the system back button. The event is still passed to
        // the superclass.
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun addMessage(message: List<ChatMessagePrivate>) {
        mAdapter.addMessage(message)
    }

    override fun addMessageAt(message: List<ChatMessagePrivate>, position: Int) {
        mAdapter.addMessageAt(message, position)
    }

    override fun showUploadProgress() {
        progressBarUpload.show()
    }

    override fun hideUploadProgress() {
        progressBarUpload.hide()
    }

    override fun updateUploadProgress(progress: Double) {
        progressBarUpload.progress = progress.toInt()
    }

    override fun showUploadError() {
        snackError(getString(R.string.error_fail_to_upload))
    }

    override fun showSendMessageError() {
        snackError(getString(R.string.error_fail_to_send_message))
    }

    fun File.pathToBitmap(): Bitmap {
        // submit().get() is a blocking call, so it must not be made from the main thread. Skipping
        // the memory cache keeps the full-size decoded image out of Glide's cache.
        return Glide.with(this@ChatPrivateActivity).asBitmap().load(this).skipMemoryCache(true).submit().get()
    }
}
