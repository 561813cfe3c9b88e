package com.brabetix.homeservice.ui.forum.profile.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.ui.forum.profile.ProfilePresenter
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse

class MarketplaceProfilePresenter(private val repository: CommunityRepository) : ProfilePresenter(repository) {

    /**
     * Exposes the constructor repository so base-class calls reach the same instance.
     */
    override fun getRepository(): CommunityRepository {
        return repository
    }

    /**
     * Marketplace avatars use the "avatar" file type and the marketplace upload endpoint instead
     * of the base profile one.
     */
    override fun apiCreateFileToUpload(fileName: String): Observable<FileResponse> {
        val request = CommunityFileRequest(filename = fileName, imageType = "avatar")
        return getRepository().createMarketplaceFileToUpload(request)
    }
}
