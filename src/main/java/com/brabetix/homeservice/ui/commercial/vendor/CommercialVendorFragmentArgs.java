/*
 * Holds the five navigation arguments of the commercial vendor screen in one HashMap: a
 * CommercialCategory under "categoryList" plus the title, categoryId, serviceType and titleService
 * strings. fromBundle validates a Bundle into an instance and toBundle writes the map back. The
 * nested Builder creates or edits the values, and build copies its map into a new instance. Every
 * key is required, but categoryId is the only one whose value may be null, both when read from a
 * Bundle and when set through the Builder. Getters only cast, so all checks happen as values enter
 * the map.
 */
package com.brabetix.homeservice.ui.commercial.vendor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.brabetix.homeservice.model.api.commercial.CommercialCategory;

import java.io.Serializable;
import java.util.HashMap;

public class CommercialVendorFragmentArgs implements NavArgs {
    /**
     * Each map key equals its Bundle key, so toBundle output can be read back by fromBundle name
     * for name.
     */
    private final HashMap arguments = new HashMap();

    private CommercialVendorFragmentArgs() {
    }

    /**
     * Used by Builder.build; putAll copies the entries, so later setter calls on that Builder
     * leave this instance unchanged.
     */
    private CommercialVendorFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static CommercialVendorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CommercialVendorFragmentArgs commercialVendorFragmentArgs = new CommercialVendorFragmentArgs();
        // Must run before the category is read, because CommercialCategory is an app type that has
        // to be rebuilt with the app's class loader.
        bundle.setClassLoader(CommercialVendorFragmentArgs.class.getClassLoader());
        // Keys are checked in the order categoryList, title, categoryId, serviceType,
        // titleService; the first one that is absent, or null where null is not allowed, throws
        // and no instance is returned.
        if (bundle.containsKey("categoryList")) {
            // Tests the declared type, not the stored value, so the branch is the same on every
            // call.
            if (Parcelable.class.isAssignableFrom(CommercialCategory.class) || Serializable.class.isAssignableFrom(CommercialCategory.class)) {
                // bundle.get returns whatever was stored, so a value of another type fails this
                // cast with ClassCastException instead of one of the messages below.
                CommercialCategory commercialCategory = (CommercialCategory) bundle.get("categoryList");
                if (commercialCategory != null) {
                    commercialVendorFragmentArgs.arguments.put("categoryList", commercialCategory);
                } else {
                    throw new IllegalArgumentException("Argument \"categoryList\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CommercialCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"categoryList\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (title != null) {
                commercialVendorFragmentArgs.arguments.put("title", title);
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("categoryId")) {
            // Unlike the other strings, categoryId must be present as a key but is stored even
            // when its value is null; getString also yields null when the stored value is not a
            // String.
            commercialVendorFragmentArgs.arguments.put("categoryId", bundle.getString("categoryId"));
        } else {
            throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("serviceType")) {
            String serviceType = bundle.getString("serviceType");
            if (serviceType != null) {
                commercialVendorFragmentArgs.arguments.put("serviceType", serviceType);
            } else {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"serviceType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("titleService")) {
            String titleService = bundle.getString("titleService");
            if (titleService != null) {
                commercialVendorFragmentArgs.arguments.put("titleService", titleService);
            } else {
                throw new IllegalArgumentException("Argument \"titleService\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"titleService\" is missing and does not have an android:defaultValue");
        }
        return commercialVendorFragmentArgs;
    }

    @NonNull
    public CommercialCategory getCategoryList() {
        return (CommercialCategory) this.arguments.get("categoryList");
    }

    @NonNull
    public String getTitle() {
        return (String) this.arguments.get("title");
    }

    @NonNull
    public String getCategoryId() {
        return (String) this.arguments.get("categoryId");
    }

    @NonNull
    public String getServiceType() {
        return (String) this.arguments.get("serviceType");
    }

    @NonNull
    public String getTitleService() {
        return (String) this.arguments.get("titleService");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("categoryList")) {
            CommercialCategory commercialCategory = (CommercialCategory) this.arguments.get("categoryList");
            // A Parcelable type always goes through putParcelable; only a non-null value of a type
            // that is not Parcelable is written with putSerializable, and a type that is neither
            // throws.
            if (!Parcelable.class.isAssignableFrom(CommercialCategory.class) && commercialCategory != null) {
                if (Serializable.class.isAssignableFrom(CommercialCategory.class)) {
                    bundle.putSerializable("categoryList", Serializable.class.cast(commercialCategory));
                } else {
                    throw new UnsupportedOperationException(CommercialCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("categoryList", Parcelable.class.cast(commercialCategory));
            }
        }
        if (this.arguments.containsKey("title")) {
            // Strings are written exactly as stored; a null categoryId becomes a key mapped to
            // null, which fromBundle accepts when reading it back.
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        if (this.arguments.containsKey("categoryId")) {
            bundle.putString("categoryId", (String) this.arguments.get("categoryId"));
        }
        if (this.arguments.containsKey("serviceType")) {
            bundle.putString("serviceType", (String) this.arguments.get("serviceType"));
        }
        if (this.arguments.containsKey("titleService")) {
            bundle.putString("titleService", (String) this.arguments.get("titleService"));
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
        CommercialVendorFragmentArgs commercialVendorFragmentArgs = (CommercialVendorFragmentArgs) obj;
        // Each field is compared first by key presence and then by value, in declaration order,
        // and the first mismatch returns false.
        if (this.arguments.containsKey("categoryList") != commercialVendorFragmentArgs.arguments.containsKey("categoryList")) {
            return false;
        }
        if (getCategoryList() != null ? !getCategoryList().equals(commercialVendorFragmentArgs.getCategoryList()) : commercialVendorFragmentArgs.getCategoryList() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != commercialVendorFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(commercialVendorFragmentArgs.getTitle()) : commercialVendorFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("categoryId") != commercialVendorFragmentArgs.arguments.containsKey("categoryId")) {
            return false;
        }
        if (getCategoryId() != null ? !getCategoryId().equals(commercialVendorFragmentArgs.getCategoryId()) : commercialVendorFragmentArgs.getCategoryId() != null) {
            return false;
        }
        if (this.arguments.containsKey("serviceType") != commercialVendorFragmentArgs.arguments.containsKey("serviceType")) {
            return false;
        }
        if (getServiceType() != null ? !getServiceType().equals(commercialVendorFragmentArgs.getServiceType()) : commercialVendorFragmentArgs.getServiceType() != null) {
            return false;
        }
        if (this.arguments.containsKey("titleService") != commercialVendorFragmentArgs.arguments.containsKey("titleService")) {
            return false;
        }
        if (getTitleService() == null ? commercialVendorFragmentArgs.getTitleService() == null : getTitleService().equals(commercialVendorFragmentArgs.getTitleService())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds the five field hashes as ((((category + 31) * 31 + title) * 31 + categoryId) * 31
        // + serviceType) * 31, then adds the titleService hash, with 0 for any null field; if
        // every field hash were 0 the result would be 31^5 = 28629151. Int overflow wraps silently
        // for real hash values.
        int hashCode = ((((((((getCategoryList() != null ? getCategoryList().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getCategoryId() != null ? getCategoryId().hashCode() : 0)) * 31) + (getServiceType() != null ? getServiceType().hashCode() : 0)) * 31;
        if (getTitleService() != null) {
            i = getTitleService().hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "CommercialVendorFragmentArgs{categoryList=" + getCategoryList() + ", title=" + getTitle() + ", categoryId=" + getCategoryId() + ", serviceType=" + getServiceType() + ", titleService=" + getTitleService() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Argument order is categoryList, title, categoryId, serviceType, titleService; categoryId
         * is the only one allowed to be null.
         */
        public Builder(@NonNull CommercialCategory commercialCategory, @NonNull String title, String categoryId, @NonNull String serviceType, @NonNull String titleService) {
            // The checks nest in argument order, so the first null among categoryList, title,
            // serviceType and titleService decides the message; categoryId is put unchecked once
            // title has passed.
            this.arguments = new HashMap();
            if (commercialCategory != null) {
                this.arguments.put("categoryList", commercialCategory);
                if (title != null) {
                    this.arguments.put("title", title);
                    this.arguments.put("categoryId", categoryId);
                    if (serviceType != null) {
                        this.arguments.put("serviceType", serviceType);
                        if (titleService != null) {
                            this.arguments.put("titleService", titleService);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"titleService\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"categoryList\" is marked as non-null but was passed a null value.");
        }

        /**
         * Copies the entries of an existing instance, so editing through this Builder does not
         * alter that instance.
         */
        public Builder(CommercialVendorFragmentArgs commercialVendorFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(commercialVendorFragmentArgs.arguments);
        }

        @NonNull
        public CommercialVendorFragmentArgs build() {
            return new CommercialVendorFragmentArgs(this.arguments);
        }

        /**
         * Refuses null so an instance built from this Builder keeps the non-null category that
         * getCategoryList promises.
         */
        @NonNull
        public Builder setCategoryList(@NonNull CommercialCategory commercialCategory) {
            if (commercialCategory != null) {
                this.arguments.put("categoryList", commercialCategory);
                return this;
            }
            throw new IllegalArgumentException("Argument \"categoryList\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            if (title != null) {
                this.arguments.put("title", title);
                return this;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        /**
         * The only setter that accepts null, matching the constructor and fromBundle, so
         * categoryId can be cleared.
         */
        @NonNull
        public Builder setCategoryId(String categoryId) {
            this.arguments.put("categoryId", categoryId);
            return this;
        }

        @NonNull
        public Builder setServiceType(@NonNull String serviceType) {
            if (serviceType != null) {
                this.arguments.put("serviceType", serviceType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setTitleService(@NonNull String titleService) {
            if (titleService != null) {
                this.arguments.put("titleService", titleService);
                return this;
            }
            throw new IllegalArgumentException("Argument \"titleService\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public CommercialCategory getCategoryList() {
            return (CommercialCategory) this.arguments.get("categoryList");
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @NonNull
        public String getCategoryId() {
            return (String) this.arguments.get("categoryId");
        }

        @NonNull
        public String getServiceType() {
            return (String) this.arguments.get("serviceType");
        }

        @NonNull
        public String getTitleService() {
            return (String) this.arguments.get("titleService");
        }
    }
}
