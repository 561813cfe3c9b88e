/*
 * Declares the Retrofit calls for meeting votes within a project, from listing meetings and the
 * lobby through voter registration, ballot fetch and submission, to the summary and proxy codes.
 * Every path starts with vote/me/projects/{projectId}, and all but getMeeting also carry
 * meetingId. Reads are wrapped in DataMapResponse, registration parses a SuccessResponse and
 * submitting a vote is a Completable with no parsed body.
 */
package com.brabetix.homeservice.data.network.auth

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VoteService {

    @GET("vote/me/projects/{projectId}/meetings")
    fun getMeeting(@Path("projectId") projectId: String): Observable<DataMapResponse<VoteMeeting>>

    @GET("vote/me/projects/{projectId}/meetings/{meetingId}/lobby")
    fun getLobby(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String): Observable<DataMapResponse<VoteLobby>>

    @POST("vote/me/projects/{projectId}/meetings/{meetingId}/voters")
    fun registerVoter(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String, @Body body: VoteRegister): Observable<SuccessResponse>


    /**
     * getVoterBallot addresses one voter by voterId, whereas getBallot below uses only the
     * meeting.
     */
    @GET("vote/me/projects/{projectId}/meetings/{meetingId}/voters/{voterId}/ballot")
    fun getVoterBallot(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String, @Path("voterId") voterId: String): Observable<DataMapResponse<VoteBallot>>

    @GET("vote/me/projects/{projectId}/meetings/{meetingId}/ballot")
    fun getBallot(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String): Observable<DataMapResponse<VoteBallot>>

    /**
     * Posted to voters/ballot with no voterId in the path; only the VoteSubmit body and the
     * project and meeting segments describe the request here, and completion carries no response
     * body.
     */
    @POST("vote/me/projects/{projectId}/meetings/{meetingId}/voters/ballot")
    fun sendVote(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String, @Body body: VoteSubmit): Completable


    @GET("vote/me/projects/{projectId}/meetings/{meetingId}/summary")
    fun getMeetingSummary(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String): Observable<DataMapResponse<VoteResult>>

    /**
     * proxyId selects the proxy whose pass code is returned inside DataMapResponse.
     */
    @GET("vote/me/projects/{projectId}/meetings/{meetingId}/proxies/{proxyId}/code")
    fun getProxyCode(@Path("projectId") projectId: String, @Path("meetingId") meetingId: String, @Path("proxyId") proxyId: String): Observable<DataMapResponse<VoteProxyPassCode>>

}
