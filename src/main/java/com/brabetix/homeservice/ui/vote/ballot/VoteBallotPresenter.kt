/*
 * Loads a ballot and submits the answers for one meeting. init stores the ids and the mode tag.
 * fetch uses the tag to pick a request: the voter's own ballot for VOTED_BALLOT, or the meeting
 * ballot for VOTING_BALLOT and READ_BALLOT. It stores the response data in mBallotMaster and tells
 * the view whether any sections came back. sendVote adds the voter ids to mBallotResult and posts
 * it, and a 409 response becomes an error dialog. Each subscription goes into
 * mCompositeDisposable, and each view call uses mView?, so nothing is shown while no view is
 * attached.
 */
package com.brabetix.homeservice.ui.vote.ballot

import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteSubmit
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

import retrofit2.HttpException

class VoteBallotPresenter(val repository: VoteRepository) : BasePresenterImpl<VoteBallotContract.View>(), VoteBallotContract.Presenter {

   private var projectId: String = ""
   private var meetingId: String = ""
   private var voterId: String = ""
   private var voterIdList = arrayListOf<String>()
   override var TAG_BALLOT: String = ""
   override var mBallotMaster: VoteBallot =  VoteBallot()
   override var mBallotResult: VoteSubmit = VoteSubmit()
   override var sectionValidateList: ArrayList<String> = arrayListOf<String>()

   override fun init(project: String, meetingId: String, voterId: String, voterIdList: ArrayList<String>, tagBallot: String) {
      this.projectId = project
      this.meetingId = meetingId
      this.voterId = voterId
      // addAll appends, so calling init again keeps the earlier ids and any duplicates.
      this.voterIdList.addAll(voterIdList)
      this.TAG_BALLOT = tagBallot
   }

   override fun fetch() {
      mView?.hideNavigateBar()
      mView?.showLoading()

      // If the tag matches none of the branches, no request is made and the view stays in its
      // loading state with the navigation bar hidden.
      when(this.TAG_BALLOT) {
         "VOTED_BALLOT" -> {
            // Only this mode sends voterId, to fetch the ballot already cast by that voter.
            mCompositeDisposable += repository.getVoterBallot(projectId, meetingId, voterId)
               .observe()
               .subscribe({ response ->
                  if(response.code == "OK") {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     this.mBallotMaster = response.data
                     // A response with code OK but no sections is handled the same way as a
                     // response that failed.
                     if(mBallotMaster.sections.isEmpty()){
                        mView?.handleBallotEmptyOrFail()
                        mView?.hideViewBallotEmpty()
                     }else{
                        mView?.bindData()
                        mView?.showViewBallotNotEmpty()
                     }
                  } else {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     mView?.handleBallotEmptyOrFail()
                     mView?.hideViewBallotEmpty()
                  }
               }, {
                  // On an error signal only the loading indicator is removed; the navigation bar
                  // hidden at the start of fetch stays hidden.
                  mView?.hideLoading()
                  mView?.showError(showHttpError(it))
               })
         }
         "VOTING_BALLOT" -> {
            // VOTING_BALLOT and READ_BALLOT make the same request and handle the result the same
            // way; the tag does not change anything else in this method.
            mCompositeDisposable += repository.getBallot(this.projectId, this.meetingId)
               .observe()
               .subscribe({ response ->
                  if(response.code == "OK") {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     this.mBallotMaster = response.data
                     if(mBallotMaster.sections.isEmpty()){
                        mView?.handleBallotEmptyOrFail()
                        mView?.hideViewBallotEmpty()
                     }else{
                        mView?.bindData()
                        mView?.showViewBallotNotEmpty()
                     }
                  } else {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     mView?.handleBallotEmptyOrFail()
                     mView?.hideViewBallotEmpty()
                  }
               }, {
                  mView?.hideLoading()
                  mView?.showError(showHttpError(it))
               })
         }
         "READ_BALLOT" -> {
            mCompositeDisposable += repository.getBallot(this.projectId, this.meetingId)
               .observe()
               .subscribe({ response ->
                  if(response.code == "OK") {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     this.mBallotMaster = response.data
                     if(mBallotMaster.sections.isEmpty()){
                        mView?.handleBallotEmptyOrFail()
                        mView?.hideViewBallotEmpty()
                     }else{
                        mView?.bindData()
                        mView?.showViewBallotNotEmpty()
                     }
                  } else {
                     mView?.hideLoading()
                     mView?.showNavigateBar()
                     mView?.handleBallotEmptyOrFail()
                     mView?.hideViewBallotEmpty()
                  }
               }, {
                  mView?.hideLoading()
                  mView?.showError(showHttpError(it))
               })
         }
      }
   }

   override fun sendVote(){
      // The ids are appended on every call. For example, with two ids in voterIdList, calling
      // sendVote twice leaves four entries in voterIds.
      mBallotResult.voterIds.addAll(voterIdList)
      mView?.hideNavigateBar()
      mView?.showLoading()
      mCompositeDisposable += repository.sendVote(projectId, meetingId, mBallotResult)
         .observe()
         .subscribe({
            // Success ignores the response body and only restores the bars and signals completion.
            mView?.hideLoading()
            mView?.showNavigateBar()
            mView?.sendVoteComplete()
         }, {
            // 409 carries a server message shown as a dialog
            if(it is HttpException && it.code() == 409) {
               mView?.hideLoading()
               mView?.showNavigateBar()
               // The HttpException is turned into an ErrorMessage so the view can show it in
               // showErrorDialog.
               val errorMessage = getErrorMessage(it)
               mView?.showErrorDialog(errorMessage)
            } else {
               mView?.hideLoading()
               mView?.showNavigateBar()
               // Any other failure goes through showHttpError to the base view's showError.
               mView?.showError(showHttpError(it))
            }
         })
   }

   /**
    * Both lifecycle hooks have empty bodies.
    */
   override fun start() {}

   override fun destroy() {}
}
