/*
 * Carries the two string arguments of the air cleaning category screen, title and unitId, between
 * a navigation Bundle and typed getters. fromBundle requires both keys, present and non-null, and
 * throws IllegalArgumentException otherwise. toBundle writes back the keys held. Builder starts
 * from both values or from an existing instance, can replace either value, and build copies its
 * map into a new instance. equals and hashCode compare both values.
 */
package com.brabetix.homeservice.ui.cleaning.air.category;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import java.io.Serializable;
import java.util.HashMap;

public class AirCleaningCategoryFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name. Every way of creating an instance fills both keys, so the
     * getters do not return null from it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map before returning.
     */
    private AirCleaningCategoryFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private AirCleaningCategoryFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AirCleaningCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AirCleaningCategoryFragmentArgs __result = new AirCleaningCategoryFragmentArgs();
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(AirCleaningCategoryFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw, with different messages. For example, a
        // bundle holding only title passes this check and then throws for unitId.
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
        // Checked after title, so a bundle lacking both reports title.
        if (bundle.containsKey("unitId")) {
            String unitId;
            unitId = bundle.getString("unitId");
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("unitId", unitId);
        } else {
            throw new IllegalArgumentException("Required argument \"unitId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        // The cast holds because only String values are ever put under this key.
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUnitId() {
        return (String) arguments.get("unitId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Both keys are present for any instance built here, so both are written with putString.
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AirCleaningCategoryFragmentArgs that = (AirCleaningCategoryFragmentArgs) object;
        // Key presence is compared before the values. Since both keys are always present, this
        // comes down to comparing the two strings.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // result = 31 * (31 + title hash) + unitId hash, so equal title and unitId give equal
        // hashes, as equals requires.
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getUnitId() != null ? getUnitId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AirCleaningCategoryFragmentArgs{"
            + "title=" + getTitle() + ", unitId=" + getUnitId() + "}";
    }

    /**
     * Keeps its own map, so arguments can be changed before navigating without touching any built
     * instance.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(AirCleaningCategoryFragmentArgs original) {
            // Copies the original's map, so changes here leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String title, @NonNull String unitId) {
            // These checks back @NonNull at runtime for Java callers that pass null anyway.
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
        public AirCleaningCategoryFragmentArgs build() {
            // Each build hands out a copy, so one Builder can produce several independent
            // instances.
            return new AirCleaningCategoryFragmentArgs(arguments);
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
        public Builder setUnitId(@NonNull String unitId) {
            if (unitId == null) {
                throw new IllegalArgumentException("Argument \"unitId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unitId", unitId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            // Returns the builder's current value, including changes made by setters.
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUnitId() {
            return (String) arguments.get("unitId");
        }
    }
}
