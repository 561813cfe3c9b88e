/*
 * Describes the one navigation action from the commercial service screen to the commercial vendor
 * screen, along with the five arguments it carries. The static factory builds an action object
 * whose constructor rejects null for every argument except categoryId and stores all five in a
 * single map. Setters can then replace values before the action is handed to navigation.
 * Navigation reads the action id from getActionId and the values from getArguments, which copies
 * the map into a Bundle under the same keys. The typed getters, equals, hashCode and toString all
 * read back from that same map.
 */
package com.brabetix.homeservice.ui.commercial.service;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import com.brabetix.homeservice.R;
import com.brabetix.homeservice.model.api.commercial.CommercialCategory;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only the static factory; the private constructor keeps the class from being instantiated.
 */
public class CommercialServiceFragmentDirections {
    private CommercialServiceFragmentDirections() {
    }

    /**
     * The single entry point for building the action. It passes the arguments straight to the
     * private constructor, so the same null checks apply and an IllegalArgumentException is thrown
     * before any navigation happens.
     */
    @NonNull
    public static ActionCommercialServiceFragmentToCommercialVendorFragment actionCommercialServiceFragmentToCommercialVendorFragment(@NonNull CommercialCategory categoryList, @NonNull String title, @Nullable String categoryId, @NonNull String serviceType, @NonNull String titleService) {
        return new ActionCommercialServiceFragmentToCommercialVendorFragment(categoryList, title, categoryId, serviceType, titleService);
    }

    /**
     * One instance per navigation request, whose only state is the argument map. Setters change
     * the map in place and return this, so calls can be chained: building with (category, "A",
     * null, "S", "T") and then calling setCategoryId("5") leaves categoryId as "5" and the other
     * four unchanged.
     */
    public static class ActionCommercialServiceFragmentToCommercialVendorFragment implements NavDirections {
        /**
         * Maps argument name to value. The constructor puts all five keys, including categoryId
         * when it is null, so every containsKey check below is true for any instance.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCommercialServiceFragmentToCommercialVendorFragment(@NonNull CommercialCategory categoryList, @NonNull String title, @Nullable String categoryId, @NonNull String serviceType, @NonNull String titleService) {
            // Checks run in parameter order, so with several nulls the message names the first
            // one, categoryList before title. Values checked earlier are already in the map, but
            // the half-built object is never returned because the constructor throws.
            if (categoryList == null) {
                throw new IllegalArgumentException("Argument \"categoryList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("categoryList", categoryList);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            // categoryId is nullable, so it is stored without a check and its key is present even
            // when the value is null.
            this.arguments.put("categoryId", categoryId);
            if (serviceType == null) {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("serviceType", serviceType);
            if (titleService == null) {
                throw new IllegalArgumentException("Argument \"titleService\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("titleService", titleService);
        }

        /**
         * Replaces the category under the same key. Null is rejected here just as in the
         * constructor, so the non-null getters stay non-null.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCommercialServiceFragmentToCommercialVendorFragment setCategoryList(@NonNull CommercialCategory categoryList) {
            if (categoryList == null) {
                throw new IllegalArgumentException("Argument \"categoryList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("categoryList", categoryList);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCommercialServiceFragmentToCommercialVendorFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        /**
         * The only setter with no null check: passing null keeps the key, and both getCategoryId
         * and the Bundle entry become null.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCommercialServiceFragmentToCommercialVendorFragment setCategoryId(@Nullable String categoryId) {
            this.arguments.put("categoryId", categoryId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCommercialServiceFragmentToCommercialVendorFragment setServiceType(@NonNull String serviceType) {
            if (serviceType == null) {
                throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("serviceType", serviceType);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCommercialServiceFragmentToCommercialVendorFragment setTitleService(@NonNull String titleService) {
            if (titleService == null) {
                throw new IllegalArgumentException("Argument \"titleService\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("titleService", titleService);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so setter calls made after an earlier call
            // show up the next time the arguments are read.
            Bundle __result = new Bundle();
            if (arguments.containsKey("categoryList")) {
                CommercialCategory categoryList = (CommercialCategory) arguments.get("categoryList");
                // The category goes in as a Parcelable when CommercialCategory implements
                // Parcelable, or when the value is null, in which case a null entry is written.
                // Otherwise it falls back to Serializable, and a type that is neither makes this
                // call throw UnsupportedOperationException at navigation time.
                if (Parcelable.class.isAssignableFrom(CommercialCategory.class) || categoryList == null) {
                    __result.putParcelable("categoryList", Parcelable.class.cast(categoryList));
                } else if (Serializable.class.isAssignableFrom(CommercialCategory.class)) {
                    __result.putSerializable("categoryList", Serializable.class.cast(categoryList));
                } else {
                    throw new UnsupportedOperationException(CommercialCategory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            // The key is always present, so a null categoryId is still written and the receiving
            // side finds the key holding a null string.
            if (arguments.containsKey("categoryId")) {
                String categoryId = (String) arguments.get("categoryId");
                __result.putString("categoryId", categoryId);
            }
            if (arguments.containsKey("serviceType")) {
                String serviceType = (String) arguments.get("serviceType");
                __result.putString("serviceType", serviceType);
            }
            if (arguments.containsKey("titleService")) {
                String titleService = (String) arguments.get("titleService");
                __result.putString("titleService", titleService);
            }
            return __result;
        }

        /**
         * This is the same for every instance, so equals and hashCode in effect compare only the
         * argument values.
         */
        @Override
        public int getActionId() {
            return R.id.action_commercialServiceFragment_to_commercialVendorFragment;
        }

        /**
         * The getters cast straight from the map; the constructor and setters guarantee that the
         * four non-null keys hold values of the expected types.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public CommercialCategory getCategoryList() {
            return (CommercialCategory) arguments.get("categoryList");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getCategoryId() {
            return (String) arguments.get("categoryId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getServiceType() {
            return (String) arguments.get("serviceType");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitleService() {
            return (String) arguments.get("titleService");
        }

        /**
         * Two actions are equal when each key is present in both or in neither and the values are
         * equal, with two nulls counting as equal. For example, two actions built from the same
         * category and strings, both with a null categoryId, compare equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCommercialServiceFragmentToCommercialVendorFragment that = (ActionCommercialServiceFragmentToCommercialVendorFragment) object;
            if (arguments.containsKey("categoryList") != that.arguments.containsKey("categoryList")) {
                return false;
            }
            if (getCategoryList() != null ? !getCategoryList().equals(that.getCategoryList()) : that.getCategoryList() != null) {
                return false;
            }
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
                return false;
            }
            if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
                return false;
            }
            if (arguments.containsKey("serviceType") != that.arguments.containsKey("serviceType")) {
                return false;
            }
            if (getServiceType() != null ? !getServiceType().equals(that.getServiceType()) : that.getServiceType() != null) {
                return false;
            }
            if (arguments.containsKey("titleService") != that.arguments.containsKey("titleService")) {
                return false;
            }
            if (getTitleService() != null ? !getTitleService().equals(that.getTitleService()) : that.getTitleService() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Combines the five values in declaration order with the usual 31 multiplier, counting a
         * null as 0, then adds the action id. Equal actions therefore hash alike, as equals
         * requires.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCategoryList() != null ? getCategoryList().hashCode() : 0);
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
            result = 31 * result + (getServiceType() != null ? getServiceType().hashCode() : 0);
            result = 31 * result + (getTitleService() != null ? getTitleService().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Includes every value, so the category's own toString decides how it prints.
         */
        @Override
        public String toString() {
            return "ActionCommercialServiceFragmentToCommercialVendorFragment(actionId=" + getActionId() + "){"
                + "categoryList=" + getCategoryList() + ", title=" + getTitle() + ", categoryId=" + getCategoryId() + ", serviceType=" + getServiceType() + ", titleService=" + getTitleService() + "}";
        }
    }
}
