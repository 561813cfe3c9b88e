/*
 * Base screen for viewing and editing the community profile, with subclasses supplying the screen
 * name and presenter. Once the view is built, the fragment wires the edit and save buttons and
 * calls the presenter's start, which sends the stored user back through bindData. bindData draws
 * the avatar and name and returns the screen to read-only mode, while showEditMode unlocks the
 * photo picker and the name field. Photos picked through the base class arrive on
 * selectedImagePaths and replace the avatar preview before saving.
 */
package com.brabetix.homeservice.ui.forum.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.CircularImageView
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.base.PhotoV3Fragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import java.io.File

abstract class ProfileFragment: PhotoV3Fragment<ProfileContract.View, ProfileContract.Presenter>(), ProfileContract.View {

    abstract val SCREEN_NAME: String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_profile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first picked file is previewed; an empty list leaves the current avatar as it
        // is.
        selectedImagePaths.observe(viewLifecycleOwner, Observer <kotlin.collections.ArrayList<File>>{ images ->
            images.getOrNull(0)?.let {
                Glide.with(this)
                        .load(it)
                        .placeholder(R.drawable.placeholder_contact)
                        .into(requireView().findViewById<CircularImageView>(R.id.imageProfile))
            }
        })

        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.my_profile)

        requireView().findViewById<AppCompatButton>(R.id.buttonEdit).setOnClickListener {
            showEditMode()
        }
        requireView().findViewById<AppCompatButton>(R.id.buttonSave).setOnClickListener {
            mPresenter.save()
        }

        // Called after the listeners are set, so the first bindData, which switches to read-only
        // mode, acts on a fully wired view.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so coming back to this screen logs another view.
        sendScreenView(SCREEN_NAME)
    }

    override fun bindData(user: User) {
        Glide.with(this)
                .load(user.avatarUrl ?: "")
                .placeholder(R.drawable.placeholder_contact)
                .into(requireView().findViewById<CircularImageView>(R.id.imageProfile))

        requireView().findViewById<TextInputEditText>(R.id.inputDisplayname).setText(user.displayName)

        // Binding always ends in read-only mode, so binding the user again after a save closes the
        // editor.
        hideEditMode()
    }

    fun showEditMode() {
        // While editing, the picker opens from both the avatar and the hint text.
        requireView().findViewById<CircularImageView>(R.id.imageProfile).isClickable = true
        requireView().findViewById<CircularImageView>(R.id.imageProfile).setOnClickListener {
            showPhotoPicker()
        }
        requireView().findViewById<TextView>(R.id.textImageProfileHint).setOnClickListener {
            showPhotoPicker()
        }
        requireView().findViewById<TextView>(R.id.textImageProfileHint).show()
        requireView().findViewById<TextInputEditText>(R.id.inputDisplayname).isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.buttonEdit).hide()
        requireView().findViewById<AppCompatButton>(R.id.buttonSave).show()
    }

    fun hideEditMode() {
        // Turning clickability off stops avatar taps without removing the listener set in
        // showEditMode.
        requireView().findViewById<CircularImageView>(R.id.imageProfile).isClickable = false
        requireView().findViewById<TextInputEditText>(R.id.inputDisplayname).isEnabled = false
        requireView().findViewById<TextView>(R.id.textImageProfileHint).hide()
        requireView().findViewById<AppCompatButton>(R.id.buttonEdit).show()
        requireView().findViewById<AppCompatButton>(R.id.buttonSave).hide()
    }

    override fun showError(message: String) {
        requireActivity().snackError(message)
    }

}
