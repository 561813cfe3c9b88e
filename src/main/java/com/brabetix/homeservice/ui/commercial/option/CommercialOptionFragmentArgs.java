/*
 * Carries the five arguments of the commercial option screen between a Bundle and a typed object:
 * title, vendorId, categoryId, vendor and serviceType. fromBundle requires all five keys to be
 * present, then rejects a null title, vendor or serviceType while letting vendorId and categoryId
 * hold null. Builder starts either from the three required values plus the two nullable ids, or
 * from a copy of an existing instance. build() hands a copy of the builder's map to a new
 * instance, and toBundle writes every key back, a null id included. The values sit in one private
 * map that the getters, toBundle, equals and hashCode all read.
 */
package com.brabetix.homeservice.ui.commercial.option;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import com.brabetix.homeservice.model.api.commercial.CommercialCategory;
import java.io.Serializable;
import java.util.HashMap;

public class CommercialOptionFragmentArgs implements NavArgs {
    /**
     * The keys are the argument names; the getters cast back to String or VendorOption, so only
     * those types may be stored under them.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map key by key.
     */
    private CommercialOptionFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private CommercialOptionFragmentArgs(HashMap argumentsMap) {
        // putAll copies the builder's map, so the built args stay fixed when the builder is
        // changed later.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CommercialOptionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CommercialOptionFragmentArgs __result = new CommercialOptionFragmentArgs();
        // Set before any read, so a parcelled VendorOption can be rebuilt with this app's classes.
        bundle.setClassLoader(CommercialOptionFragmentArgs.class.getClassLoader());
        // Keys are read in a fixed order (title, vendorId, categoryId, vendor, serviceType), so
        // the first missing or null required key is the one reported.
        if (bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        // The key must be present even though its value may be null; a bundle without it throws
        // rather than defaulting to null.
        if (bundle.containsKey("vendorId")) {
            String vendorId;
            vendorId = bundle.getString("vendorId");
            __result.arguments.put("vendorId", vendorId);
        } else {
            throw new IllegalArgumentException("Required argument \"vendorId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("categoryId")) {
            String categoryId;
            categoryId = bundle.getString("categoryId");
            __result.arguments.put("categoryId", categoryId);
        } else {
            throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
        }
        // The vendor is read with bundle.get and cast, which serves both a parcelled and a
        // serialised value; the class check before it either always passes or always throws for
        // this type.
        if (bundle.containsKey("vendor")) {
            CommercialCategory.Category.VendorOption vendor;
            if (Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) || Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                vendor = (CommercialCategory.Category.VendorOption) bundle.get("vendor");
            } else {
                throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key present with a null value is rejected like a missing one.
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("vendor", vendor);
        } else {
            throw new IllegalArgumentException("Required argument \"vendor\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("serviceType")) {
            String serviceType;
            serviceType = bundle.getString("serviceType");
            if (serviceType == null) {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("serviceType", serviceType);
        } else {
            throw new IllegalArgumentException("Required argument \"serviceType\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }

    /**
     * May return null: after fromBundle or the main Builder constructor the key is always in the
     * map, but its value need not be.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getVendorId() {
        return (String) arguments.get("vendorId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryId() {
        return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommercialCategory.Category.VendorOption getVendor() {
        return (CommercialCategory.Category.VendorOption) arguments.get("vendor");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getServiceType() {
        return (String) arguments.get("serviceType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // A new Bundle is made on each call and every key in the map is written, so a null
        // vendorId or categoryId goes in as a null string rather than being left out, and
        // fromBundle on the result still finds every key.
        Bundle __result = new Bundle();
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        }
        if (arguments.containsKey("vendorId")) {
            String vendorId = (String) arguments.get("vendorId");
            __result.putString("vendorId", vendorId);
        }
        if (arguments.containsKey("categoryId")) {
            String categoryId = (String) arguments.get("categoryId");
            __result.putString("categoryId", categoryId);
        }
        if (arguments.containsKey("vendor")) {
            CommercialCategory.Category.VendorOption vendor = (CommercialCategory.Category.VendorOption) arguments.get("vendor");
            // Parcelable takes priority, and a null vendor also goes through putParcelable, so the
            // key is kept.
            if (Parcelable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class) || vendor == null) {
                __result.putParcelable("vendor", Parcelable.class.cast(vendor));
            } else if (Serializable.class.isAssignableFrom(CommercialCategory.Category.VendorOption.class)) {
                __result.putSerializable("vendor", Serializable.class.cast(vendor));
            } else {
                throw new UnsupportedOperationException(CommercialCategory.Category.VendorOption.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("serviceType")) {
            String serviceType = (String) arguments.get("serviceType");
            __result.putString("serviceType", serviceType);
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
        CommercialOptionFragmentArgs that = (CommercialOptionFragmentArgs) object;
        // For each argument, key presence is compared before the value, so a held null and an
        // absent key count as different; values match by equals, with two nulls counting as equal.
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (arguments.containsKey("vendorId") != that.arguments.containsKey("vendorId")) {
            return false;
        }
        if (getVendorId() != null ? !getVendorId().equals(that.getVendorId()) : that.getVendorId() != null) {
            return false;
        }
        if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
            return false;
        }
        if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
            return false;
        }
        if (arguments.containsKey("vendor") != that.arguments.containsKey("vendor")) {
            return false;
        }
        if (getVendor() != null ? !getVendor().equals(that.getVendor()) : that.getVendor() != null) {
            return false;
        }
        if (arguments.containsKey("serviceType") != that.arguments.containsKey("serviceType")) {
            return false;
        }
        if (getServiceType() != null ? !getServiceType().equals(that.getServiceType()) : that.getServiceType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each of the five values is folded in with a factor of 31 and a null adds 0; e.g. with
        // vendorId and categoryId null and hashes t, v and s for title, vendor and serviceType,
        // the result is ((31 + t) * 29791 + v) * 31 + s.
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getVendorId() != null ? getVendorId().hashCode() : 0);
        result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
        result = 31 * result + (getVendor() != null ? getVendor().hashCode() : 0);
        result = 31 * result + (getServiceType() != null ? getServiceType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommercialOptionFragmentArgs{"
            + "title=" + getTitle() + ", vendorId=" + getVendorId() + ", categoryId=" + getCategoryId() + ", vendor=" + getVendor() + ", serviceType=" + getServiceType() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(CommercialOptionFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String title, @Nullable String vendorId, @Nullable String categoryId, @NonNull CommercialCategory.Category.VendorOption vendor, @NonNull String serviceType) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            this.arguments.put("vendorId", vendorId);
            this.arguments.put("categoryId", categoryId);
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("vendor", vendor);
            if (serviceType == null) {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("serviceType", serviceType);
        }

        @NonNull
        public CommercialOptionFragmentArgs build() {
            return new CommercialOptionFragmentArgs(arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setVendorId(@Nullable String vendorId) {
            // Null is allowed and still stored, which keeps the key present.
            this.arguments.put("vendorId", vendorId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCategoryId(@Nullable String categoryId) {
            this.arguments.put("categoryId", categoryId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setVendor(@NonNull CommercialCategory.Category.VendorOption vendor) {
            // Same rule as the constructor: the vendor may be replaced but never cleared to null.
            if (vendor == null) {
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("vendor", vendor);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setServiceType(@NonNull String serviceType) {
            if (serviceType == null) {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("serviceType", serviceType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            // Reads the builder's current value, which may differ from that of any instance
            // already built from it.
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getVendorId() {
            return (String) arguments.get("vendorId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getCategoryId() {
            return (String) arguments.get("categoryId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CommercialCategory.Category.VendorOption getVendor() {
            return (CommercialCategory.Category.VendorOption) arguments.get("vendor");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getServiceType() {
            return (String) arguments.get("serviceType");
        }
    }
}
