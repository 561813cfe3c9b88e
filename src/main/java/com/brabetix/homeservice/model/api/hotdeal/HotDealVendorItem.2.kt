package com.brabetix.homeservice.model.api.hotdeal

import com.brabetix.homeservice.model.api.CommercialType
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory

/**
 * Wraps the single item in its own category, so each hot-deal item becomes a one-option category.
 */
fun HotDealVendorItem.Item.toCommercialItemCategory(): CommercialItemCategory.Category {
    return CommercialItemCategory.Category(
        categoryId,
        categoryName = categoryName,
        description = description,
        items = mutableListOf(this.toCommercialItemOption())
    )
}

/**
 * Throws NullPointerException when currentPrice is null, so callers must only map items that carry
 * a price. The option is tagged as a hot-deal promotion.
 */
fun HotDealVendorItem.Item.toCommercialItemOption(): CommercialItemCategory.Category.ItemOption {
    return CommercialItemCategory.Category.ItemOption(
        itemId,
        name,
        orderNo = orderNo,
        currentPrice = currentPrice!!,
        baseCategoryValue = currentPrice.toString(),
        countItem = countItem,
        promotionType = CommercialType.PROMOTION_HOT_DEAL.value
    )
}

/**
 * Builds a placeholder item holding only the header's expiry text and banners, with an empty
 * section list and default vendor option.
 */
fun HotDealVendorItem.Header.toItemListBannerAndSection(): HotDealVendorItem.Item {
    return HotDealVendorItem.Item(
        null,
        null,
        null,
        sections = arrayListOf(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        category = CommercialCategory.Category.VendorOption(),
        0,
        expiredText = expiredText,
        bannerLists = bannerImages,
        false
    )
}
