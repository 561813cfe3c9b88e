/*
 * Pairs the voice command view, which adds nothing to BaseView, with a presenter that is seeded
 * with a home and mock flag and then fetches data, opens facilities and uploads images.
 */
package com.brabetix.homeservice.ui.voicecommand

import android.graphics.Bitmap

import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VoiceCommandContract {

    interface View: BaseView

    interface Presenter: BasePresenter<View> {

        fun init(home: Home, isMock: Boolean)

        fun fetchData(userId: String)

        fun requestToOpenFacility(id: String)

        /**
         * Results come back through the callbacks, not as a return value.
         */
        fun uploadImage(image: Bitmap, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit)

    }

}
