/*
 * Implements VoteRepository by forwarding every call to one injected VoteService with identical
 * arguments and returning its stream as it is. No mapping, caching or retry is added. The
 * DataMapResponse wrappers therefore reach callers intact, and each subscriber sees whatever the
 * service emits or fails with.
 */
package com.brabetix.homeservice.data.repository.vote

import com.brabetix.homeservice.data.network.auth.VoteService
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

/**
 * The service is a public val, so code holding this repository can reach the service directly as
 * well as through these methods.
 */
class VoteRepositoryImpl(val service: VoteService) : VoteRepository {
    override fun getMeeting(projectId: String): Observable<DataMapResponse<VoteMeeting>> {
        return service.getMeeting(projectId)
    }

    override fun getBallot(projectId: String, meetingId: String): Observable<DataMapResponse<VoteBallot>> {
        return service.getBallot(projectId, meetingId)
    }
    override fun getVoterBallot(projectId: String, meetingId: String, voterId: String): Observable<DataMapResponse<VoteBallot>> {
        return service.getVoterBallot(projectId, meetingId, voterId)
    }

    override fun getMeetingSummary(projectId: String, meetingId: String): Observable<DataMapResponse<VoteResult>> {
        return service.getMeetingSummary(projectId, meetingId)
    }

    override fun sendVote(projectId: String, meetingId: String, body: VoteSubmit): Completable {
        // The vote body is handed on as received, and this method does no checking of it.
        return service.sendVote(projectId, meetingId, body)
    }

    override fun getLobby(projectId: String, meetingId: String): Observable<DataMapResponse<VoteLobby>> {
        return service.getLobby(projectId, meetingId)
    }

    override fun registerVoter(projectId: String, meetingId: String, body: VoteRegister): Observable<SuccessResponse> {
        return service.registerVoter(projectId, meetingId, body)
    }

    /**
     * All three ids pass through in the order they were received: project, meeting, then proxy.
     */
    override fun getProxyCode(projectId: String, meetingId: String, proxyId: String): Observable<DataMapResponse<VoteProxyPassCode>> {
        return service.getProxyCode(projectId, meetingId, proxyId)
    }
}
