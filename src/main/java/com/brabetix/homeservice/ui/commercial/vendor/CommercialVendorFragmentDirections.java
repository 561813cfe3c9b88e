/*
 * Builds the navigation action that leads from the commercial vendor screen to the commercial
 * option screen. The static factory returns an action object keeping title, vendorId, categoryId,
 * vendor and serviceType in a HashMap. Chainable setters replace those values, getActionId names
 * the action, and getArguments turns the map into the Bundle handed to the next screen. Title,
 * vendor and serviceType are rejected when null, while vendorId and categoryId may be null.
 */
package com.brabetix.homeservice.ui.commercial.vendor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brabetix.homeservice.R;
import com.brabetix.homeservice.model.api.commercial.CommercialCategory;

import java.io.Serializable;
import java.util.HashMap;

public class CommercialVendorFragmentDirections {
    /**
     * Private so that actions are only obtained through the static factory below.
     */
    private CommercialVendorFragmentDirections() {
    }

    /**
     * Forwards the values unchanged; the null checks live in the action's constructor, so a null
     * title, vendor or serviceType throws from this call.
     */
    @NonNull
    public static ActionCommercialVendorFragmentToCommercialOptionFragment actionCommercialVendorFragmentToCommercialOptionFragment(@NonNull String title, String vendorId, String categoryId, @NonNull CommercialCategory.Category.VendorOption vendorOption, @NonNull String serviceType) {
        return new ActionCommercialVendorFragmentToCommercialOptionFragment(title, vendorId, categoryId, vendorOption, serviceType);
    }

    public static class ActionCommercialVendorFragmentToCommercialOptionFragment implements NavDirections {
        /**
         * The constructor puts all five keys or throws, and setters only replace values, so every
         * key is present in any action handed out.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Title is checked first, then vendor, then serviceType; vendorId and categoryId are
         * stored without a check right after title passes.
         */
        private ActionCommercialVendorFragmentToCommercialOptionFragment(@NonNull String title, String vendorId, String categoryId, @NonNull CommercialCategory.Category.VendorOption vendorOption, @NonNull String serviceType) {
            if (title != null) {
                this.arguments.put("title", title);
                this.arguments.put("vendorId", vendorId);
                this.arguments.put("categoryId", categoryId);
                if (vendorOption != null) {
                    this.arguments.put("vendor", vendorOption);
                    if (serviceType != null) {
                        this.arguments.put("serviceType", serviceType);
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionCommercialVendorFragmentToCommercialOptionFragment setTitle(@NonNull String title) {
            if (title != null) {
                this.arguments.put("title", title);
                return this;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionCommercialVendorFragmentToCommercialOptionFragment setVendorId(String vendorId) {
            this.arguments.put("vendorId", vendorId);
            return this;
        }

        @NonNull
        public ActionCommercialVendorFragmentToCommercialOptionFragment setCategoryId(String categoryId) {
            this.arguments.put("categoryId", categoryId);
            return this;
        }

        @NonNull
        public ActionCommercialVendorFragmentToCommercialOptionFragment setVendor(@NonNull CommercialCategory.Category.VendorOption vendorOption) {
            if (vendorOption != null) {
                this.arguments.put("vendor", vendorOption);
                return this;
            }
            throw new IllegalArgumentException("Argument \"vendor\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionCommercialVendorFragmentToCommercialOptionFragment setServiceType(@NonNull String serviceType) {
            if (serviceType != null) {
                this.arguments.put("serviceType", serviceType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
        }

        /**
         * Part of the NavDirections contract; the id comes from the app's R class and is what
         * navigation uses to pick this action.
         */
        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_commercialVendorFragment_to_commercialOptionFragment;
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so changes to a returned Bundle do not reach
            // the stored arguments.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("title")) {
                bundle.putString("title", (String) this.arguments.get("title"));
            }
            if (this.arguments.containsKey("vendorId")) {
                // vendorId and categoryId may be null and are then written as keys mapped to null.
                bundle.putString("vendorId", (String) this.arguments.get("vendorId"));
            }
            if (this.arguments.containsKey("categoryId")) {
                bundle.putString("categoryId", (String) this.arguments.get("categoryId"));
            }
            if (this.arguments.containsKey("vendor")) {
                CommercialCategory.Category.VendorOption vendorOption = (CommercialCategory.Category.VendorOption) this.arguments.get("vendor");
                // A Parcelable type always goes through putParcelable; only a non-null value of a
                // type that is not Parcelable is written with putSerializable, and a type that is
                // neither throws.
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
            if (this.arguments.containsKey("serviceType")) {
                bundle.putString("serviceType", (String) this.arguments.get("serviceType"));
            }
            return bundle;
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        public String getVendorId() {
            return (String) this.arguments.get("vendorId");
        }

        public String getCategoryId() {
            return (String) this.arguments.get("categoryId");
        }

        @NonNull
        public CommercialCategory.Category.VendorOption getVendor() {
            return (CommercialCategory.Category.VendorOption) this.arguments.get("vendor");
        }

        @NonNull
        public String getServiceType() {
            return (String) this.arguments.get("serviceType");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionCommercialVendorFragmentToCommercialOptionFragment actionCommercialVendorFragmentToCommercialOptionFragment = (ActionCommercialVendorFragmentToCommercialOptionFragment) obj;
            // Each of the five fields is compared first by key presence and then by value, and the
            // first mismatch returns false.
            if (this.arguments.containsKey("title") != actionCommercialVendorFragmentToCommercialOptionFragment.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(actionCommercialVendorFragmentToCommercialOptionFragment.getTitle()) : actionCommercialVendorFragmentToCommercialOptionFragment.getTitle() != null) {
                return false;
            }
            if (this.arguments.containsKey("vendorId") != actionCommercialVendorFragmentToCommercialOptionFragment.arguments.containsKey("vendorId")) {
                return false;
            }
            if (getVendorId() != null ? !getVendorId().equals(actionCommercialVendorFragmentToCommercialOptionFragment.getVendorId()) : actionCommercialVendorFragmentToCommercialOptionFragment.getVendorId() != null) {
                return false;
            }
            if (this.arguments.containsKey("categoryId") != actionCommercialVendorFragmentToCommercialOptionFragment.arguments.containsKey("categoryId")) {
                return false;
            }
            if (getCategoryId() != null ? !getCategoryId().equals(actionCommercialVendorFragmentToCommercialOptionFragment.getCategoryId()) : actionCommercialVendorFragmentToCommercialOptionFragment.getCategoryId() != null) {
                return false;
            }
            if (this.arguments.containsKey("vendor") != actionCommercialVendorFragmentToCommercialOptionFragment.arguments.containsKey("vendor")) {
                return false;
            }
            if (getVendor() != null ? !getVendor().equals(actionCommercialVendorFragmentToCommercialOptionFragment.getVendor()) : actionCommercialVendorFragmentToCommercialOptionFragment.getVendor() != null) {
                return false;
            }
            if (this.arguments.containsKey("serviceType") != actionCommercialVendorFragmentToCommercialOptionFragment.arguments.containsKey("serviceType")) {
                return false;
            }
            if (getServiceType() == null ? actionCommercialVendorFragmentToCommercialOptionFragment.getServiceType() == null : getServiceType().equals(actionCommercialVendorFragmentToCommercialOptionFragment.getServiceType())) {
                // The action id is compared only after all five arguments match.
                return getActionId() == actionCommercialVendorFragmentToCommercialOptionFragment.getActionId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Folds the five field hashes in declaration order with the 31 multiplier, using 0 for
            // a null field, then mixes in the action id; if every field hash were 0 the result
            // would be 31^6 + actionId = 887503681 + actionId, and int overflow wraps silently.
            int hashCode = ((((((((getTitle() != null ? getTitle().hashCode() : 0) + 31) * 31) + (getVendorId() != null ? getVendorId().hashCode() : 0)) * 31) + (getCategoryId() != null ? getCategoryId().hashCode() : 0)) * 31) + (getVendor() != null ? getVendor().hashCode() : 0)) * 31;
            if (getServiceType() != null) {
                i = getServiceType().hashCode();
            }
            return ((hashCode + i) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionCommercialVendorFragmentToCommercialOptionFragment(actionId=" + getActionId() + "){title=" + getTitle() + ", vendorId=" + getVendorId() + ", categoryId=" + getCategoryId() + ", vendor=" + getVendor() + ", serviceType=" + getServiceType() + "}";
        }
    }
}
