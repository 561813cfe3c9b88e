/*
 * Reuses CreateTopicFragment for marketplace listings, supplying only the screen name and the
 * presenter.
 */
package com.brabetix.homeservice.ui.forum.create.marketplace

import com.brabetix.homeservice.ui.forum.create.CreateTopicContract
import com.brabetix.homeservice.ui.forum.create.CreateTopicFragment
import org.koin.androidx.scope.currentScope

/**
 * Posting a marketplace listing (title, text, tags, photos, YouTube link); its presenter,
 * MarketplaceCreateTopicPresenter, comes from this fragment's Koin scope.
 */
class MarketplaceCreateTopicFragment : CreateTopicFragment() {

    override val SCREEN_NAME = "MARKETPLACE_CREATE_TOPIC"

    /**
     * Resolved lazily, on first access, from the Koin scope tied to this fragment's lifecycle.
     */
    override val mPresenter: CreateTopicContract.Presenter by currentScope.inject()

    companion object {
        fun newInstance(): MarketplaceCreateTopicFragment {
            return MarketplaceCreateTopicFragment()
        }
    }
}
