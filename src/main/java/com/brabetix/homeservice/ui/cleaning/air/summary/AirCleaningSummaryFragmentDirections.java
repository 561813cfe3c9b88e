/*
 * Wraps the two moves out of the air cleaning summary screen, to the contact screen and to the
 * category screen, as navigation directions that each carry a title and a unit id. A caller takes
 * one from a static factory, may change either value with the chaining setters, then hands it to a
 * NavController. The NavController reads getActionId for the move and getArguments for the bundle
 * the next screen receives. Both classes keep their values in a private map that the constructor
 * fills with both keys, so every instance always holds a non-null title and unitId.
 */
package com.brabetix.homeservice.ui.cleaning.air.summary;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import com.brabetix.homeservice.R;
import java.io.Serializable;
import java.util.HashMap;

public class AirCleaningSummaryFragmentDirections {
    /**
     * Private, so these actions are only reached through the static factories below.
     */
    private AirCleaningSummaryFragmentDirections() {
    }

    /**
     * The constructor is private, so this factory is the only way to build the action; a null
     * title or unitId throws IllegalArgumentException.
     */
    @NonNull
    public static ActionAirCleaningSummaryToContact actionAirCleaningSummaryToContact(@NonNull String title, @NonNull String unitId) {
        return new ActionAirCleaningSummaryToContact(title, unitId);
    }

    @NonNull
    public static ActionAirCleaningSummaryToCategory actionAirCleaningSummaryToCategory(@NonNull String title, @NonNull String unitId) {
        return new ActionAirCleaningSummaryToCategory(title, unitId);
    }

    /**
     * Each instance holds its values under the keys "title" and "unitId", and getArguments copies
     * them into a Bundle under those same keys.
     */
    public static class ActionAirCleaningSummaryToContact implements NavDirections {
        /**
         * One raw map is shared by the setters, getters, getArguments, equals and hashCode; the
         * String casts in the getters rely on only Strings being put under these keys.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionAirCleaningSummaryToContact(@NonNull String title, @NonNull String unitId) {
            // The check runs at run time as well as being annotated, since a Java caller can still
            // pass null; title is stored before unitId is checked, but a throw leaves no instance
            // behind.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSummaryToContact setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSummaryToContact setUnitId(@NonNull String unitId) {
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is made on every call, so changing a bundle a caller got does not
            // touch this action's map; each key is copied only when present, which for this class
            // is always.
            Bundle __result = new Bundle();
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            if (arguments.containsKey("unitId")) {
                String unitId = (String) arguments.get("unitId");
                __result.putString("unitId", unitId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The action id the NavController follows; equals and hashCode include it, though
            // every instance of this class returns the same one.
            return R.id.action_airCleaningSummary_to_contact;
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

        /**
         * Two actions are equal when both keys are present in both, their values match by
         * String.equals and the action ids match; presence is checked before value, so a missing
         * key and a key held as null count as different.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAirCleaningSummaryToContact that = (ActionAirCleaningSummaryToContact) object;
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same three fields equals compares, so equal actions hash equally; e.g.
            // title "a" (hash 97) and unitId "b" (hash 98) give ((31 + 97) * 31 + 98) * 31 +
            // actionId = 126046 + actionId.
            int result = 1;
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getUnitId() != null ? getUnitId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAirCleaningSummaryToContact(actionId=" + getActionId() + "){"
                + "title=" + getTitle() + ", unitId=" + getUnitId() + "}";
        }
    }

    /**
     * Same shape as the contact action and differs only in the action id it returns, so a change
     * to the argument set has to be made in both classes.
     */
    public static class ActionAirCleaningSummaryToCategory implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionAirCleaningSummaryToCategory(@NonNull String title, @NonNull String unitId) {
            // Same null guard as the contact action: a null title or unitId is rejected with
            // IllegalArgumentException.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSummaryToCategory setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSummaryToCategory setUnitId(@NonNull String unitId) {
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Copies both strings into a new Bundle under "title" and "unitId", the same keys the
            // contact action uses.
            Bundle __result = new Bundle();
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            if (arguments.containsKey("unitId")) {
                String unitId = (String) arguments.get("unitId");
                __result.putString("unitId", unitId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_airCleaningSummary_to_category;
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

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAirCleaningSummaryToCategory that = (ActionAirCleaningSummaryToCategory) object;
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getUnitId() != null ? getUnitId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAirCleaningSummaryToCategory(actionId=" + getActionId() + "){"
                + "title=" + getTitle() + ", unitId=" + getUnitId() + "}";
        }
    }
}
