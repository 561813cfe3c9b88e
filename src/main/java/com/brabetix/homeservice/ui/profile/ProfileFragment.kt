/*
 * Displays a Profile supplied by its presenter. onViewCreated starts ProfilePresenter, which calls
 * back either bindData with the profile or showError with a message. bindData fills each row by
 * passing the value, its text view and its title view to showTextOrHideIfNull. The action bar
 * title is set on resume and whenever the fragment becomes visible, but only while it is hosted by
 * ProfileActivity.
 */
package com.brabetix.homeservice.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.showTextOrHideIfNull

class ProfileFragment : BaseV2Fragment<ProfileContract.View, ProfileContract.Presenter>(), ProfileContract.View {

    companion object {

        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override var mPresenter: ProfileContract.Presenter = ProfilePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        // Returns null when there is no container, so the fragment then has no view.
        return container?.inflate(R.layout.fragment_profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flavors whose name contains "brabetix" show a different profile-update text.
        if (BuildConfig.FLAVOR.contains("brabetix")) {
            requireView().findViewById<TextView>(R.id.txtProfileUpdate).text = getString(R.string.update_profile_hsa)
        }
        // The presenter starts only after the view exists, because bindData reads its rows through
        // requireView, which throws before a view is created.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_PROFILE")
        setUpActionBar()
    }

    override fun bindData(profile: Profile) {
        // First and last name are joined by one space, e.g. Ann and Lee give Ann Lee.
        val name = "${profile.firstname} ${profile.lastname}"
        showTextOrHideIfNull(name, requireView().findViewById(R.id.textName), requireView().findViewById(R.id.titleName))

        val gender = profile.gender
        showTextOrHideIfNull(gender, requireView().findViewById(R.id.textGender), requireView().findViewById(R.id.titleGender))

        val nationality = profile.country
        showTextOrHideIfNull(nationality, requireView().findViewById(R.id.textNationality), requireView().findViewById(R.id.titleNationality))

        val phoneNumber = profile.phoneNumber
        showTextOrHideIfNull(phoneNumber, requireView().findViewById(R.id.textPhoneNumber), requireView().findViewById(R.id.titlePhoneNumber))

        val email = profile.email
        showTextOrHideIfNull(email, requireView().findViewById(R.id.textEmail), requireView().findViewById(R.id.titleEmail))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the change to visible resets the title; becoming hidden leaves the action bar as it
        // is.
        if (isVisibleToUser) {
            setUpActionBar()
        }
    }

    private fun setUpActionBar() {
        // In any other host activity the title is left unchanged.
        if (requireActivity() is ProfileActivity) {
            (requireActivity() as ProfileActivity).run {
                supportActionBar?.title = getString(R.string.my_profile)
            }
        }
    }

    override fun showError(message: String) {
        // Uses the nullable activity, so an error that arrives after the fragment has detached
        // shows nothing.
        activity?.alertError(message)
    }
}
