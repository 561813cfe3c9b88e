/*
 * Presenter that turns the view's home-fixing job actions (cancel, postpone and accept, each for a
 * whole job or for one worksheet) into repository calls and reports each outcome back to the view.
 * Every action method follows the same path: it builds a request if one is needed, calls the
 * repository, chains `observe()`, then subscribes with one lambda for success and one for failure.
 * The only shared state is `mView` from `BasePresenterImpl`. It is always reached through `?.`, so
 * a result that arrives while no view is attached is dropped without error. Outcomes end in
 * `backToMain`, `bindQuestionnaire`, `showError` or `launchAlertDialog`.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.HomefixingItemRequest
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe

/**
 * Holds only the repository. The view comes from the base class as the nullable `mView`, and no
 * subscription is kept after `subscribe` returns.
 */
class HomefixingHistoryDetailActivityPresenter(
    val repository: HomefixingRepository    ) : BasePresenterImpl<HomefixingHistoryDetailActivityContract.View>(),
    HomefixingHistoryDetailActivityContract.Presenter {

    /**
     * Left empty because requests start only when the view calls one of the action methods below.
     */
    override fun start() {

    }

    /**
     * Left empty because no subscriptions are stored, so this presenter has nothing to release
     * here.
     */
    override fun destroy() {

    }

    /**
     * Sends the reason wrapped in a `HomefixingItemRequest`. On success the view goes back to the
     * main screen with `true`.
     */
    override fun cancle(unitId: String, fixingId: String, reason: String) {
        val request: HomefixingItemRequest = HomefixingItemRequest(reason)
        repository.setHomeFixingCancle(unitId, fixingId, request)
                .observe()
                .subscribe(
                        { mView?.backToMain(true) },
                        {
                            // The error code and message are joined with a single space, so code
                            // "E1" and message "Failed" give "E1 Failed". A null message prints as
                            // "null" in a Kotlin string template.
                            val errorMessage = it.getErrorMessage()
                            mView?.showError("${errorMessage.code} ${errorMessage.message}")
                        }
                )
    }

    /**
     * Builds the same reason request as `cancle`, but for one worksheet. On failure it shows an
     * alert dialog instead of calling `showError`.
     */
    override fun cancleWorksheet(unitId: String, fixingId: String, worksheetId: String, reason: String) {

        val request: HomefixingItemRequest = HomefixingItemRequest(reason)
        repository.getWorksheetCancle(unitId, fixingId, worksheetId, request)
                .observe()
                .subscribe(
                        { mView?.backToMain(true) },
                        {
                            val errorMessage = it.getErrorMessage()
                            // The dialog gets an empty title and the error message, with null
                            // turned into "". Its only button label is the `ok` string, or the
                            // literal "OK" when there is no view to supply it.
                            mView?.launchAlertDialog(false, false, "",
                                    errorMessage.message
                                            ?: "",
                                    "",
                                    mView?.getString(R.string.ok)
                                            ?: "OK", "", "", false)
                        }
                )


    }

    /**
     * Postpones a job identified by both unit and fixing id. On success the server's `message`
     * goes into the dialog together with the `request_sent` text.
     */
    override fun postpone(unitId: String, fixingId: String, time: TimeResquest) {
        repository.setHomeFixingPostpone(unitId, fixingId, time)
                .observe()
                .subscribe(
                        {
                            mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_appointment)
                                    ?: "",
                                    mView?.getString(R.string.request_sent)
                                            ?: "",
                                    it.message,
                                    mView?.getString(R.string.ok)
                                            ?: "OK", "", "postpone", true)
                        },
                        {
                            // Failures split into two dialogs. The limit code gets a dialog with
                            // the second flag set to true, Yes/No button labels and a final flag
                            // of true. Any other error gets a plain OK dialog whose final flag is
                            // false.
                            val errorMessage = it.getErrorMessage()
                            // HF_4093: the postpone limit for this job has been reached
                            if (errorMessage.code == "HF_4093") {
                                mView?.launchAlertDialog(false, true, mView?.getString(R.string.postpone_appointment)
                                        ?: "",
                                        mView?.getString(R.string.postpone_job_limited)
                                                ?: "",
                                        errorMessage.message.toString(),
                                        mView?.getString(R.string.yes)
                                                ?: "",
                                        mView?.getString(R.string.no)
                                                ?: "", "postpone", true)
                            } else {
                                // Reads the same throwable again, so `error` carries the same
                                // fields as `errorMessage`. A null message shows as an empty
                                // string.
                                val error = it.getErrorMessage()
                                mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_appointment)
                                        ?: "",
                                        error.message
                                                ?: "",
                                        "",
                                        mView?.getString(R.string.ok)
                                                ?: "OK", "", "postpone", false)
                            }
                        }
                )
    }

    /**
     * Overload without a fixing id that uses the two-argument repository call. Its dialog handling
     * on success and failure matches the overload above.
     */
    override fun postpone(unitId: String, time: TimeResquest) {
        repository.setHomeFixingPostpone(unitId, time)
                .observe()
                .subscribe(
                        {
                            mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_appointment)
                                    ?: "",
                                    mView?.getString(R.string.request_sent)
                                            ?: "",
                                    it.message,
                                    mView?.getString(R.string.ok)
                                            ?: "OK", "", "postpone", true)
                        },
                        {
                            // The limit code gets the Yes/No dialog with `postpone_job_limited`.
                            // `toString()` turns a null message into the text "null" rather than
                            // "".
                            val errorMessage = it.getErrorMessage()
                            // HF_4093: the postpone limit for this job has been reached
                            if (errorMessage.code == "HF_4093") {
                                mView?.launchAlertDialog(false, true, mView?.getString(R.string.postpone_appointment)
                                        ?: "",
                                        mView?.getString(R.string.postpone_job_limited)
                                                ?: "",
                                        errorMessage.message.toString(),
                                        mView?.getString(R.string.yes)
                                                ?: "",
                                        mView?.getString(R.string.no)
                                                ?: "", "postpone", true)
                            } else {
                                val error = it.getErrorMessage()
                                mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_appointment)
                                        ?: "",
                                        error.message
                                                ?: "",
                                        "",
                                        mView?.getString(R.string.ok)
                                                ?: "OK", "", "postpone", false)
                            }
                        }
                )
    }

    /**
     * Postpones a single worksheet. Its dialogs use the `postpone_fixing` and
     * `request_sent_appoint_worksheet` strings instead of the job-level ones.
     */
    override fun postponeWorksheet(unitId: String, fixingId: String, worksheetId: String, time: TimeResquest) {

        repository.setWorksheetPostpone(unitId, fixingId, worksheetId, time)
                .observe()
                .subscribe(
                        {
                            // Starts from the `limited_postpone` text. It is replaced only when
                            // `postponeLimitLeft` is above zero, and a null result or null count
                            // counts as 0. With a count of 2, `info_count_postpone` is formatted
                            // with 2. With 0 or null, the `limited_postpone` text stays.
                            var limit: String? = mView?.getString(R.string.limited_postpone)
                            if ((it.result?.postponeLimitLeft ?: 0) > 0) {
                                // When no view is attached the format string falls back to "", so
                                // `limit` becomes an empty string rather than null.
                                limit = String.format(mView?.getString(R.string.info_count_postpone)
                                        ?: "", it.result?.postponeLimitLeft)
                            }
                            mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_fixing)
                                    ?: "",
                                    mView?.getString(R.string.request_sent_appoint_worksheet)
                                            ?: "",
                                    limit
                                            ?: "",
                                    mView?.getString(R.string.ok)
                                            ?: "OK", "", "postpone", true)

                        },
                        {
                            // Any worksheet postpone failure gets an OK-only dialog with the error
                            // message, and its final flag is false.
                            val errorMessage = it.getErrorMessage()
                            mView?.launchAlertDialog(false, false, mView?.getString(R.string.postpone_fixing)
                                    ?: "",
                                    errorMessage.message
                                            ?: "",
                                    "",
                                    mView?.getString(R.string.ok)
                                            ?: "OK", "", "postpone", false)
                        }
                )

    }

    /**
     * Accepting a job leads straight to the questionnaire on success. A failure is shown as code
     * and message separated by a space.
     */
    override fun accept(unitId: String, taskid: String) {
        repository.setHomeFixingAccept(unitId, taskid)
                .observe()
                .subscribe(
                        { mView?.bindQuestionnaire() },
                        {
                            val errorMessage = it.getErrorMessage()
                            mView?.showError("${errorMessage.code} ${errorMessage.message}")
                        }
                )
    }

    /**
     * Same flow as `accept`, but the worksheet id is passed along so only that worksheet is
     * accepted before the questionnaire is bound.
     */
    override fun acceptWorksheet(unitId: String, taskid: String, worksheetId: String) {
        repository.getWorksheetAccept(unitId, taskid, worksheetId)
                .observe()
                .subscribe(
                        { mView?.bindQuestionnaire() },
                        {
                            val errorMessage = it.getErrorMessage()
                            mView?.showError("${errorMessage.code} ${errorMessage.message}")
                        }
                )
    }

}
