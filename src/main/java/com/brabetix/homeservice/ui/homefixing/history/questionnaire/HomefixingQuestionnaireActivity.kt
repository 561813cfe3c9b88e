/*
 * Shows a questionnaire for one unit, job and worksheet, collects a score and remark for each
 * question, and submits them through the presenter. The start method packs the three ids and an
 * optional DynamicMenu into the intent, and onCreate reads them back and asks the presenter to
 * fetch data. The presenter's bindData call builds one adapter section per question and adds a
 * matching request entry to ScoreItem; section callbacks then write answers into those entries by
 * questionnaireId. On submit, ScoreItem becomes the request's item list, and bindResult closes the
 * screen and reopens history when a menu was supplied.
 */
package com.brabetix.homeservice.ui.homefixing.history.questionnaire

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Questionnaire
import com.brabetix.homeservice.model.QuestionnaireItem
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireItemRequest
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireRequest
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_questionnaire.*

import org.koin.androidx.scope.currentScope

class HomefixingQuestionnaireActivity : BaseV2Activity<HomefixingQuestionnaireContract.View, HomefixingQuestionnaireContract.Presenter>(), HomefixingQuestionnaireContract.View {

    companion object {
        fun start(activity: Activity, unitId: String, jobId:String, worksheetId: String, menu : Menu) {
            activity.startActivity(Intent(activity, HomefixingQuestionnaireActivity::class.java)
                    .putExtra("UNIT_ID", unitId)
                    .putExtra("JOB_ID", jobId)
                    .putExtra("WORKSHEET_ID", worksheetId)
                    .apply {
                        // Only a DynamicMenu is attached; any other Menu leaves mMenu null here,
                        // so close and submit simply finish instead of reopening history.
                        if (menu is DynamicMenu) {
                            putExtra("MENU", menu as Parcelable)
                        }
                    })
        }

    }

    override val mPresenter: HomefixingQuestionnaireContract.Presenter by currentScope.inject()

    val mAdapter = SectionedRecyclerViewAdapter()
    var mUnitId = ""
    var mJobId = ""
    var mWorksheetId = ""
    var mMenu: DynamicMenu? = null
    /**
     * The worksheetId starts at 0 and is overwritten in bindData; the item list is replaced with
     * ScoreItem on submit.
     */
    var mQuestionnaireRequest = QuestionnaireRequest(0, ArrayList())
    /**
     * Holds one request entry per fetched question; bindData appends to it, section callbacks
     * update entries in place, and it is the list that gets submitted.
     */
    var ScoreItem = ArrayList<QuestionnaireItemRequest>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_questionnaire)

        // Missing extras become empty strings and are passed to fetchData as they are.
        mUnitId = intent?.getStringExtra("UNIT_ID") ?: ""
        mJobId = intent?.getStringExtra("JOB_ID") ?: ""
        mWorksheetId = intent?.getStringExtra("WORKSHEET_ID") ?: ""
        // Null when start was given a non-dynamic menu, because no extra was put.
        mMenu = intent.getParcelableExtra<Parcelable>("MENU") as DynamicMenu?

        mPresenter.fetchData(mUnitId, mJobId, mWorksheetId)

        setBackToolbar(getString(R.string.evaluation), false, false)

        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = mAdapter

        buttonSubmit.setOnClickListener {
            // every score question needs a value before the survey is sent
            var checkSelect = true
            ScoreItem.forEach {
                // Only SCORE entries are checked; for example [SCORE 4, SCORE 0, TEXT 0] blocks
                // the submit because of the second entry, while an empty ScoreItem passes.
                if (it.value == 0 && it.type == "SCORE") {
                    checkSelect = false
                }
            }
            if (checkSelect) {
                // This assigns the same list object rather than a copy.
                mQuestionnaireRequest.questionnaireItem = ScoreItem
                mPresenter.setQuestionnaire(mUnitId, mJobId, mWorksheetId, mQuestionnaireRequest)
            }else {
                showError("กรุณาใส่คะแนนให้ครบถ้วนก่อนส่งประเมิน")
            }
        }
    }

    override fun bindResult() {
        finish()
        // The history screen opens only when a DynamicMenu was passed in.
        mMenu?.let { HomefixingHistoryActivity.start(this, mUnitId, it) }
    }

    override fun bindData(item: Questionnaire) {
        mAdapter.removeAllSections()
        mQuestionnaireRequest.worksheetId = item.worksheetId
        for (questionnaireItem in item.questionnaireItem) {
            // Each question becomes its own section, titled with its text and holding that single
            // item.
            val mSection = ArrayList<QuestionnaireItem>()
            mSection.add(questionnaireItem)
            // A value of 0 with an empty remark is the unanswered state that the submit check
            // looks for.
            ScoreItem.add(QuestionnaireItemRequest(questionnaireItem.questionnaireId, questionnaireItem.questionnaireText, questionnaireItem.type, questionnaireItem.maxScore, 0, ""))
            mAdapter.addSection(HomefixingQuestionnaireAdapter(questionnaireItem.questionnaireText, mSection) { answer ->
                 ScoreItem.forEach {
                     // Every entry with the answer's id receives that value and remark.
                     if (it.questionnaireId == answer.questionnaireId){
                         it.value = answer.value
                         it.remark = answer.remark
                     }
                 }
            })
            // Runs once per question inside the loop, not once after it.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu : android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        menu.findItem(R.id.action_close)
        return true
    }

    override fun onOptionsItemSelected(item : MenuItem): Boolean {
        when(item.itemId) {
            // With a menu this opens history without finishing; without one it only finishes;
            // either way the item then goes to super.
            R.id.action_close -> mMenu?.let { HomefixingHistoryActivity.start(this, mUnitId, it) } ?: finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keycode: Int, event: KeyEvent): Boolean {
        // Routes the back key to onBackPressed, and the event still reaches super afterwards.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            setActionBack()
        }
        return super.onKeyDown(keycode, event)
    }

    private fun setActionBack(){
        this.onBackPressed()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message, "")
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the HOME_FIXING feature name followed by "_SURVEY".
        sendScreenView(Feature.HOME_FIXING + "_SURVEY")
    }

}
