/*
 * Hosts the registration form. It reads a unit id and an optional icon URL from its arguments, and
 * passes every text edit to the presenter. When the register button is pressed it asks the
 * presenter to validate and then submit. The returned LiveData drives the screen: loading shows
 * the progress bar, success stores the id and hands it to the host activity, and error shows an
 * alert. The presenter comes from the Koin scope. It gets the unit id, is started after the
 * listeners are attached, and is destroyed in onDestroy.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.registration

import android.os.Bundle
import com.brabetix.homeservice.data.network.Resource
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.fragment_trendy_wash_registration.*

import org.koin.androidx.scope.currentScope

class TrendyWashRegisterFragment : BaseV2Fragment<TrendyWashRegisterContract.View, TrendyWashRegisterContract.Presenter>(), TrendyWashRegisterContract.View {

    /**
     * Both fields are read from the arguments in onCreate and stay null when a key is missing.
     */
    private var mUnitID: String? = null
    private var mIconUrl: String? = null
    /**
     * Resolved lazily from this fragment's Koin scope on first access.
     */
    override val mPresenter: TrendyWashRegisterContract.Presenter by currentScope.inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_registration,container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitID = arguments?.getString(UNIT_ID)
        mIconUrl = arguments?.getString(ICON_URL)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("TRENDY_WASH_REGISTER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackToolbar(activity as AppCompatActivity, toolbar, getString(R.string.register))
        buttonRegister.setOnClickListener {
            // Nothing is submitted unless validate returns true; otherwise the click has no
            // further effect here.
            if (mPresenter.validate()) {
                // Each click that passes validation calls submit again and adds another observer
                // bound to this fragment's lifecycle.
                mPresenter.submit().observe(this, Observer {
                    // Resource status: success, loading, error
                    when(it?.status){
                        Resource.State.SUCCESS -> {
                            hideLoading()
                            // Home opens only when the response carries a non-null id; a success
                            // without one only hides the loading state.
                            it.data?.id?.let { userId->
                                launchHome(userId)
                            }
                        }
                        Resource.State.LOADING ->{
                            showLoading()
                        }
                        Resource.State.ERROR ->{
                            hideLoading()
                            // Falls back to the literal "Error" when the resource has no message.
                            showError(it.message ?: "Error")
                        }
                        else -> {}
                    }
                })
            }
        }
        // Each watcher passes the field's text to the presenter, so validate and submit use the
        // values sent here rather than reading the views.
        editFirstname.addTextChangedListener(TextWatcherExtend {
            mPresenter.setFirstName(it)
        })
        editLastname.addTextChangedListener(TextWatcherExtend {
            mPresenter.setLastName(it)
        })
        editEmail.addTextChangedListener(TextWatcherExtend {
            mPresenter.setEmail(it)
        })
        editTel.addTextChangedListener(TextWatcherExtend {
            mPresenter.setTel(it)
        })
        editPassword.addTextChangedListener(TextWatcherExtend {
            mPresenter.setPassword(it)
        })
        editPasswordConfirm.addTextChangedListener(TextWatcherExtend {
            mPresenter.setPasswordConfirm(it)
        })
        // Masks both password fields in code.
        editPassword.transformationMethod = PasswordTransformationMethod()
        editPasswordConfirm.transformationMethod = PasswordTransformationMethod()
        // The icon is loaded only when an icon URL was passed in.
        mIconUrl?.let {
            Glide.with(this).load(it).into(imageIcon)
        }
        // A missing unit id is passed as an empty string.
        mPresenter.init(mUnitID ?: "")
        // init comes before start, so the presenter already has the unit id when it starts.
        mPresenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    /**
     * Fills the four profile fields; the two password fields are left untouched.
     */
    override fun bindData(profile: Profile) {
        editFirstname.setText(profile.firstname)
        editLastname.setText(profile.lastname)
        editTel.setText(profile.phoneNumber)
        editEmail.setText(profile.email)
    }

    /**
     * Swaps the register button for the progress bar, so the button cannot be clicked while a
     * request is in progress.
     */
    override fun showLoading() {
        show(progressBar)
        hide(buttonRegister)
    }

    override fun hideLoading() {
        hide(progressBar)
        show(buttonRegister)
    }

    override fun launchHome(userId: String) {
        sendEvent("TRENDY_WASH_REGISTER", "ACTION", "REGISTER")
        // Stores the id under TREND_WASH_USER_ID in the default preferences first; the host is
        // then told only if it is a TrendyWashMainActivity.
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(context!!), PreferenceHelper.TREND_WASH_USER_ID, userId)
        (activity as? TrendyWashMainActivity)?.launchHome(userId)
    }

    /**
     * The message appears inline on the field rather than in a dialog.
     */
    override fun showEmailError(messageRes: Int) {
        editEmail.error = getString(messageRes)
    }

    override fun showPasswordConfirmError(messageRes: Int) {
        editPasswordConfirm.error = getString(messageRes)
    }

    /**
     * Nothing is shown when the fragment has no activity.
     */
    override fun showError(message: String) {
        activity?.let {
            alertError(it, message)
        }
    }

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val ICON_URL = "ICON_URL"
        /**
         * unitId is always stored; iconUrl may be null, in which case no icon is loaded.
         */
        fun newInstance(unitId: String, iconUrl: String?): TrendyWashRegisterFragment {
            return TrendyWashRegisterFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID, unitId)
                    putString(ICON_URL, iconUrl)
                }
            }
        }
    }
}
