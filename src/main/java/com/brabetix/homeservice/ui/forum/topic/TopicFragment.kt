/*
 * Shows a forum topic with its replies and a composer for replying with text, selected images or a
 * YouTube link. The fragment acts as a passive view: adapter clicks, text changes, image selection
 * and send taps are forwarded to the presenter. The presenter answers through the
 * TopicContract.View methods to bind data, toggle the send button, show loading or errors and
 * reset the composer. The topic id is read from arguments in onCreate and handed to the presenter
 * in onViewCreated, before start() is called.
 */
package com.brabetix.homeservice.ui.forum.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Content
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.TitleSection
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.base.PhotoV3Fragment
import com.brabetix.homeservice.ui.photo.PreviewImageActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_community_topic.view.*
import java.util.Calendar

abstract class TopicFragment : PhotoV3Fragment<TopicContract.View, TopicContract.Presenter>(), TopicContract.View {

    /**
     * Subclasses supply this label, and each analytics event and screen view logged here uses it.
     */
    abstract val SCREEN_NAME: String

    private val compositeDisposable = CompositeDisposable()

    /**
     * The five lambdas, in constructor order, open an image preview, log a CHAT click and open a
     * link in WebActivity (the same value as both arguments), route an edit, confirm and route a
     * delete, and start a chat through the presenter.
     */
    private val mTopicAdapter = TopicAdapter({

        PreviewImageActivity.start(requireActivity(), it)

    },{
        sendEvent(SCREEN_NAME, "CLICK", "CHAT")
        WebActivity.start(requireActivity(), it, it)

    }, {

        // Only Reply and Topic items are dispatched, so any other Content item is ignored.
        if (it is Reply) {
            mPresenter.editReply(it)
        } else if (it is Topic) {
            mPresenter.editTopic(it)
        }

    }, {

        // Ask for confirmation before deleting the post
        requireActivity().alert(getString(R.string.delete_post_confirm_message), getString(R.string.delete_post_confirm_title)
                , null, getString(R.string.confirm)) {

            // Runs only after the user confirms the alert, and uses the same Reply/Topic check as
            // edit.
            if (it is Reply) {

                mPresenter.deleteReply(it)
            } else if (it is Topic) {
                mPresenter.deleteTopic(it)
            }
        }

    }) {
        mPresenter.startChat(it)
    }

    private var mTopicId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTopicId = arguments?.getString(TOPIC_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_community_topic, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-empty selection shows only its last path in the preview, while an empty one hides
        // the preview and clears its bitmap. The count reaches the presenter before the
        // send-button check, so that check sees the current number of images.
        selectedImagePaths.observe(viewLifecycleOwner, {

            if (it.isNotEmpty()) {

                requireView().imagePreview.show()
                requireView().imagePreview.setImageFile(it.last())

            } else {
                requireView().imagePreview.hide()
                requireView().imagePreview.setImageBitmap(null)
            }

            mPresenter.setImageSelected(it.size)
            mPresenter.shouldEnableSendButton()
        })


        requireView().list.adapter = mTopicAdapter

        requireView().buttonAttach.setOnClickListener {
            // Toggles the attachment panel based on its current visibility.
            if (requireView().layoutAttachment.visibility == View.VISIBLE) {
                collapseAttachment()
            } else {
                expandAttachment()
            }
        }

        requireView().buttonAddImage.setOnClickListener {
            sendEvent(SCREEN_NAME, "CLICK", "ATTACH_IMAGE")
            showPhotoPicker()
        }

        requireView().editMessage.addTextChangedListener(TextWatcherExtend { mPresenter.setContent(it) })

        requireView().imagePreview.onDeleteClicked = { clearAllSelectedImage() }
        requireView().inputYoutube.addTextChangedListener(TextWatcherExtend { mPresenter.setYoutubeUrl(it) })

        requireView().buttonAddYoutube.setOnClickListener {
            sendEvent(SCREEN_NAME, "CLICK", "ATTACH_YOUTUBE")
            showYoutube()
        }

        requireView().buttonSend.setOnClickListener{
            sendEvent(SCREEN_NAME, "CLICK", "REPLY")
            mPresenter.addReply()
        }

        // Starts with the panel, photo and YouTube inputs hidden, whatever the layout defaults
        // are.
        collapseAttachment()

        // init must come before start so the presenter knows which topic to load.
        mPresenter.init(mTopicId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(SCREEN_NAME)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }


    override fun bindData(topic: Topic) {

        // The list is ordered as the topic, then a header reading reply label plus count (0 when
        // replies is null), then each reply. For example, 3 replies give 5 items. The header's
        // updatedAt is the current time at each bind.
        val contents = mutableListOf<Content>(topic, TitleSection("${getString(R.string.reply)} (${topic.replies?.size ?: 0})", updatedAt = Calendar.getInstance().time.toString()))
        contents.addAll(topic.replies ?: listOf())

        mTopicAdapter.submitList(contents)
    }

    override fun enableSendButton() {
        // Enabled and disabled states change alpha and clickability together, with 0.3 used for
        // disabled.
        requireView().buttonSend.alpha = 1f
        requireView().buttonSend.isClickable = true
    }

    override fun disableSendButton() {
        requireView().buttonSend.alpha = 0.3f
        requireView().buttonSend.isClickable = false
    }

    override fun scrollToBottom() {
        // Targets the last adapter position, which after bindData is the last reply, or the header
        // when there are none.
        requireView().list.scrollToPosition(mTopicAdapter.itemCount - 1)
    }

    override fun clearReply() {
        // Resets both text fields, then collapses the panel and drops the selected images.
        requireView().editMessage.setText(null)
        requireView().inputYoutube.setText(null)
        collapseAttachment()
        clearAllSelectedImage()
    }

    override fun showLoading() {
        requireView().progressBar.show()
    }

    override fun hideLoading() {
        requireView().progressBar.hide()
    }

    override fun showUploadProgress(progress: Int, max: Int) {

    }

    override fun showPhoto() {
        // Showing the photo input hides the YouTube input, so both are not visible at once.
        hideYoutube()
    }

    override fun hidePhoto() {

    }

    override fun showYoutube() {
        requireView().editYotubeWrapper.show()
    }

    override fun hideYoutube() {
        requireView().editYotubeWrapper.hide()
    }

    override fun expandAttachment() {
        requireView().layoutAttachment.show()
    }

    override fun collapseAttachment() {
        // Collapsing also hides the photo and YouTube inputs, not just the panel.
        requireView().layoutAttachment.hide()
        hidePhoto()
        hideYoutube()
    }

    override fun showError(message: String) {
        requireActivity().snackError(message)
    }


    companion object {
        /**
         * Argument key that onCreate reads the topic id from.
         */
        const val TOPIC_ID = "TOPIC_ID"
    }
}
