/*
 * Supplies the marketplace versions of the three network calls used by the shared topic-creation
 * presenter: getting an upload entry for a file, submitting the topic, and loading tags. All three
 * go through the marketplace methods of CommunityRepository. The title, content, YouTube URL and
 * tag ids are read from properties inherited from CreateTopicPresenter.
 */
package com.brabetix.homeservice.ui.forum.create.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.Image
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.model.api.file.CommunityFileRequest
import com.brabetix.homeservice.ui.forum.create.CreateTopicPresenter
import io.reactivex.Observable
import vc.siriventures.hsa.admin.model.api.FileResponse

class MarketplaceCreateTopicPresenter(override val repository: CommunityRepository)
    : CreateTopicPresenter(repository) {
    override fun apiCreateFileToUpload(fileName: String): Observable<FileResponse> {
        return repository.createMarketplaceFileToUpload(CommunityFileRequest(fileName, "topic"))
    }

    /**
     * When imagePaths is null, images is sent as null rather than an empty list. Otherwise each
     * path becomes one Image, so 2 paths give 2 images. Marketplace topics are always submitted
     * unpinned.
     */
    override fun apiSubmit(imagePaths: List<String>?): Observable<Topic> {
        return repository.addMarketplaceTopic(TopicRequest(
                title = title,
                content = content,
                images = imagePaths?.map { Image(it) }?.toMutableList(),
                youtubeUrl =  youtubeUrl,
                pin = false,
                tagIds = tags))
    }

    override fun apiGetTags(): Observable<ListResponse<Tag>> {
        return repository.getMarketplaceTags()
    }

    /**
     * start and destroy do nothing in this presenter.
     */
    override fun start() {

    }

    override fun destroy() {

    }
}
