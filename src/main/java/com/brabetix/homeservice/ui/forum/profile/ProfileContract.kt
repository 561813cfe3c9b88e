package com.brabetix.homeservice.ui.forum.profile

import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.base.PhotoV3Contract

interface ProfileContract {

    /**
     * Extends the photo view so profile screens get photo picking along with binding a user.
     */
    interface View: PhotoV3Contract.View {

        fun bindData(user: User)

    }

    interface Presenter: PhotoV3Contract.Presenter<View> {

        /** Uploads the picked photo (uploadImage) as the user's avatar, then binds the user again. */
        fun save()

    }

}
