/*
 * Names the four actions a meeting button can trigger.
 */
package com.brabetix.homeservice.model.api.vote

enum class MeetingButtonAction {
    REGISTER, VOTE, VIEW_SUMMARY, WAITING_SUMMARY
}
