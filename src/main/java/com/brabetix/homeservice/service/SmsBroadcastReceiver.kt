/*
 * Receives the SMS Retriever broadcast and turns it into listener callbacks: a success status
 * passes on the consent intent, and a timeout reports failure.
 */
package com.brabetix.homeservice.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Must be assigned before a broadcast arrives, because reading an unset lateinit property
     * throws.
     */
    lateinit var smsBroadcastReceiverListener: SmsBroadcastReceiverListener

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Status codes other than success and timeout fall through with no callback.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get the consent intent for the SMS user consent dialog
                    val fetchConsentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                    // The consent intent can be null if the extras lack it, so the listener takes
                    // a nullable Intent.
                    smsBroadcastReceiverListener.onSuccess(fetchConsentIntent)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                    smsBroadcastReceiverListener.onFailure()
                }
            }
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }

}
