/*
 * Binds one answer row of the result list. It sets the answer name in the chosen language, picks
 * the text and bar colors from whether the answer is the result, and animates a horizontal
 * progress bar together with its percentage label. Two animators run side by side for 1000 ms: one
 * moves the bar's integer progress and the other rewrites the label with two decimals, so the bar
 * shows whole percents while the label shows fractions.
 */
package com.brabetix.homeservice.ui.vote.result

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import java.text.DecimalFormat

class VoteResultDetailViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The pattern always shows two decimals, so 42.5 is formatted as "42.50".
     */
    internal val decimalFormat = DecimalFormat("0.00")

    fun bindData(answers: VoteResult.SectionsList.QuestionsList.AnswersList, languageDisplay: String) {
        // A max of 100 lets the bar's progress value be the percentage itself.
        view.findViewById<ProgressBar>(R.id.progressBarHorizontal).findViewById<ProgressBar>(R.id.progressBarHorizontal).max = 100
        // isResult is nullable, and only true gets the accent colors. Both branches set every
        // color because rows are reused and would otherwise keep an earlier answer's colors.
        if(answers.isResult == true) {
            view.findViewById<TextView>(R.id.tvResult).setTextColor(view.resources.getColor(R.color.textAccent))
            view.findViewById<ProgressBar>(R.id.progressBarHorizontal).findViewById<ProgressBar>(R.id.progressBarHorizontal).progressTintList = ColorStateList.valueOf(view.resources.getColor(R.color.progressResult))
        }else {
            view.findViewById<TextView>(R.id.tvResult).setTextColor(view.resources.getColor(R.color.textPrimaryDark))
            view.findViewById<ProgressBar>(R.id.progressBarHorizontal).findViewById<ProgressBar>(R.id.progressBarHorizontal).progressTintList = ColorStateList.valueOf(view.resources.getColor(R.color.progressNonResult))
        }
        view.findViewById<ProgressBar>(R.id.progressBarHorizontal).findViewById<ProgressBar>(R.id.progressBarHorizontal).progressBackgroundTintList = ColorStateList.valueOf(view.resources.getColor(R.color.progressBackground))
        // Clamping keeps the bar and label within 0 to 100. A null percent is shown as 0.
        val percent: Double = answers.percent?.coerceIn(0.0, 100.0) ?: 0.0
        // The bar takes an int, so 66.67 percent animates it from 0 to 66.
        ObjectAnimator.ofInt(view.findViewById<ProgressBar>(R.id.progressBarHorizontal).findViewById<ProgressBar>(R.id.progressBarHorizontal), "progress", 0,percent.toInt()).apply {
            // Set the duration for the animation
            duration = 1000
            // The label needs fractional values, so it has its own 0 to 1 animator with the same
            // duration. At fraction 0.5 and a percent of 66.67 it shows "33.34%", and it ends on
            // the exact percent.
            val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                addUpdateListener { animator ->
                    val progress = animator.animatedFraction
                    val progressPercent = "${decimalFormat.format(progress * percent)}%"
                    view.findViewById<TextView>(R.id.tvProgress).text = progressPercent
                }
            }
            // "th" selects the Thai name, and any other code falls back to English, as in the
            // fragment.
            when (languageDisplay) {
                "en" -> view.findViewById<TextView>(R.id.tvResult).text = answers.answerNameEn
                "th" -> view.findViewById<TextView>(R.id.tvResult).text = answers.answerNameTh
                else -> view.findViewById<TextView>(R.id.tvResult).text = answers.answerNameEn
            }
            // Start the animation
            start()
            progressAnimator.start()
        }
    }
}
