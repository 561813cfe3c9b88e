package com.brabetix.homeservice.model.api.vote

/**
 * Names the seven states a meeting can be in, DRAFT to CANCEL.
 */
enum class MeetingStatus {
    DRAFT, WAITING_REGISTER, WAITING_OPEN, VOTING, CALCULATING, FINISH, CANCEL
}
