/*
 * Builds the navigation request that moves from the air-cleaning category screen to the selection
 * screen, carrying a title, a unit id and an AirCleaningService. The static factory is the only
 * way to get an action, since both constructors are private; callers may then replace values
 * through the chained setters before handing the object to navigation. Values sit in a raw HashMap
 * until getArguments copies them into a Bundle under "title", "unitId" and "service", the same
 * keys AirCleaningSelectionFragmentArgs.fromBundle reads back, while getActionId supplies the
 * matching graph action.
 */
package com.brabetix.homeservice.ui.cleaning.air.category;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import com.brabetix.homeservice.R;
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService;
import java.io.Serializable;
import java.util.HashMap;

public class AirCleaningCategoryFragmentDirections {
    /**
     * Private and empty, so this class is never instantiated and only offers its static factory.
     */
    private AirCleaningCategoryFragmentDirections() {
    }

    /**
     * All three arguments are required; a null for any of them makes the action constructor throw
     * IllegalArgumentException before anything is returned.
     */
    @NonNull
    public static ActionAirCleaningCategoryToSelection actionAirCleaningCategoryToSelection(@NonNull String title, @NonNull String unitId, @NonNull AirCleaningService service) {
        return new ActionAirCleaningCategoryToSelection(title, unitId, service);
    }

    /**
     * Holds the three argument values and turns them into a Bundle on demand; as a NavDirections
     * it pairs that Bundle with a fixed action id, which is what a NavController.navigate call
     * consumes.
     */
    public static class ActionAirCleaningCategoryToSelection implements NavDirections {
        /**
         * Keyed by argument name; put stores the references it is given, so the map holds the
         * caller's AirCleaningService object itself.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Each null check runs before its put and the checks go title, unitId, service, so the
         * first null in that order decides which message is thrown and no half-built action ever
         * escapes.
         */
        @SuppressWarnings("unchecked")
        private ActionAirCleaningCategoryToSelection(@NonNull String title, @NonNull String unitId, @NonNull AirCleaningService service) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
            if (service == null) {
                throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("service", service);
        }

        /**
         * Replaces the stored title and returns this for chaining, e.g.
         * actionAirCleaningCategoryToSelection(t, u, s).setTitle("x").setUnitId("y"); a null
         * throws before the put, leaving the earlier title in place.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningCategoryToSelection setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningCategoryToSelection setUnitId(@NonNull String unitId) {
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
            return this;
        }

        /**
         * Same contract as the other setters: null is rejected before the map changes, otherwise
         * the previous service is overwritten.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningCategoryToSelection setService(@NonNull AirCleaningService service) {
            if (service == null) {
                throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("service", service);
            return this;
        }

        /**
         * A new Bundle is made on every call, so changing the returned Bundle never alters this
         * action; only keys present in the map are written.
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            if (arguments.containsKey("unitId")) {
                String unitId = (String) arguments.get("unitId");
                __result.putString("unitId", unitId);
            }
            if (arguments.containsKey("service")) {
                AirCleaningService service = (AirCleaningService) arguments.get("service");
                // The branch is chosen by the declared type AirCleaningService, not the runtime
                // object: a Parcelable type goes through putParcelable, otherwise a Serializable
                // type (every enum is one) goes through putSerializable, and a type that is
                // neither fails here with UnsupportedOperationException when the Bundle is
                // requested. The null test sends a null value to putParcelable, where casting null
                // succeeds.
                if (Parcelable.class.isAssignableFrom(AirCleaningService.class) || service == null) {
                    __result.putParcelable("service", Parcelable.class.cast(service));
                } else if (Serializable.class.isAssignableFrom(AirCleaningService.class)) {
                    __result.putSerializable("service", Serializable.class.cast(service));
                } else {
                    throw new UnsupportedOperationException(AirCleaningService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation-graph action that leads to the selection destination;
            // equals and hashCode both include it.
            return R.id.action_airCleaningCategory_to_selection;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUnitId() {
            return (String) arguments.get("unitId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AirCleaningService getService() {
            return (AirCleaningService) arguments.get("service");
        }

        /**
         * Equal only for the exact same class, the same key presence and values that match by
         * equals for title, unitId and service, plus the same action id. Key presence is checked
         * before each value because get returns null for an absent key, so the value test alone
         * could not tell an absent key from a null one.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAirCleaningCategoryToSelection that = (ActionAirCleaningCategoryToSelection) object;
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("unitId") != that.arguments.containsKey("unitId")) {
                return false;
            }
            if (getUnitId() != null ? !getUnitId().equals(that.getUnitId()) : that.getUnitId() != null) {
                return false;
            }
            if (arguments.containsKey("service") != that.arguments.containsKey("service")) {
                return false;
            }
            if (getService() != null ? !getService().equals(that.getService()) : that.getService() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Folds the values in the same order equals compares them, multiplying by 31 each step, so
         * equal actions hash alike; a null value adds 0, the action id is added last and overflow
         * wraps silently.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getUnitId() != null ? getUnitId().hashCode() : 0);
            result = 31 * result + (getService() != null ? getService().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and each value through its own toString, e.g.
            // ...(actionId=<id>){title=a, unitId=b, service=...}.
            return "ActionAirCleaningCategoryToSelection(actionId=" + getActionId() + "){"
                + "title=" + getTitle() + ", unitId=" + getUnitId() + ", service=" + getService() + "}";
        }
    }
}
