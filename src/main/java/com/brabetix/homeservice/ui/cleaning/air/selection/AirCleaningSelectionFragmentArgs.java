/*
 * Carries the title, unitId and AirCleaningService that the air-cleaning selection screen
 * receives, reading them from a Bundle and writing them back. fromBundle checks the three keys in
 * order and throws on the first that is missing or null, so every instance it returns holds all
 * three. The service crosses the Bundle as a Parcelable or a Serializable depending on the
 * declared type of AirCleaningService, and the same rule is used on the read side, on the write
 * side and in ActionAirCleaningCategoryToSelection.getArguments. The nested Builder keeps its own
 * map and hands a further copy to the private constructor on build.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService;
import java.io.Serializable;
import java.util.HashMap;

public class AirCleaningSelectionFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; the service entry is the same object that was read from
     * the bundle or passed to the Builder.
     */
    private final HashMap arguments = new HashMap();

    private AirCleaningSelectionFragmentArgs() {
    }

    /**
     * putAll copies the builder's entries, so later builder changes never reach an instance
     * already built.
     */
    @SuppressWarnings("unchecked")
    private AirCleaningSelectionFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AirCleaningSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AirCleaningSelectionFragmentArgs __result = new AirCleaningSelectionFragmentArgs();
        // Must precede the reads: unpacking a custom Parcelable or Serializable service from a
        // parcelled bundle has to locate its class through a class loader.
        bundle.setClassLoader(AirCleaningSelectionFragmentArgs.class.getClassLoader());
        // Checks run title, unitId, service; e.g. a bundle holding title and unitId but no
        // "service" passes the first two and then throws the missing-argument message for service.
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
        if (bundle.containsKey("service")) {
            AirCleaningService service;
            // The test looks at the declared type only, so a type that is neither Parcelable nor
            // Serializable makes every read fail with UnsupportedOperationException even when the
            // key is present. The value comes through the untyped get, so an object of some other
            // type stored under "service" raises ClassCastException at the cast.
            if (Parcelable.class.isAssignableFrom(AirCleaningService.class) || Serializable.class.isAssignableFrom(AirCleaningService.class)) {
                service = (AirCleaningService) bundle.get("service");
            } else {
                throw new UnsupportedOperationException(AirCleaningService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but mapped to null is rejected separately from a missing key,
            // keeping the non-null promise of getService.
            if (service == null) {
                throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("service", service);
        } else {
            throw new IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
     * Builds a fresh Bundle each call and skips keys absent from the map, so
     * fromBundle(args.toBundle()) round-trips to an equal instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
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
            // Same branch choice as in fromBundle: a Parcelable declared type uses putParcelable,
            // otherwise a Serializable one (enums included) uses putSerializable, and anything
            // else throws UnsupportedOperationException. A null value takes the putParcelable
            // branch, where casting null succeeds.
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

    /**
     * Compares presence and value of each key in the order title, unitId, service; the service
     * comparison relies on AirCleaningService.equals, so two services count as equal only if that
     * method says so.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AirCleaningSelectionFragmentArgs that = (AirCleaningSelectionFragmentArgs) object;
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
        return true;
    }

    /**
     * Folds the values in equals' order with a multiplier of 31: for title "a" and unitId "b" the
     * running value is 4066, and the service then gives 31*4066 + its hash = 126046 + its hash,
     * wrapping on overflow.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getUnitId() != null ? getUnitId().hashCode() : 0);
        result = 31 * result + (getService() != null ? getService().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AirCleaningSelectionFragmentArgs{"
            + "title=" + getTitle() + ", unitId=" + getUnitId() + ", service=" + getService() + "}";
    }

    /**
     * Mutable companion for making or altering an instance; every setter rejects null and returns
     * the builder for chaining.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(AirCleaningSelectionFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String title, @NonNull String unitId, @NonNull AirCleaningService service) {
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

        @NonNull
        public AirCleaningSelectionFragmentArgs build() {
            return new AirCleaningSelectionFragmentArgs(arguments);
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

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setService(@NonNull AirCleaningService service) {
            if (service == null) {
                throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("service", service);
            return this;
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
    }
}
