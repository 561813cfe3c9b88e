/*
 * Supplies community data to the shared HomePresenter logic. It returns the community repository,
 * keeps a nullable create-topic flag and answers topic requests with the repository's community
 * topic stream.
 */
package com.brabetix.homeservice.ui.forum.home.community

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.forum.home.HomePresenter
import io.reactivex.Observable

class CommunityHomePresenter(
        private val repository: CommunityRepository
) : HomePresenter(repository) {

    /**
     * Null when repository.user is null at construction. Otherwise it holds the user's permission,
     * which setCanCreateTopic can replace later.
     */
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

    override fun apiGetTopics(page: Int, tagId: String?): Observable<List<Topic>> {
        return repository.getCommunityTopics()
    }

    override fun apiGetTags(): Observable<ListResponse<Tag>>? {
        return null
    }

    override fun updateTagId(tagId: String?) {

    }
}
