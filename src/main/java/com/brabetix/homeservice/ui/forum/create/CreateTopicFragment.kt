/*
 * Fragment screen for composing a forum topic with a title, body, optional YouTube link, image
 * attachments and tags. Text watchers copy each field into the presenter, and the presenter
 * answers through enableSendButton or disableSendButton, which change the post menu item that
 * onPrepareOptionsMenu stores. The tag row ends with the Tag.addTag chip while unselected tags
 * remain. Tapping that chip opens a bottom sheet of tags from tagList that are not yet chosen;
 * tagList is filled by showTags once the presenter's fetch delivers it. Posting passes the chosen
 * tag ids, without the add chip, to the presenter; on success the activity finishes with the topic
 * id as its result.
 */
package com.brabetix.homeservice.ui.forum.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.SocialImage
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.menu.LocalIconMenu
import com.brabetix.homeservice.ui.base.PhotoV3Fragment
import com.brabetix.homeservice.ui.forum.topic.MenuAdapter
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.dailog_bottom_sheet_list.view.*
import kotlinx.android.synthetic.main.fragment_create_topic.*

abstract class CreateTopicFragment : PhotoV3Fragment<CreateTopicContract.View, CreateTopicContract.Presenter>(), CreateTopicContract.View {


    // Stays null until the menu is prepared, so enable and disable calls made before that have no
    // effect.
    private var mMenu: Menu? = null
    // Stays null until showTags runs, so adding or removing tags does nothing until then.
    private var tagList: List<Tag>? = null
    private var bottomSheetDialog: BottomSheetDialog? = null


    // Gets the position of the tapped preview and removes that path. The same list is then
    // assigned back to the LiveData, because changing it in place does not notify observers. Any
    // exception, such as a stale index, is ignored.
    private val imageAdapter: ImagePreviewAdapter = ImagePreviewAdapter {
        try {
            selectedImagePaths.value?.removeAt(it)
            selectedImagePaths.value = selectedImagePaths.value
        } catch (ignored: Exception) {

        }
    }

    // The add chip opens the tag picker, and any other chip is removed when tapped.
    internal val mTagAdapter = TagListAdapter {
        if (it.id == Tag.addTag.id) {
            onSelectAddTag()
        } else {
            onRemoveTag(it)
        }
    }

    // Subclasses set this label, which is used for the screen view and for every analytics event
    // sent here.
    abstract val SCREEN_NAME: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_topic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the menu callbacks below never run and the post item is never shown.
        setHasOptionsMenu(true)

        initView()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(SCREEN_NAME)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_community_create_topic, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        mMenu = menu
        // The menu object can change, so the presenter is asked again to set the button state on
        // the stored item.
        mPresenter.shouldEnableSendButton()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_post) {
            // For example, a list of [A, B, addTag] gives [A.id, B.id].
            val selectedTag = mTagAdapter.currentList.filter {
                it.id != Tag.addTag.id
            }.map {
                it.id
            }
            mPresenter.tags = selectedTag.toList()
            mPresenter.createPost()
        }
        return super.onOptionsItemSelected(item)
    }

    fun initView() {
        // Tied to the view lifecycle. Each change rebuilds the previews, shows the strip only when
        // there are images, and asks the presenter to check the send button again.
        selectedImagePaths.observe(viewLifecycleOwner, Observer {
            imageAdapter.setData(it.map {
                return@map SocialImage(file = it)
            })
            if (it.isNotEmpty()) {
                listImageAttachment.show()
            } else {
                listImageAttachment.hide()
            }
            mPresenter.shouldEnableSendButton()
        })

        listImageAttachment.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = imageAdapter
        }

        inputYoutube.addTextChangedListener(TextWatcherExtend(
                textChanged = {
                    mPresenter.youtubeUrl = it
                }
        ))

        buttonAddYoutube.setOnClickListener {
            sendEvent(SCREEN_NAME, "CLICK", "ATTACH_YOUTUBE")
            showYoutube()
        }
        buttonAddImage.setOnClickListener {
            sendEvent(SCREEN_NAME, "CLICK", "ATTACH_IMAGE")
            showMultiPhotoPicker()
        }

        inputTitle.addTextChangedListener(TextWatcherExtend {
            mPresenter.title = it
        })
        inputContent.addTextChangedListener(TextWatcherExtend {
            mPresenter.content = it
        })

        hideYoutube()
        listTag.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mTagAdapter
        }
        // The row starts with only the add chip, and fetch is expected to lead to showTags.
        mTagAdapter.submitList(listOf(Tag.addTag))
        mPresenter.fetch()
    }

    override fun showYoutube() {
        editYotubeWrapper.show()
    }

    override fun hideYoutube() {
        editYotubeWrapper.hide()
    }

    override fun enableSendButton() {
        mMenu?.findItem(R.id.action_post)?.let {
            // Enable and disable differ only in the title colour and isEnabled, so the item looks
            // greyed out while posting is not allowed.
            val s = SpannableString(getString(R.string.post_marketplace))
            s.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textAccent)), 0, s.length, 0)
            it.title = s
            it.isEnabled = true

        }
    }

    override fun disableSendButton() {
        mMenu?.findItem(R.id.action_post)?.let {
            val s = SpannableString(getString(R.string.post_marketplace))
            s.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textHint)), 0, s.length, 0)
            it.title = s
            it.isEnabled = false
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun onSuccess(topicId: String?) {
        sendEvent(SCREEN_NAME, "ACTION", "CREATE_TOPIC")
        // The caller can read the new topic id under the TOPIC_ID key.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("TOPIC_ID", topicId)
        })
        requireActivity().finish()
    }

    override fun showError(message: String) {
        requireActivity().alertError(message)
    }

    private fun onSelectAddTag() {
        tagList?.let { tags ->
            val selectedTerm = ArrayList<Tag>()
            // Copied into a new mutable list because the adapter's current list can't be changed,
            // and submitList needs a new list instance.
            selectedTerm.addAll(mTagAdapter.currentList)

            val availableTerm = ArrayList<Tag>().apply {
                addAll(tags)
            }
            // Removes the chosen tags by equality, so the sheet offers only tags that are not yet
            // in the row.
            availableTerm.removeAll(selectedTerm)

            context?.let {
                val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialog = inflater.inflate(R.layout.dailog_bottom_sheet_list, null)
                bottomSheetDialog = BottomSheetDialog(it)
                bottomSheetDialog?.setContentView(dialog)
                dialog.tvTitle.setText(it.getString(R.string.tag))
                dialog.tvTitle.visibility = View.VISIBLE

                val list = dialog.list


                // The click handler updates the list captured when the sheet opened, then submits
                // that list.
                val adapter = MenuAdapter(itemClick = { id ->
                    bottomSheetDialog?.dismiss()
                    // Insert the picked tag just before the trailing "add" tag
                    val tag = tags.find { it.id == id }
                    if (tag != null) {
                        // Inserts before the last element, which is the add chip. For example, [A,
                        // addTag] plus B gives [A, B, addTag].
                        selectedTerm.add(selectedTerm.lastIndex, tag)
                    }
                    // All tags chosen: drop the trailing "add" tag
                    if (selectedTerm.size > tags.size) {
                        // With 3 tags, [A, B, C, addTag] has size 4, which is more than 3, so the
                        // trailing add chip is dropped.
                        selectedTerm.remove(selectedTerm.last())
                    }
                    mTagAdapter.submitList(selectedTerm)
                })

                // When every tag is already chosen, the sheet is never shown.
                if (availableTerm.isNotEmpty()) {
                    val menuList: MutableList<LocalIconMenu> = ArrayList<LocalIconMenu>().apply {
                        for(tag in availableTerm) {
                            add(LocalIconMenu(tag.id, tag.localeName, null, null))
                        }
                    }
                    adapter.addData(menuList)
                    bottomSheetDialog?.show()
                }

                list.adapter = adapter
            }
        }
    }

    private fun onRemoveTag(tag: Tag) {
        tagList?.let {
            val selectedTerm = ArrayList<Tag>()
            selectedTerm.addAll(mTagAdapter.currentList)
            selectedTerm.remove(tag)
            // Brings back the add chip once fewer than all tags are chosen. For example, with 3
            // tags, removing B from [A, B, C] gives [A, C], so the result is [A, C, addTag].
            if (selectedTerm.size < it.size && !selectedTerm.contains(Tag.addTag)) {
                selectedTerm.add(Tag.addTag)
            }
            mTagAdapter.submitList(selectedTerm)
        }
    }

    override fun showTags(tags: List<Tag>) {
        // Stores a copy of the tags, so later changes to the caller's list don't affect this
        // screen.
        tagList = tags.toMutableList()
    }
}
