/*
 * Carries the one argument of the commercial cart screen, the chosen vendor, between a Bundle and
 * a typed object. The activity builds it with Builder(vendor).build().toBundle() when moving to
 * the cart. The screen can rebuild it with fromBundle, which throws when the vendor is missing or
 * null. The value lives in a private map under "vendor", which both directions of the conversion
 * read and write.
 */
package com.brabetix.homeservice.ui.commercial.cart;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import com.brabetix.homeservice.model.api.commercial.CommercialCategory;
import java.io.Serializable;
import java.util.HashMap;

public class CommercialCartFragmentArgs implements NavArgs {
    /**
     * Holds the value under "vendor"; getVendor casts it back, so only a VendorOption may be
     * stored here.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself.
     */
    private CommercialCartFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private CommercialCartFragmentArgs(HashMap argumentsMap) {
        // Copies the builder's map, so setters called on the builder after build() do not change
        // this instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CommercialCartFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CommercialCartFragmentArgs __result = new CommercialCartFragmentArgs();
        // The class loader is set before reading, so the bundle can rebuild the VendorOption class
        // when the value was parcelled.
        bundle.setClassLoader(CommercialCartFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("vendor")) {
            CommercialCategory.Category.VendorOption vendor;
            // The check looks at the class, not the value, so for this type it either always
            // passes or always throws.
            if (Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) || Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                vendor = (CommercialCategory.Category.VendorOption) bundle.get("vendor");
            } else {
                throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key present with a null value is rejected the same as a missing one, so a
            // successful fromBundle always yields a non-null vendor.
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("vendor", vendor);
        } else {
            throw new IllegalArgumentException("Required argument \"vendor\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommercialCategory.Category.VendorOption getVendor() {
        return (CommercialCategory.Category.VendorOption) arguments.get("vendor");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("vendor")) {
            CommercialCategory.Category.VendorOption vendor = (CommercialCategory.Category.VendorOption) arguments.get("vendor");
            // Parcelable wins over Serializable, and a null vendor also goes through
            // putParcelable, so the key is written whenever it is in the map.
            if (Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) || vendor == null) {
                __result.putParcelable("vendor", Parcelable.class.cast(vendor));
            } else if (Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                __result.putSerializable("vendor", Serializable.class.cast(vendor));
            } else {
                throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CommercialCartFragmentArgs that = (CommercialCartFragmentArgs) object;
        // Presence is compared before the value, so two instances are equal only when both hold
        // vendors that VendorOption.equals matches, or neither holds the key.
        if (arguments.containsKey("vendor") != that.arguments.containsKey("vendor")) {
            return false;
        }
        if (getVendor() != null ? !getVendor().equals(that.getVendor()) : that.getVendor() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a vendor whose hashCode is h the result is 31 + h, and it is 31 when no vendor is
        // held.
        result = 31 * result + (getVendor() != null ? getVendor().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommercialCartFragmentArgs{"
            + "vendor=" + getVendor() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(CommercialCartFragmentArgs original) {
            // Starts from a copy of an existing instance's map, so changes made through setVendor
            // leave the original untouched.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull CommercialCategory.Category.VendorOption vendor) {
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("vendor", vendor);
        }

        @NonNull
        public CommercialCartFragmentArgs build() {
            return new CommercialCartFragmentArgs(arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setVendor(@NonNull CommercialCategory.Category.VendorOption vendor) {
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("vendor", vendor);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CommercialCategory.Category.VendorOption getVendor() {
            return (CommercialCategory.Category.VendorOption) arguments.get("vendor");
        }
    }
}
