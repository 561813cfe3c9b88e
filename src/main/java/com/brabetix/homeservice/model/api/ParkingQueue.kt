package com.brabetix.homeservice.model.api

/**
 * One car in the mechanical parking queue, read from the Realtime Database, which needs the
 * no-argument constructor. estimateTime is in minutes.
 */
data class ParkingQueue(
        var queueId: Long? = null,
        var queueNo: String? = null,
        var lotNo: String? = null,
        var processStatus: String? = null,
        var estimateTime: Int = 0
)
