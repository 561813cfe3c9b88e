/*
 * Handles the marketplace variant of profile editing: avatar uploads go through the marketplace
 * file endpoint, and saving stores the uploaded link on the repository's user before refetching.
 * The shared editing flow comes from ProfilePresenter, and the overrides here supply the
 * repository and the upload request it uses.
 */
package com.brabetix.homeservice.ui.forum.profile.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.ui.forum.profile.ProfilePresenter
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import vc.siriventures.hsa.admin.model.api.FileResponse

class MarketplaceProfilePresenter(private val repository: CommunityRepository) : ProfilePresenter(repository) {

    override fun getRepository(): CommunityRepository {
        return repository
    }

    /**
     * The image type is fixed to "avatar" whatever file name is passed.
     */
    override fun apiCreateFileToUpload(fileName: String): Observable<FileResponse> {
        val request = CommunityFileRequest(filename = fileName, imageType = "avatar")
        return getRepository().createMarketplaceFileToUpload(request)
    }

    /**
     * If mView is null, the chain is never built or subscribed; otherwise the subscription is
     * added to mCompositeDisposable.
     */
    override fun save() {
        // The uploaded photo's link becomes the avatar; with no photo picked the user is bound as
        // before. Either way bindData leaves edit mode.
        mView?.compressBitmap()?.switchMap { uploadImage(it) }?.observe()?.subscribe({ urls ->
            urls.firstOrNull()?.let { getRepository().user = getRepository().user?.copy(avatarUrl = it) }
            // Runs whether or not a URL came back, so an empty list keeps the stored avatar yet
            // still refreshes.
            fetch()
        }, {
            // Failures from compressing, uploading or observing land here, formatted by
            // showHttpError; fetch is not called then.
            mView?.showError(it.showHttpError())
        })?.let { mCompositeDisposable += it }
    }
}
