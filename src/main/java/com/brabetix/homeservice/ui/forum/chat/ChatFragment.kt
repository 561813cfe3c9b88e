/*
 * Displays chat rooms in a pull-to-refresh list, with loading delegated to a presenter and the
 * analytics screen name left to subclasses. Results reach bindData, which fills the adapter and
 * toggles an empty-state message, and a tapped room goes back to the presenter through the adapter
 * callback. The TITLE argument read in onCreate is pushed into the host MarketplaceActivity's
 * action bar on resume and whenever the fragment is reported visible.
 */
package com.brabetix.homeservice.ui.forum.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

abstract class ChatFragment : BaseV2Fragment<ChatContract.View, ChatContract.Presenter>(), ChatContract.View {
    abstract val SCREEN_NAME: String

    /**
     * Null when there is no TITLE argument, and then the action bar title is left as it is.
     */
    private var mTitle: String? = null

    /**
     * Created with the fragment, before any view exists; the callback reads mPresenter only when a
     * room is tapped.
     */
    val adapter: ChatAdapter = ChatAdapter({
        mPresenter.requestChatRoom(it)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mTitle = getString("TITLE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list).setPadding(0, 0, 0, 0)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            mPresenter.fetch()
        }

        // Called last, so the adapter and the refresh listener are set before the first result
        // arrives.
        mPresenter.start()
    }

    override fun bindData(chatRooms: List<ChatRoom>) {
        adapter.submitList(chatRooms)

        // Stops the spinner started by a pull to refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        // An empty list gives 0 items, so the placeholder text is filled in and shown instead of
        // hidden.
        if (adapter.itemCount > 0) {
            requireView().findViewById<TextView>(R.id.textNoData).hide()
        } else {
            requireView().findViewById<TextView>(R.id.textNoData).text = getString(R.string.marketplace_chat_no_data_message)
            requireView().findViewById<TextView>(R.id.textNoData).show()
        }
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
    }

    override fun onResume() {
        super.onResume()
        setUpActionBar()
        sendScreenView(SCREEN_NAME)
    }

    /**
     * Visibility can change without onResume running, so the title and tabs are set again here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setUpActionBar()
        }
    }

    private fun setUpActionBar() {
        if (requireActivity() is MarketplaceActivity) {
            val activity = requireActivity() as MarketplaceActivity
            // The label lets this@title mean the title string inside the action bar's block; the
            // tab layout below is shown even without a title.
            mTitle?.run title@{
                activity.supportActionBar?.run {
                    title = this@title
                }
            }
            activity.showTabLayout()
        }
    }
}
