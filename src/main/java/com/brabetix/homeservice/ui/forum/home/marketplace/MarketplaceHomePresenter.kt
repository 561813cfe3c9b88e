/*
 * Supplies marketplace data to the shared HomePresenter logic. Topics are requested in fixed-size
 * pages, filtered by an optional tag, and tags come from the repository's marketplace tag list. It
 * also holds a nullable create-topic flag taken from the repository's user at construction.
 */
package com.brabetix.homeservice.ui.forum.home.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.forum.home.HomePresenter
import io.reactivex.Observable

class MarketplaceHomePresenter(
    private val repository: CommunityRepository
) : HomePresenter(repository) {

    /**
     * Page size for every topic request, and also the step between page offsets.
     */
    val PAGE_LIMIT = 20

    private var canCreateTopic: Boolean? = null

    init {
        canCreateTopic = repository.user?.canCreateTopic()
    }

    override fun getRepository(): CommunityRepository {
        return repository
    }

    override fun getCanCreateTopic(): Boolean? {
        return canCreateTopic
    }

    override fun setCanCreateTopic(canCreateTopic: Boolean?) {
        this.canCreateTopic = canCreateTopic
    }

    /**
     * For page 2 this requests offset 40 with limit 20, and page 0 starts at item 0. tagId is
     * passed through unchanged, including null.
     */
    override fun apiGetTopics(page: Int, tagId: String?): Observable<List<Topic>> {
        // first argument is the item offset of the requested page
        return repository.getMarketplaceTopics(page * PAGE_LIMIT, PAGE_LIMIT, tagId)
    }

    override fun apiGetTags(): Observable<ListResponse<Tag>> {
        return repository.getMarketplaceTags()
    }
}
