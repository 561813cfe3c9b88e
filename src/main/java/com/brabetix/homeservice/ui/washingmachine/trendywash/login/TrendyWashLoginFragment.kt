/*
 * Shows a phone-and-password login screen for one TrendyWash unit and hands successful logins to
 * the hosting TrendyWashMainActivity. The unit id and optional icon URL come from the arguments
 * set by newInstance and are read in onCreate, before onViewCreated uses them. The login button
 * stays disabled until both fields have text. Each tap asks the presenter for a LiveData and
 * switches between showLoading, hideLoading, launchHome and showError as its status changes. The
 * presenter gets the unit id through init, then start, and is destroyed in onDestroy.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.login

import android.os.Bundle
import com.brabetix.homeservice.data.network.Resource
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.ui.web.WebPopUpCompatActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import org.koin.androidx.scope.currentScope

class TrendyWashLoginFragment: BaseV2Fragment<TrendyWashLoginContract.View, TrendyWashLoginContract.Presenter>(), TrendyWashLoginContract.View {
    /**
     * When this is null, the login button gets no click listener and the presenter is never
     * initialised.
     */
    private var mUnitId: String? = null
    private var mIconUrl: String? = null

    override val mPresenter: TrendyWashLoginContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        mIconUrl = arguments?.getString(ICON_URL)
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen to analytics under a fixed name on every resume.
        sendScreenView("TRENDY_WASH_LOGIN")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_login, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<AppCompatButton>(R.id.buttonRegister).setOnClickListener {
                (activity as? TrendyWashMainActivity)?.apply {
                    launchRegister()
                }
            }

            findViewById<AppCompatButton>(R.id.buttonFacebook).setOnClickListener {
                // The link is built by the presenter from the unit id it received in init.
                launchWeb(mPresenter.getFacebookLoginLink())
            }

            findViewById<ImageView>(R.id.buttonBack).setOnClickListener {
                activity?.onBackPressed()
            }

            findViewById<EditText>(R.id.editPhone).apply {
                // Every edit re-runs the enable check, so the button follows the field contents as
                // the user types.
                addTextChangedListener(TextWatcherExtend {
                    checkLoginButtonAvailability()
                })
            }

            findViewById<EditText>(R.id.editPassword).apply {
                addTextChangedListener(TextWatcherExtend {
                    checkLoginButtonAvailability()
                })
            }

            // Runs once at start so the button matches the initial text; with both fields empty it
            // starts disabled at half opacity.
            checkLoginButtonAvailability()

            // The icon is loaded only when a URL was passed; otherwise the ImageView keeps its
            // layout default.
            mIconUrl?.let { iconUrl ->
                Glide.with(this@TrendyWashLoginFragment)
                    .load(iconUrl)
                    .into(findViewById<ImageView>(R.id.imageIcon))
            }
        }

        val unitId = mUnitId
        if (unitId != null) {
            requireView().findViewById<AppCompatButton>(R.id.buttonLogin).setOnClickListener {
                // The text is read when the button is tapped. Each tap starts a new login request
                // and observes the returned LiveData for as long as this fragment's lifecycle
                // allows.
                mPresenter.login(view.findViewById<EditText>(R.id.editPhone).text.toString(), view.findViewById<EditText>(R.id.editPassword).text.toString())
                    .observe(this@TrendyWashLoginFragment, Observer {
                        // Success, loading and error are matched as in
                        // the comments below; any other status or a null resource is ignored and
                        // leaves the loading state unchanged.
                        when(it?.status) {
                            // success
                            Resource.State.SUCCESS -> {
                                hideLoading()
                                // A SUCCESS with no data or no id is shown as a failure, not a
                                // login.
                                val userId = it.data?.id
                                if (userId != null) {
                                    launchHome(userId)
                                } else {
                                    showError("Login Fail")
                                }
                            }

                            // error
                            Resource.State.ERROR -> {
                                hideLoading()
                                // Falls back to a generic message when the error has no text.
                                it.message?.let {
                                    showError(it)
                                } ?: showError("Error")
                            }

                            // loading
                            Resource.State.LOADING -> {
                                showLoading()
                            }
                            else -> {}
                        }
                    })
            }
            // init must run before start so the presenter already holds the unit id.
            mPresenter.init(unitId)
            mPresenter.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter clear its pending work when the fragment is destroyed.
        mPresenter.destroy()
    }

    override fun launchWeb(url: String) {
        WebPopUpCompatActivity.start(requireActivity(), url, "login/success")
    }

    private fun checkLoginButtonAvailability() {
        // Example: phone "081" and an empty password give true and false, so the button is
        // disabled at 0.5 alpha.
        val isPhoneFill = requireView().findViewById<EditText>(R.id.editPhone).text.toString().length > 0
        val isPasswordFill = requireView().findViewById<EditText>(R.id.editPassword).text.toString().length > 0
        val enable = isPhoneFill && isPasswordFill

        requireView().findViewById<AppCompatButton>(R.id.buttonLogin).apply {
            isEnabled = enable
            alpha = if (enable) 1F else 0.5F
        }
    }

    override fun launchHome(userId: String) {
        // The user id is saved to the default preferences before the activity switches to home.
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(requireContext()), PreferenceHelper.TREND_WASH_USER_ID, userId)
        (activity as? TrendyWashMainActivity)?.launchHome(userId)
    }

    override fun showLoading() {
        requireView().apply {
            findViewById<View>(R.id.progressBar).show()
            // Both action buttons are hidden and the fields disabled, so nothing can be tapped or
            // edited while the request runs.
            findViewById<AppCompatButton>(R.id.buttonLogin).hide()
            findViewById<AppCompatButton>(R.id.buttonRegister).hide()

            findViewById<EditText>(R.id.editPhone).apply {
                isEnabled = false
            }

            findViewById<EditText>(R.id.editPassword).apply {
                isEnabled = false
            }
        }
    }

    override fun hideLoading() {
        requireView().apply {
            findViewById<View>(R.id.progressBar).hide()
            // The enabled state is not recomputed here. The fields could not change during
            // loading, so the last result of checkLoginButtonAvailability still holds.
            findViewById<AppCompatButton>(R.id.buttonLogin).show()
            findViewById<AppCompatButton>(R.id.buttonRegister).show()

            findViewById<EditText>(R.id.editPhone).apply {
                isEnabled = true
            }

            findViewById<EditText>(R.id.editPassword).apply {
                isEnabled = true
            }
        }
    }

    override fun showError(message: String) {
        // If the fragment is detached, activity is null and no alert is shown.
        activity?.alertError(message)
    }

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val ICON_URL = "ICON_URL"

        /**
         * iconUrl may be null; it is then stored as null and the icon load in onViewCreated is
         * skipped.
         */
        fun newInstance(unitId: String, iconUrl: String?): TrendyWashLoginFragment {
            val fragment = TrendyWashLoginFragment()
            fragment.arguments = Bundle().apply {
                putString(UNIT_ID, unitId)
                putString(ICON_URL, iconUrl)
            }
            return fragment
        }
    }
}
