/*
 * Declares Koin scopes for seven pet screen classes: five activities and two fragments. Each
 * scope<T> call keys a scope by the screen class and fills it from a scope set declared elsewhere
 * in this package. A screen that opens its scope resolves its presenter from that scope instead of
 * from the global module.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.cardList.PetCardListActivity
import com.brabetix.homeservice.ui.pet.detail.PetDetailActivity
import com.brabetix.homeservice.ui.pet.edit.PetEditActivity
import com.brabetix.homeservice.ui.pet.register.PetRegisterActivity
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoFragment
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardFragment
import com.brabetix.homeservice.ui.pet.transfer.PetTransferActivity
import org.koin.core.module.Module

/**
 * Has a Module receiver, so it must be applied inside a Koin module declaration.
 */
internal val petScopeDeclaration: Module.() -> Unit = {
    // Each screen type gets its own scope holding its presenter.
    scope<PetCardListActivity>(petCardListScope)

    scope<PetDetailActivity>(petDetailScope)

    scope<PetCreateInfoFragment>(petCreateInfoScope)

    scope<PetCustomCardFragment>(petCustomCardScope)

    scope<PetTransferActivity>(petTransferScope)

    scope<PetRegisterActivity>(petRegisterScope)

    scope<PetEditActivity>(petEditScope)
}
