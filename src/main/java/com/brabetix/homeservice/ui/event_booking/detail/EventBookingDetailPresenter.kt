/*
 * Loads an event's detail, its bookable slots and whether it has a question all at once, then
 * merges them into one view model for the detail screen. `init` must run before `start`, because
 * all three repository calls read the stored unit and content ids and fall back to empty strings
 * when they are unset. Each of the three Singles runs a repository call on the io scheduler, and
 * `zip` waits for all of them before building a Triple that is delivered on the main thread. A 404
 * for slots or question becomes an empty list or false, so only other failures reach the view's
 * error path. The conversion step sorts slots and schedules by start time and formats their dates
 * for display.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import android.content.Context

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.model.api.event_booking.EventDetail
import com.brabetix.homeservice.model.api.event_booking.Header
import com.brabetix.homeservice.model.api.event_booking.Schedule
import com.brabetix.homeservice.model.api.event_booking.Slot
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getHttpCode
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toCalendar

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date

class EventBookingDetailPresenter(val repository: EventBookingRepository, private val context: Context)
    : BasePresenterImpl<EventBookingDetailContract.View>(), EventBookingDetailContract.Presenter {

    /**
     * Both ids stay null until `init` is called.
     */
    private var mContentId: String? = null
    private var mUnitId: String? = null

    override fun init(unitId: String, contentId: String) {
        mUnitId = unitId
        mContentId = contentId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
    }

    private fun fetch() {
        // `zip` emits one Triple only after all three sources succeed, and an error from any one
        // of them goes straight to `showError`. Each source emits a single item, so `doOnComplete`
        // hides the loading indicator after that one result.
        mCompositeDisposable += Observable.zip(
                eventDetailObserver().toObservable(),
                eventDetailSlotObserver().toObservable(),
                questionObserver().toObservable(),
                Function3 { event: EventDetail, slots: List<Slot>, question: Boolean -> Triple(event, slots, question) })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView?.showLoading() }
                .doOnComplete { mView?.hideLoading() }
                .doOnError { mView?.hideLoading() }
                .subscribe(
                        { result ->
                            mView?.bindData(convertToEventBookingDetailDataView(result))
                        }, { error ->
                    mView?.showError(error.showHttpError())
                })
    }

    private fun eventDetailObserver(): Single<EventDetail> {
        return Single.create(SingleOnSubscribe<EventDetail> { e: SingleEmitter<EventDetail> ->
            repository.getEventDetail(mUnitId ?: "", mContentId ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { response -> e.onSuccess(response) },
                            { error -> e.onError(error) })
        })
    }

    private fun eventDetailSlotObserver(): Single<List<Slot>> {
        return Single.create(SingleOnSubscribe<List<Slot>> { e: SingleEmitter<List<Slot>> ->
            repository.getEventDetailSlots(mUnitId ?: "", mContentId ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { response -> e.onSuccess(response) },
                            { error ->
                                if (error.getHttpCode() != HttpURLConnection.HTTP_NOT_FOUND)
                                    // Any failure other than 404 is passed on. A 404 means the
                                    // event has no slots, so it yields an empty list, which later
                                    // makes the view get no slot items and no schedules.
                                    e.onError(error)
                                else
                                    e.onSuccess(listOf())
                            })
        })
    }

    private fun questionObserver(): Single<Boolean> {
        return Single.create(SingleOnSubscribe<Boolean> { emitter: SingleEmitter<Boolean> ->
            repository.getEventQuestion(mUnitId ?: "", mContentId ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { response -> emitter.onSuccess(true) },
                            { error ->
                                if (error.getHttpCode() != HttpURLConnection.HTTP_NOT_FOUND)
                                    // The response body is ignored: any successful reply means a
                                    // question exists (true), and a 404 means none (false).
                                    emitter.onError(error)
                                else
                                    emitter.onSuccess(false)
                            })
        })
    }

    private fun convertToEventBookingDetailDataView(input: Triple<EventDetail, List<Slot>, Boolean>): EventBookingDetailDataView {

        // When there are no slots, schedules are also dropped, even if the event detail carries
        // some.
        if (input.second.isNotEmpty()) {
            val eventSlots = input.second.sortedBy { it.startDateTime }
            val slotItems = eventSlots.map {
                // A slot that spans two days shows two full date-times on separate lines. A
                // same-day slot shows its time range once, followed by the date.
                val dateTime =
                        if (!it.startDate.isSameDay(it.endDate)) {
                            "${it.startDate?.report("HH:mm, EEEE dd MMMM yy")} -\n${it.endDate?.report("HH:mm, EEEE dd MMMM yy")}"
                        } else {
                            "${reportTimeRange(it.startDate, it.endDate)}, ${it.startDate?.report("EEEE dd MMMM yy")}"
                        }
                // A missing quota shows as 0 and a missing id as an empty string. A missing
                // register date is treated as already in the past (true).
                EventBookingDetailDataView.SlotItem(dateTime
                        , it.availableQuota ?: 0
                        , it.objectId ?: ""
                        , it.registerDate?.isBeforeNow ?: true
                        , it.registerDateTime)
            }

            val schedules =
                    if (input.first.slots != null)
                        // The header from the event's slots supplies the column labels for the
                        // grouped schedules.
                        mapperSchedule(input.first.slots!!.schedules, input.first.slots!!.header)
                    else
                        null
            return EventBookingDetailDataView(input.first, schedules, slotItems, input.third)
        } else
            return EventBookingDetailDataView(input.first, null, null, input.third)
    }

    private fun reportTimeRange(startDate: Date?, endDate: Date?): String {
        return "${startDate?.reportTime()} - ${endDate?.reportTime()}"
    }

    private fun mapperSchedule(schedules: List<Schedule>, slotsHeader: Header? = null): Map<String, List<EventBookingDetailDataView.ScheduleItem>> {
        // `groupBy` keeps the order in which it meets keys, so sorting first lists days in time
        // order and keeps each day's schedules in start order. A schedule with a null `startDate`
        // makes the `!!` throw.
        val schedules = schedules.sortedBy { it.startDate }
        val groupByDate = schedules.groupBy { it.startDate!!.report("EEEE dd MMMM yyyy") }
        return groupByDate.mapValues {
            // With a header, its three columns label the time, description and option cells.
            // Without one, the localized strings `time`, `activity` and `trainer` are used
            // instead.
            if (slotsHeader != null)
                it.value.map { schedule ->
                    EventBookingDetailDataView.ScheduleItem(
                            Pair(slotsHeader.column1, reportTimeRange(schedule.startDate, schedule.endDate)),
                            Pair(slotsHeader.column2, schedule.description),
                            Pair(slotsHeader.column3, schedule.option))
                }
            else
                it.value.map { schedule ->
                    EventBookingDetailDataView.ScheduleItem(Pair(context.getString(R.string.time), reportTimeRange(schedule.startDate, schedule.endDate)),
                            Pair(context.getString(R.string.activity), schedule.description),
                            Pair(context.getString(R.string.trainer), schedule.option))
                }
        }
    }

    // A missing start or end date counts as the same day
    private fun Date?.isSameDay(endDate: Date?): Boolean {
        // Compares day of month, month and year separately, so 23:00 and 01:00 the next day count
        // as different days, while two times on the same date match.
        return (this == null || endDate == null) || (toCalendar(this).get(Calendar.DATE) == toCalendar(endDate).get(Calendar.DATE) &&
                toCalendar(this).get(Calendar.MONTH) == toCalendar(endDate).get(Calendar.MONTH) &&
                toCalendar(this).get(Calendar.YEAR) == toCalendar(endDate).get(Calendar.YEAR))
    }
}
