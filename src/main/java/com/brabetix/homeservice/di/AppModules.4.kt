package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentContract
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentPresenter
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomeContract
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomePresenter
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginContract
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginPresenter
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingContract
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingPresenter
import com.brabetix.homeservice.ui.forum.create.marketplace.MarketplaceCreateTopicFragment
import com.brabetix.homeservice.ui.forum.home.community.CommunityHomeFragment
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomeFragment
import com.brabetix.homeservice.ui.forum.login.community.CommunityLoginFragment
import com.brabetix.homeservice.ui.forum.login.marketplace.MarketplaceLoginFragment
import com.brabetix.homeservice.ui.forum.profile.ProfileContract
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfileFragment
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfilePresenter
import com.brabetix.homeservice.ui.forum.topic.community.CommunityTopicFragment
import com.brabetix.homeservice.ui.forum.topic.marketplace.MarketplaceTopicFragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * Each fragment scope gets its own presenter instance, created on first request and kept until
 * that scope is closed. Presenters are never shared between fragments.
 */
val communityModule = module {
    scope(TypeQualifier(CommunityLoginFragment::class)) {
        // Every community and marketplace fragment resolves ProfileContract.Presenter to
        // MarketplaceProfilePresenter. Changing the binding here affects only the fragment named
        // in the qualifier.
        scoped<ProfileContract.Presenter> {
            // get() first looks for the constructor argument in this scope, then in the root
            // definitions. A missing definition fails when the presenter is first requested, not
            // when the module loads.
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(CommunityHomeFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(CommunityTopicFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceLoginFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceCreateTopicFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceHomeFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceTopicFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceProfileFragment::class)) {
        scoped<ProfileContract.Presenter> {
            MarketplaceProfilePresenter(get())
        }
    }
}

/**
 * These scopes are keyed on the contract types, not on the fragments. Only a scope opened with the
 * matching contract qualifier can resolve these presenters.
 */
val electricModule = module {
    scope(TypeQualifier(MeaElectricConsentContract::class)) {
        // The binding is declared against the contract's Presenter interface, so callers must ask
        // for that interface type. Asking for the concrete presenter class finds no definition.
        scoped<MeaElectricConsentContract.Presenter> {
            MeaElectricConsentPresenter(get())
        }
    }

    scope(TypeQualifier(MeaElectricLoginContract::class)) {
        scoped<MeaElectricLoginContract.Presenter> {
            MeaElectricLoginPresenter(get())
        }
    }

    scope(TypeQualifier(MeaElectricHomeContract::class)) {
        scoped<MeaElectricHomeContract.Presenter> {
            MeaElectricHomePresenter(get())
        }
    }

    scope(TypeQualifier(MeaElectricSettingContract::class)) {
        scoped<MeaElectricSettingContract.Presenter> {
            MeaElectricSettingPresenter(get())
        }
    }
}
