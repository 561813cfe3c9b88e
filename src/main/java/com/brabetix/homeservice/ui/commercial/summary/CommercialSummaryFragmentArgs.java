/*
 * Holds the two required navigation arguments of the commercial summary screen, a title string and
 * a vendor option, in one HashMap keyed by the same names used in the Bundle. fromBundle reads and
 * checks a Bundle into an instance, and toBundle writes the map back out. The nested Builder
 * assembles or edits the values, and build copies its map into a new instance. The getters only
 * cast the stored values, so every check on presence and null happens when values enter the map.
 */
package com.brabetix.homeservice.ui.commercial.summary;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.brabetix.homeservice.model.api.commercial.CommercialCategory;

import java.io.Serializable;
import java.util.HashMap;

public class CommercialSummaryFragmentArgs implements NavArgs {
    /**
     * Keys are "title" and "vendor", each equal to its Bundle key, so toBundle output can be read
     * back by fromBundle name for name.
     */
    private final HashMap arguments = new HashMap();

    private CommercialSummaryFragmentArgs() {
    }

    /**
     * Used by Builder.build; putAll copies the entries, so later setter calls on that Builder
     * leave this instance unchanged.
     */
    private CommercialSummaryFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static CommercialSummaryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CommercialSummaryFragmentArgs commercialSummaryFragmentArgs = new CommercialSummaryFragmentArgs();
        // Sets the class loader before any read so the vendor value, an app type, can be rebuilt
        // from the Bundle; a loader that does not know app classes would fail to unparcel it.
        bundle.setClassLoader(CommercialSummaryFragmentArgs.class.getClassLoader());
        // Checks run in the order title then vendor, and the first missing or null value throws,
        // so a partly filled instance is never returned.
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (title != null) {
                commercialSummaryFragmentArgs.arguments.put("title", title);
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("vendor")) {
            // Both sides test the declared type, not the stored value, so this branch goes the
            // same way on every call; if VendorOption were neither Parcelable nor Serializable,
            // any Bundle with a vendor key would be rejected here.
            if (Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) || Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                // bundle.get returns whatever was stored, so a value of another type fails this
                // cast with ClassCastException rather than with one of the messages below.
                CommercialCategory.Category.VendorOption vendorOption = (CommercialCategory.Category.VendorOption) bundle.get("vendor");
                if (vendorOption != null) {
                    commercialSummaryFragmentArgs.arguments.put("vendor", vendorOption);
                } else {
                    throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"vendor\" is missing and does not have an android:defaultValue");
        }
        return commercialSummaryFragmentArgs;
    }

    @NonNull
    public String getTitle() {
        // Only casts; the non-null promise rests on fromBundle and the Builder refusing null
        // values.
        return (String) this.arguments.get("title");
    }

    @NonNull
    public CommercialCategory.Category.VendorOption getVendor() {
        return (CommercialCategory.Category.VendorOption) this.arguments.get("vendor");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        if (this.arguments.containsKey("vendor")) {
            CommercialCategory.Category.VendorOption vendorOption = (CommercialCategory.Category.VendorOption) this.arguments.get("vendor");
            // A Parcelable type always goes through putParcelable; only a non-null value of a type
            // that is not Parcelable is written with putSerializable, and a type that is neither
            // throws.
            if (!Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) && vendorOption != null) {
                if (Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                    bundle.putSerializable("vendor", Serializable.class.cast(vendorOption));
                } else {
                    throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("vendor", Parcelable.class.cast(vendorOption));
            }
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CommercialSummaryFragmentArgs commercialSummaryFragmentArgs = (CommercialSummaryFragmentArgs) obj;
        // Key presence is compared before values, so an instance lacking a key differs from one
        // holding it; the first mismatch returns false.
        if (this.arguments.containsKey("title") != commercialSummaryFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(commercialSummaryFragmentArgs.getTitle()) : commercialSummaryFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("vendor") != commercialSummaryFragmentArgs.arguments.containsKey("vendor")) {
            return false;
        }
        if (getVendor() == null ? commercialSummaryFragmentArgs.getVendor() == null : getVendor().equals(commercialSummaryFragmentArgs.getVendor())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds the field hashes as (title hash + 31) * 31 + vendor hash, using 0 for a null
        // field; a title hash of 5 and a vendor hash of 7 give 36 * 31 + 7 = 1123, with int
        // overflow wrapping silently.
        int hashCode = (getTitle() != null ? getTitle().hashCode() : 0) + 31;
        if (getVendor() != null) {
            i = getVendor().hashCode();
        }
        return (hashCode * 31) + i;
    }

    @Override
    public String toString() {
        return "CommercialSummaryFragmentArgs{title=" + getTitle() + ", vendor=" + getVendor() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Copies the entries of an existing instance, so editing through this Builder does not
         * alter that instance.
         */
        public Builder(CommercialSummaryFragmentArgs commercialSummaryFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(commercialSummaryFragmentArgs.arguments);
        }

        /**
         * Title is checked before vendor, so when both are null the title message is the one
         * thrown.
         */
        public Builder(@NonNull String title, @NonNull CommercialCategory.Category.VendorOption vendorOption) {
            this.arguments = new HashMap();
            if (title != null) {
                this.arguments.put("title", title);
                if (vendorOption != null) {
                    this.arguments.put("vendor", vendorOption);
                    return;
                }
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public CommercialSummaryFragmentArgs build() {
            return new CommercialSummaryFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            if (title != null) {
                this.arguments.put("title", title);
                return this;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setVendor(@NonNull CommercialCategory.Category.VendorOption vendorOption) {
            if (vendorOption != null) {
                this.arguments.put("vendor", vendorOption);
                return this;
            }
            throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @NonNull
        public CommercialCategory.Category.VendorOption getVendor() {
            return (CommercialCategory.Category.VendorOption) this.arguments.get("vendor");
        }
    }
}
