/*
 * Builds the navigation request from the air-cleaning selection screen to the summary screen,
 * carrying only a title and a unitId. The static factory creates the action, the chained setters
 * may replace either value, and getArguments turns them into a Bundle under "title" and "unitId",
 * the two keys AirCleaningSummaryFragmentArgs.fromBundle requires. The service the selection
 * screen itself receives is not carried by this action.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import com.brabetix.homeservice.R;
import java.io.Serializable;
import java.util.HashMap;

public class AirCleaningSelectionFragmentDirections {
    /**
     * Private and empty, so the class is never instantiated and serves only through its static
     * factory.
     */
    private AirCleaningSelectionFragmentDirections() {
    }

    /**
     * Both strings are required; a null makes the action constructor throw
     * IllegalArgumentException and no action is returned.
     */
    @NonNull
    public static ActionAirCleaningSelectionToSummary actionAirCleaningSelectionToSummary(@NonNull String title, @NonNull String unitId) {
        return new ActionAirCleaningSelectionToSummary(title, unitId);
    }

    public static class ActionAirCleaningSelectionToSummary implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Title is checked and stored before unitId is checked; the first null in that order
         * decides the message thrown.
         */
        @SuppressWarnings("unchecked")
        private ActionAirCleaningSelectionToSummary(@NonNull String title, @NonNull String unitId) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
        }

        /**
         * Overwrites the title and returns this for chaining; a null throws before the put, so the
         * old title remains.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSelectionToSummary setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionAirCleaningSelectionToSummary setUnitId(@NonNull String unitId) {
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
            // Graph action id that leads to the summary destination; equals and hashCode both
            // include it.
            return R.id.action_airCleaningSelection_to_summary;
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
         * Equal only for the exact same class with matching key presence, matching title and
         * unitId by equals, and the same action id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAirCleaningSelectionToSummary that = (ActionAirCleaningSelectionToSummary) object;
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

        /**
         * With title "a" (97) and unitId "b" (98): 31*1 + 97 = 128, 31*128 + 98 = 4066, then
         * 31*4066 + actionId = 126046 + actionId, wrapping on overflow.
         */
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
            return "ActionAirCleaningSelectionToSummary(actionId=" + getActionId() + "){"
                + "title=" + getTitle() + ", unitId=" + getUnitId() + "}";
        }
    }
}
