/*
 * Declares the meeting voting operations, keyed by project and, apart from getMeeting, by meeting
 * id. They fetch the meeting, ballots, lobby, summary results and proxy pass codes, send votes and
 * register voters. Reads come wrapped in DataMapResponse, registration returns SuccessResponse,
 * and sendVote is a Completable that only signals completion or error.
 */
package com.brabetix.homeservice.data.repository.vote

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.model.api.vote.VoteProxyPassCode
import com.brabetix.homeservice.model.api.vote.VoteRegister
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.model.api.vote.VoteSubmit

import io.reactivex.Completable
import io.reactivex.Observable

interface VoteRepository {
    fun getMeeting(projectId: String): Observable<DataMapResponse<VoteMeeting>>
    fun getBallot(projectId: String, meetingId: String): Observable<DataMapResponse<VoteBallot>>
    /**
     * Works like getBallot, with an extra voter id passed along.
     */
    fun getVoterBallot(projectId: String, meetingId: String, voterId: String): Observable<DataMapResponse<VoteBallot>>
    fun getMeetingSummary(projectId: String, meetingId: String): Observable<DataMapResponse<VoteResult>>
    fun sendVote(projectId: String, meetingId: String, body: VoteSubmit): Completable
    fun getLobby(projectId: String, meetingId: String): Observable<DataMapResponse<VoteLobby>>
    fun registerVoter(projectId: String, meetingId: String, body: VoteRegister): Observable<SuccessResponse>
    fun getProxyCode(projectId: String, meetingId: String, proxyId: String): Observable<DataMapResponse<VoteProxyPassCode>>
}
