/*
 * Binds one questionnaire row and reports every answer change to the itemClick callback as a
 * complete QuestionnaireItemRequest, not as a change. Rows whose type is "SCORE" hide the remark
 * area and turn five score buttons into a single-choice group. Any other type hides the score area
 * and reports the remark text as it is typed. getQuestionnaireItemRequest builds each request from
 * the bound item plus the chosen score and remark.
 */
package com.brabetix.homeservice.ui.homefixing.history.questionnaire

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.QuestionnaireItem
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireItemRequest
import com.brabetix.homeservice.util.hide

class HomefixingQuestionnaireViewHolder(val view: View, val itemClick: (QuestionnaireItemRequest) -> Unit) : RecyclerView.ViewHolder(view){

    /**
     * Holds the watcher that the last non-score bind attached to textRemark, so the next bind can
     * detach it before adding its own.
     */
    private var remarkWatcher: TextWatcher? = null

    fun bind(item: QuestionnaireItem) {
        // The type must equal "SCORE" exactly. Any other value, including a different letter case,
        // takes the remark branch.
        if(item.type == "SCORE"){
            view.findViewById<RelativeLayout>(R.id.layRemark).hide()
            // Each listener selects its own button and clears the other four, so at most one score
            // appears selected. For example, tapping score3 marks only score3 and sends score 3
            // with an empty remark.
            view.findViewById<LinearLayout>(R.id.score5).setOnClickListener{
                view.findViewById<LinearLayout>(R.id.score5).isSelected = true
                view.findViewById<LinearLayout>(R.id.score4).isSelected = false
                view.findViewById<LinearLayout>(R.id.score3).isSelected = false
                view.findViewById<LinearLayout>(R.id.score2).isSelected = false
                view.findViewById<LinearLayout>(R.id.score1).isSelected = false
                itemClick.invoke(getQuestionnaireItemRequest(item, 5, ""))
            }
            view.findViewById<LinearLayout>(R.id.score4).setOnClickListener{
                view.findViewById<LinearLayout>(R.id.score5).isSelected = false
                view.findViewById<LinearLayout>(R.id.score4).isSelected = true
                view.findViewById<LinearLayout>(R.id.score3).isSelected = false
                view.findViewById<LinearLayout>(R.id.score2).isSelected = false
                view.findViewById<LinearLayout>(R.id.score1).isSelected = false
                itemClick.invoke(getQuestionnaireItemRequest(item, 4, ""))
            }
            view.findViewById<LinearLayout>(R.id.score3).setOnClickListener{
                view.findViewById<LinearLayout>(R.id.score5).isSelected = false
                view.findViewById<LinearLayout>(R.id.score4).isSelected = false
                view.findViewById<LinearLayout>(R.id.score3).isSelected = true
                view.findViewById<LinearLayout>(R.id.score2).isSelected = false
                view.findViewById<LinearLayout>(R.id.score1).isSelected = false
                itemClick.invoke(getQuestionnaireItemRequest(item, 3, ""))
            }
            view.findViewById<LinearLayout>(R.id.score2).setOnClickListener{
                view.findViewById<LinearLayout>(R.id.score5).isSelected = false
                view.findViewById<LinearLayout>(R.id.score4).isSelected = false
                view.findViewById<LinearLayout>(R.id.score3).isSelected = false
                view.findViewById<LinearLayout>(R.id.score2).isSelected = true
                view.findViewById<LinearLayout>(R.id.score1).isSelected = false
                itemClick.invoke(getQuestionnaireItemRequest(item, 2, ""))
            }
            // setOnClickListener replaces any earlier listener, so a rebound holder reports for
            // the newly bound item without extra cleanup.
            view.findViewById<LinearLayout>(R.id.score1).setOnClickListener{
                view.findViewById<LinearLayout>(R.id.score5).isSelected = false
                view.findViewById<LinearLayout>(R.id.score4).isSelected = false
                view.findViewById<LinearLayout>(R.id.score3).isSelected = false
                view.findViewById<LinearLayout>(R.id.score2).isSelected = false
                view.findViewById<LinearLayout>(R.id.score1).isSelected = true
                itemClick.invoke(getQuestionnaireItemRequest(item, 1, ""))
            }
        }else{
            view.findViewById<LinearLayout>(R.id.layScore).hide()
            // A new watcher is added on every bind, replacing the one from the previous bind.
            remarkWatcher?.let { view.findViewById<EditText>(R.id.textRemark).removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // This runs after every edit, so each keystroke sends a new request holding
                    // the whole current text. Remark items always carry score 1: typing "ok" sends
                    // score 1 with remark "ok".
                    itemClick.invoke(getQuestionnaireItemRequest(item, 1, s.toString()))
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            // The watcher is stored so the removal above can find it on the next bind. Without
            // that, watchers from earlier items would keep firing with their old items.
            remarkWatcher = watcher
            view.findViewById<EditText>(R.id.textRemark).addTextChangedListener(watcher)
        }
    }


    /**
     * Id, text, type and max score are copied from the item unchanged; only score and remark
     * differ between calls.
     */
    fun getQuestionnaireItemRequest(item: QuestionnaireItem, score: Int, remark: String): QuestionnaireItemRequest {
        return QuestionnaireItemRequest(item.questionnaireId, item.questionnaireText, item.type, item.maxScore, score, remark)
    }
}
