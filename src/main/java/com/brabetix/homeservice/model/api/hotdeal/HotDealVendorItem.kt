/*
 * Carries a hot-deal header and its list of items between Android components by flattening them
 * into a Parcel. Each nested type's writeToParcel emits its fields in a fixed order, and its
 * Parcel constructor reads them back in exactly that order, so both sides must change together.
 * Nullable numbers and the Boolean are preceded by a 1/0 presence flag. Extension functions turn
 * an Item into the commercial category and option shapes tagged as a hot-deal promotion, and a
 * helper builds a banner-only Item from a Header.
 */
package com.brabetix.homeservice.model.api.hotdeal

import android.os.Parcel
import android.os.Parcelable

import com.brabetix.homeservice.model.api.CommercialType
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory

data class HotDealVendorItem(
    var header: Header,
    var items: ArrayList<Item>
) : Parcelable {
    /**
     * Reads the header first, then an item count, then that many Items, mirroring the write order
     * in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            Header(parcel),
            ArrayList<Item>().apply {
                // The range bound is evaluated once, so the count is read before any item, and a
                // count of 0 gives an empty list.
                for (i in 0 until parcel.readInt()) {
                    val element = Item(parcel)
                    add(element)
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested values are always written with flags 0, whatever flags the caller passed in.
        header.writeToParcel(parcel, 0)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field that the Parcelable
     * framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<HotDealVendorItem> {
        override fun createFromParcel(parcel: Parcel): HotDealVendorItem {
            return HotDealVendorItem(parcel)
        }

        override fun newArray(size: Int): Array<HotDealVendorItem?> {
            return arrayOfNulls(size)
        }
    }

    data class Header(
            var bannerImages: ArrayList<String>,
            var service: String? = null,
            var expiredText: String? = null
    ): Parcelable {
        /**
         * Read order is banner count, the banners, service, then expiredText, matching
         * writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
                ArrayList<String>().apply {
                    for (i in 0 until parcel.readInt()) {
                        // A null string inside the banner list stops the read with
                        // NullPointerException, because the list only holds non-null strings.
                        val element = parcel.readString() ?: throw NullPointerException()
                        add(element)
                    }
                },
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(bannerImages.size)
            bannerImages.forEach { parcel.writeString(it) }
            parcel.writeString(service)
            parcel.writeString(expiredText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Header> {
            override fun createFromParcel(parcel: Parcel): Header {
                return Header(parcel)
            }

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Item(
            var itemId: String? = null,
            var name: String? = null,
            var thumbnail: String? = null,
            var images: ArrayList<String>,
            var description: String? = null,
            var orderNo: Int? = null,
            var originalPrice: Double? = null,
            var currentPrice: Double? = null,
            var discountedPercent: Int? = null,
            var categoryId: String? = null,
            var categoryName: String? = null,
            var vendor: CommercialCategory.Category.VendorOption,
            var countItem: Int = 0,
            var expiredText: String? = null,
            var bannerImages: ArrayList<String>,
            var isSection: Boolean? = null
    ) : Parcelable {
        /**
         * Every read here must stay in step with the writes in writeToParcel; inserting or
         * reordering one field shifts all later reads.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                ArrayList<String>().apply {
                    for (i in 0 until parcel.readInt()) {
                        val element = parcel.readString() ?: throw NullPointerException()
                        add(element)
                    }
                },
                parcel.readString(),
                parcel.readInt().let {
                    // A leading 0 means the value was null and nothing more was written. For
                    // example, orderNo 5 is written as 1 then 5 and read back as 5, while a null
                    // orderNo is written as a single 0.
                    if (it != 0) parcel.readInt() else null
                },
                parcel.readInt().let {
                    if (it != 0) parcel.readDouble() else null
                },
                parcel.readInt().let {
                    if (it != 0) parcel.readDouble() else null
                },
                parcel.readInt().let {
                    if (it != 0) parcel.readInt() else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as CommercialCategory.Category.VendorOption,
                parcel.readInt(),
                parcel.readString(),
                ArrayList<String>().apply {
                    for (i in 0 until parcel.readInt()) {
                        val element = parcel.readString() ?: throw NullPointerException()
                        add(element)
                    }
                },
                parcel.readInt().let {
                    // Three states fit into two ints: true is written as 1,1, false as 1,0, and
                    // null as a single 0.
                    if (it != 0) parcel.readInt() != 0 else null
                }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(itemId)
            parcel.writeString(name)
            parcel.writeString(thumbnail)
            parcel.writeInt(images.size)
            images.forEach { parcel.writeString(it) }
            parcel.writeString(description)
            // writeInt returns Unit, so the let block is non-null and the elvis branch runs only
            // when the field itself is null.
            orderNo?.let { parcel.writeInt(1).apply { parcel.writeInt(it) } } ?: parcel.writeInt(0)
            originalPrice?.let { parcel.writeInt(1).apply { parcel.writeDouble(it) } } ?: parcel.writeInt(0)
            currentPrice?.let { parcel.writeInt(1).apply { parcel.writeDouble(it) } } ?: parcel.writeInt(0)
            discountedPercent?.let { parcel.writeInt(1).apply { parcel.writeInt(it) } } ?: parcel.writeInt(0)
            parcel.writeString(categoryId)
            parcel.writeString(categoryName)
            parcel.writeSerializable(vendor)
            parcel.writeInt(countItem)
            parcel.writeString(expiredText)
            parcel.writeInt(bannerImages.size)
            bannerImages.forEach { parcel.writeString(it) }
            isSection?.let { parcel.writeInt(1).apply { parcel.writeInt(if (it) 1 else 0) } } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Wraps this item as the single option of a category built from its categoryId, categoryName and
 * description.
 */
fun HotDealVendorItem.Item.toCommercialItemCategory(): CommercialItemCategory.Category {
    return CommercialItemCategory.Category(
        categoryId,
        name = categoryName,
        description = description,
        items = mutableListOf(this.toCommercialItemOption())
    )
}

/**
 * currentPrice!! throws when the price is null. priceText is the Double's default text, so
 * 150000.0 becomes "150000.0" rather than a formatted amount.
 */
fun HotDealVendorItem.Item.toCommercialItemOption(): CommercialItemCategory.Category.ItemOption {
    return CommercialItemCategory.Category.ItemOption(
        itemId,
        name,
        orderNo = orderNo,
        price = currentPrice!!,
        priceText = currentPrice.toString(),
        countItem = countItem,
        serviceType = CommercialType.PROMOTION_HOT_DEAL.value
    )
}

/**
 * Builds a placeholder item holding only the header's expiry text and banners, with an empty
 * image list and default vendor option.
 */
fun toItemListBannerAndSection(header: HotDealVendorItem.Header): HotDealVendorItem.Item {
    return HotDealVendorItem.Item(
        null,
        null,
        null,
        images = arrayListOf(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        vendor = CommercialCategory.Category.VendorOption(),
        0,
        expiredText = header.expiredText,
        bannerImages = header.bannerImages,
        false
    )
}
