/*
 * Shows a home-automation menu as a grid and opens a control screen for the tapped entry.
 * newInstance packs the username, password and project id into arguments, and onCreate copies them
 * into fields. onViewCreated sets the title, hands the values to the injected presenter through
 * init, then calls start. The presenter answers through bindMenu, which wires each tap to
 * launchComponentType, and that forwards the same three values to BAtHomeControlActivity.
 */
package com.brabetix.homeservice.ui.automation.bathome.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.adapter.GridMenuHorizontalAdapter
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlActivity
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import org.koin.androidx.scope.currentScope

class BAtHomeWidgetFragment : BaseV2Fragment<BAtHomeWidgetContract.View, BAtHomeWidgetContract.Presenter>(), BAtHomeWidgetContract.View {

    companion object {

        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        val USERNAME = "USERNAME"
        val PASSWORD = "PASSWORD"
        val PROJECT_ID = "PROJECT_ID"

        fun newInstance(username: String, password: String, projectId: String): BAtHomeWidgetFragment {
            return BAtHomeWidgetFragment().apply {
                arguments = Bundle().apply {
                    putString(USERNAME, username)
                    putString(PASSWORD, password)
                    putString(PROJECT_ID, projectId)
                }
            }
        }
    }

    /**
     * Koin resolves this lazily from the scope bound to this fragment, so it is first created when
     * onViewCreated touches it.
     */
    override val mPresenter: BAtHomeWidgetContract.Presenter by currentScope.inject()

    private var mUsername: String? = null
    private var mPassword: String? = null
    private var mProjectId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These stay null when the fragment was built without newInstance, and are passed on as
        // null.
        mUsername = arguments?.getString(USERNAME)
        mPassword = arguments?.getString(PASSWORD)
        mProjectId = arguments?.getString(PROJECT_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_widget_home_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.title).apply {
            text = requireContext().getString(R.string.home_automation)
        }

        // init runs before start so the presenter holds the values first; start calls back into
        // bindMenu at once, which needs the view that exists by this point.
        mPresenter.init(mUsername, mPassword, mProjectId)
        mPresenter.start()
    }

    override fun onDestroy() {
        // The presenter is released before the base class runs its own teardown.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun bindMenu(menus: List<Menu>) {
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            // Up to six items fit a vertical grid; more are shown in two horizontally scrolling rows
            if(menus.size <= 6) {
                // The column count comes from a resource, so it can differ per configuration; the
                // three entries the presenter binds always take this branch.
                it.layoutManager = GridLayoutManager(it.context, it.resources.getInteger(R.integer.grid_column))
                GridMenuAdapter(it.resources.getColor(R.color.colorAccent), null,
                        itemClick = { menu ->
                            launchComponentType(menu.title, menu.id)
                        }).let { adapter ->
                    adapter.setDataDelay(menus)
                    it.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                    it.adapter = adapter
                }
            } else {
                // Two rows are laid out horizontally, and the adapter gets grid_column plus 0.2 as
                // its span, so 3 columns gives 3.2.
                it.layoutManager = GridLayoutManager(it.context, 2, GridLayoutManager.HORIZONTAL, false)
                GridMenuHorizontalAdapter(it.resources.getColor(R.color.colorAccent), null,
                        spanCount = it.resources.getInteger(R.integer.grid_column) + 0.2,
                        itemClick = { menu ->
                            launchComponentType(menu.title, menu.id)
                        }).let { adapter ->
                    adapter.setDataDelay(menus)
                    it.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                    it.adapter = adapter
                }
            }
        }
    }

    override fun launchComponentType(title: String?, type: String?) {
        // The event is sent first, tagged with the tapped id; then the control activity starts
        // with the title, id, credentials and project id.
        sendEvent("B@HOME_HOME_AUTOMATION", "CLICK", type)
        BAtHomeControlActivity.start(requireActivity(), title, type, mUsername, mPassword, mProjectId)
    }

    override fun showError(message: String) {

    }

}
