/*
 * Shows bookings in a RecyclerView, one inflated view_booking row per Booking. Submitted lists are
 * diffed so that only changed rows rebind. Each holder writes the facility name, the project name,
 * and a time range with its start date into its row, and forwards taps to the lambda given to the
 * adapter.
 */
package vc.siriventures.facility_booking.ui.home.my_booking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.utils.inflate
import vc.siriventures.facility_booking.utils.printDMYFull
import vc.siriventures.facility_booking.utils.printTime
import vc.siriventures.facility_booking.utils.toDate

class BookingAdapter(
  val itemClick: (Booking) -> Unit
) : ListAdapter<Booking, BookingAdapter.ViewHolder>(object :
    DiffUtil.ItemCallback<Booking>() {
  /**
   * Rows are matched by objectId, so two bookings whose ids are both null count as the same item.
   */
  override fun areItemsTheSame(oldItem: Booking, newItem: Booking): Boolean = oldItem.objectId == newItem.objectId
  /**
   * Only from and to are compared, so a booking whose facility or project name alone changed keeps
   * its old row text.
   */
  override fun areContentsTheSame(oldItem: Booking, newItem: Booking): Boolean = oldItem.from == newItem.from && oldItem.to == newItem.to
}) {
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    return ViewHolder(parent.inflate(R.layout.view_booking), itemClick)
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    holder.bind(getItem(position))
  }

  class ViewHolder(val view: View, val itemClick: (Booking) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bind(booking: Booking) {
      view.findViewById<TextView>(R.id.textTitle).text = booking.facility?.name
      view.findViewById<TextView>(R.id.textSubtitle).text = booking.project?.name
      val fromDate: Date? = booking.from?.toDate()
      val toDate: Date? = booking.to?.toDate()
      // Missing times print as empty strings, so a booking lacking both shows just " - " above an
      // empty date line. The date line uses only the start.
      view.findViewById<TextView>(R.id.textFooter).text =
        "${fromDate?.printTime() ?: ""} - ${toDate?.printTime() ?: ""}\n${fromDate?.printDMYFull() ?: ""}"
      // The listener is replaced on every bind, so a recycled row reports the booking it now
      // shows.
      view.findViewById<ConstraintLayout>(R.id.layoutClickable).setOnClickListener {
        itemClick(booking)
      }
    }
  }
}
