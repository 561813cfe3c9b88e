/*
 * Maps the layout resources of this facility booking module to their generated data binding
 * classes, and maps the binding variable ids in BR back to their names. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a layout resource id into a local number from 1 to 10, which getDataBinder switches on;
 * the view's tag must then equal that layout's "layout/<name>_0" string before the binding class
 * is built. getLayoutId runs the other way, from a tag string to a resource id, through
 * InnerLayoutIdLookup. collectDependencies hands back the base adapters mapper, so the data
 * binding framework can consult it as well.
 */
package vc.siriventures.facility_booking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vc.siriventures.facility_booking.databinding.FragmentFacilityCalendar2BindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityCalendarBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityConfirmationBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityDetailBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityHomeBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingDetailBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingDetailQrBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilityOptionsBindingImpl;
import vc.siriventures.facility_booking.databinding.FragmentFacilitySelectorBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Local layout numbers; the static block below puts the same literals 1 to 10 into the lookup,
    * so the two sets of numbers must stay in step.
    */
   private static final int LAYOUT_FRAGMENTFACILITYCALENDAR = 1;
   private static final int LAYOUT_FRAGMENTFACILITYCALENDAR2 = 2;
   private static final int LAYOUT_FRAGMENTFACILITYCONFIRMATION = 3;
   private static final int LAYOUT_FRAGMENTFACILITYDETAIL = 4;
   private static final int LAYOUT_FRAGMENTFACILITYHOME = 5;
   private static final int LAYOUT_FRAGMENTFACILITYMYBOOKING = 6;
   private static final int LAYOUT_FRAGMENTFACILITYMYBOOKINGDETAIL = 7;
   private static final int LAYOUT_FRAGMENTFACILITYMYBOOKINGDETAILQR = 8;
   private static final int LAYOUT_FRAGMENTFACILITYOPTIONS = 9;
   private static final int LAYOUT_FRAGMENTFACILITYSELECTOR = 10;
   /**
    * SparseIntArray.get returns 0 for a key it does not hold, so 0 here means the layout does not
    * belong to this module, and the real entries start at 1.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_calendar, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_calendar_2, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_confirmation, 3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_detail, 4);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_home, 5);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_my_booking, 6);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_my_booking_detail, 7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_my_booking_detail_qr, 8);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_options, 9);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_selector, 10);
   }

   /**
    * Turns the resource id into its local number, requires a tag on the view, then checks that the
    * tag names exactly this layout before building that layout's binding class.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // A layout this module does not know gives null rather than an exception.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         // The tag is required for every known layout; without it the expected tag string cannot
         // be checked.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            switch(localizedLayoutId) {
            case 1:
               // The match is exact: a calendar view tagged "layout/fragment_facility_calendar_0"
               // gets FragmentFacilityCalendarBindingImpl, while any other tag on that layout
               // throws IllegalArgumentException instead of returning null.
               if ("layout/fragment_facility_calendar_0".equals(tag)) {
                  return new FragmentFacilityCalendarBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_calendar is invalid. Received: " + tag);
            case 2:
               if ("layout/fragment_facility_calendar_2_0".equals(tag)) {
                  return new FragmentFacilityCalendar2BindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_calendar_2 is invalid. Received: " + tag);
            case 3:
               if ("layout/fragment_facility_confirmation_0".equals(tag)) {
                  return new FragmentFacilityConfirmationBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_confirmation is invalid. Received: " + tag);
            case 4:
               if ("layout/fragment_facility_detail_0".equals(tag)) {
                  return new FragmentFacilityDetailBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_detail is invalid. Received: " + tag);
            case 5:
               if ("layout/fragment_facility_home_0".equals(tag)) {
                  return new FragmentFacilityHomeBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_home is invalid. Received: " + tag);
            case 6:
               if ("layout/fragment_facility_my_booking_0".equals(tag)) {
                  return new FragmentFacilityMyBookingBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_my_booking is invalid. Received: " + tag);
            case 7:
               if ("layout/fragment_facility_my_booking_detail_0".equals(tag)) {
                  return new FragmentFacilityMyBookingDetailBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_my_booking_detail is invalid. Received: " + tag);
            case 8:
               if ("layout/fragment_facility_my_booking_detail_qr_0".equals(tag)) {
                  return new FragmentFacilityMyBookingDetailQrBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_my_booking_detail_qr is invalid. Received: " + tag);
            case 9:
               if ("layout/fragment_facility_options_0".equals(tag)) {
                  return new FragmentFacilityOptionsBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_options is invalid. Received: " + tag);
            case 10:
               if ("layout/fragment_facility_selector_0".equals(tag)) {
                  return new FragmentFacilitySelectorBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_facility_selector is invalid. Received: " + tag);
            // The lookup only holds the numbers 1 to 10, so every number that passes the check
            // above reaches one of the cases.
            default:
               return null;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Multi-root variant: a null or empty array gives null, and a known layout whose first view has
    * no tag throws; every other input also gives null, because none of the layouts here is built
    * from several views.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if (views != null && views.length != 0) {
         int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
         return null;
      } else {
         return null;
      }
   }

   /**
    * Reverse lookup from a tag string to a layout resource id, e.g.
    * "layout/fragment_facility_detail_0" gives R.layout.fragment_facility_detail; a null tag or a
    * tag not in the table gives 0.
    */
   public int getLayoutId(String tag) {
      if (tag == null) {
         return 0;
      } else {
         Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
         return tmpVal == null ? 0 : tmpVal;
      }
   }

   /**
    * SparseArray.get yields null for ids other than 0 ("_all") and 1 ("viewModel"), which match
    * the constants in BR.
    */
   public String convertBrIdToString(int localId) {
      return InnerBrLookup.sKeys.get(localId);
   }

   /**
    * The list always holds exactly one mapper, the one for the base adapters library.
    */
   public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   /**
    * Held in a nested class so the name table is only built when it is first used.
    */
   private static class InnerBrLookup {
      static final SparseArray<String> sKeys = new SparseArray(2);

      static {
         sKeys.put(0, "_all");
         sKeys.put(1, "viewModel");
      }
   }

   /**
    * The keys must match the tag strings that getDataBinder checks. Adding a layout means adding
    * an entry here, an entry in INTERNAL_LAYOUT_ID_LOOKUP and a case in the switch.
    */
   private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys = new HashMap(10);

      static {
         sKeys.put("layout/fragment_facility_calendar_0", R.layout.fragment_facility_calendar);
         sKeys.put("layout/fragment_facility_calendar_2_0", R.layout.fragment_facility_calendar_2);
         sKeys.put("layout/fragment_facility_confirmation_0", R.layout.fragment_facility_confirmation);
         sKeys.put("layout/fragment_facility_detail_0", R.layout.fragment_facility_detail);
         sKeys.put("layout/fragment_facility_home_0", R.layout.fragment_facility_home);
         sKeys.put("layout/fragment_facility_my_booking_0", R.layout.fragment_facility_my_booking);
         sKeys.put("layout/fragment_facility_my_booking_detail_0", R.layout.fragment_facility_my_booking_detail);
         sKeys.put("layout/fragment_facility_my_booking_detail_qr_0", R.layout.fragment_facility_my_booking_detail_qr);
         sKeys.put("layout/fragment_facility_options_0", R.layout.fragment_facility_options);
         sKeys.put("layout/fragment_facility_selector_0", R.layout.fragment_facility_selector);
      }
   }
}
