/*
 * Shows the notification inbox as a full-screen dialog and forwards every action to the presenter.
 * onViewCreated wires the list and the close and clear-all buttons, then observes the presenter's
 * LiveData and calls start. Each observed list goes back through handleNotification, which answers
 * with bindData or showNoData. A row tap goes to onNotificationClicked, and the presenter answers
 * with launchNotificationAction, which relaunches the host activity with the push's type and data
 * and closes the dialog.
 */
package com.brabetix.homeservice.ui.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.service.NotificationHelper
import com.brabetix.homeservice.ui.base.BaseV2DialogFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

/**
 * The notification inbox opened from the Home bell: the pushes received so far, newest first,
 * unread ones marked. A tap marks one read and opens it through the host activity the way the push
 * would; "clear all" empties the inbox.
 */
class NotificationFragment : BaseV2DialogFragment<NotificationContract.View, NotificationContract.Presenter>(), NotificationContract.View {

    companion object {
        fun newInstance() = NotificationFragment()
    }

    override val mPresenter: NotificationContract.Presenter by currentScope.inject()

    /**
     * Built together with the fragment; the lambda reads mPresenter only when a row is tapped.
     */
    private val mAdapter = NotificationAdapter { mPresenter.onNotificationClicked(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.buttonClearAll).setOnClickListener { mPresenter.deleteAll() }

        // Bound to viewLifecycleOwner, so the observer stops with the view and a recreated view
        // adds a fresh observer instead of piling them up; start runs only after the observer is
        // attached.
        mPresenter.notifications.observe(viewLifecycleOwner, Observer { mPresenter.handleNotification(it) })
        mPresenter.start()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, after super has shown the dialog, so its window fills the screen instead
        // of wrapping the layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("NOTIFICATION")
    }

    override fun bindData(notifications: List<PushNotification>) {
        view?.findViewById<View>(R.id.textNoData).hide()
        mAdapter.setData(notifications)
    }

    override fun showNoData() {
        view?.findViewById<View>(R.id.textNoData).show()
        mAdapter.setData(emptyList())
    }

    override fun launchNotificationAction(notification: PushNotification) {
        val host = activity ?: return
        // Relaunches the host activity's own class. SINGLE_TOP with CLEAR_TOP removes any
        // activities above an existing instance and hands this intent to it through onNewIntent
        // instead of creating another instance.
        startActivity(Intent(host, host.javaClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(NotificationHelper.TYPE, notification.type)
            // The data is sent as its Gson JSON text and left out when null.
            notification.data?.let { putExtra(NotificationHelper.DATA, Gson().toJson(it)) }
        })
        dismiss()
    }

    override fun showError(message: String) {
        activity.snackError(message)
    }

    private class NotificationAdapter(val itemClick: (PushNotification) -> Unit) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

        private val mData = mutableListOf<PushNotification>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ViewHolder(parent.inflate(R.layout.view_notification), itemClick)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(mData[position])

        override fun getItemCount(): Int = mData.size

        /**
         * Replaces the whole list and redraws every row; no per-item change is computed.
         */
        fun setData(items: List<PushNotification>) {
            mData.clear()
            mData.addAll(items)
            notifyDataSetChanged()
        }

        class ViewHolder(val view: View, val itemClick: (PushNotification) -> Unit) : RecyclerView.ViewHolder(view) {
            fun bind(notification: PushNotification) {
                view.findViewById<TextView>(R.id.textTitle).text = notification.title
                view.findViewById<TextView>(R.id.textMessage).text = notification.message
                view.findViewById<TextView>(R.id.textDate).text = notification.createdAt
                // The badge marks unread notifications only; both branches are needed because
                // recycled holders keep their last state.
                if (notification.isRead) view.findViewById<View>(R.id.badge).hide()
                else view.findViewById<View>(R.id.badge).show()
                // Set on every bind so that a recycled row opens the notification it now shows.
                view.setOnClickListener { itemClick(notification) }
            }
        }
    }
}
