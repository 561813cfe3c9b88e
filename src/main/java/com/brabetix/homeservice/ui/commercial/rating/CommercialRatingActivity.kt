/*
 * Screen where the user scores a service with a star bar and an optional text review, then submits
 * both. It reads the service, unit and booking ids from the launching intent and passes them to
 * the presenter through init. Each star change and text change is written straight into the
 * presenter's mRating. Pressing submit makes the presenter post that object, and the presenter
 * then calls back showLoading, hideLoading and either sendRatingComplete or showError.
 */
package com.brabetix.homeservice.ui.commercial.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RatingBar

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_commercial_rating.*

import org.koin.androidx.scope.currentScope

class CommercialRatingActivity : BaseV2Activity<CommercialRatingContract.View, CommercialRatingContract.Presenter>(), CommercialRatingContract.View, DialogConfirm.Listener {

    /**
     * The presenter comes from the Koin scope tied to this activity and is resolved lazily, on
     * first use in onCreate.
     */
    override val mPresenter by currentScope.inject<CommercialRatingContract.Presenter>()

    private var unitId = ""
    private var service = ""
    private var bookingId = ""

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val SERVICE = "SERVICE"
        const val BOOKING_ID = "BOOKING_ID"

        /**
         * Request code used by start; the launching activity receives it back together with this
         * screen's result.
         */
        val AC_RATING = 222

        fun start(activity: Activity, service: String, unitId: String, bookingId: String) {
            val intent = Intent(activity, CommercialRatingActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(SERVICE, service)
            intent.putExtra(BOOKING_ID, bookingId)

            activity.startActivityForResult(intent, AC_RATING)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commercial_rating)

        // A missing extra yields null, whose toString gives the text "null", so these fields never
        // stay empty after onCreate.
        unitId = intent?.getStringExtra(UNIT_ID).toString()
        service = intent?.getStringExtra(SERVICE).toString()
        bookingId = intent?.getStringExtra(BOOKING_ID).toString()

        // The rating listener is attached further down, so setting the default of five stars here
        // does not reach the presenter; the next line copies the value across by hand.
        ratingBar.rating = 5F
        mPresenter.mRating.Rating = ratingBar.rating.toInt()
        setBackToolbar(getString(R.string.service_rate))
        buttonSubmitRating.text = getString(R.string.service_submit_score)



        editReview.addTextChangedListener(
                TextWatcherExtend {
                    // whitespace-only input is cleared from the field
                    if (it.trim().length == 0) {
                        editReview.text.clear()
                        mPresenter.mRating.Review = it.trim()
                    } else {
                        buttonSubmitRating.alpha = 1.0F
                        mPresenter.mRating.Review = it.trim()
                    }
                }
        )

        ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // Scores below one are pushed back to one, and assigning the rating fires this
                // listener again with 1, so the presenter ends up with 1. toInt drops any
                // fraction, so 3.5 would be stored as 3.
                if (rating < 1.0f) {
                    ratingBar?.rating = 1F
                }

                mPresenter.mRating.Rating = ratingBar?.rating?.toInt()!!
            }

        }

        buttonSubmitRating.setOnClickListener {
            mPresenter.sendRating()
        }

        // The ids are handed over last; sendRating reads them only when the submit button is
        // pressed.
        mPresenter.init(service, unitId, bookingId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only success is handled here; failures reach the user through showError, which the presenter
     * calls.
     */
    override fun sendRatingComplete(success: Boolean) {
        if (success) {
            val customDialog = DialogConfirm(this, getString(R.string.service_thank_review), getString(R.string.service_thank_comment_review), false, getString(R.string.no), getString(R.string.ok))
            customDialog.start()

            customDialog.buttonConfirm.setOnClickListener {
                // Result code 3, with the same value under "result", goes back to the activity
                // that started this screen with AC_RATING.
                setResult(3, Intent().putExtra("result", 3))
                customDialog.dismissDialog()
                activityIsFinish()

            }
        }
    }

    fun activityIsFinish(){
        finish()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun dialogConfirm() {
        TODO("Not yet implemented")
    }
}
