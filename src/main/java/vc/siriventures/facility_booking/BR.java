/*
 * Ids of the data binding variables that the layouts can bind.
 */
package vc.siriventures.facility_booking;

public class BR {
   public static final int _all = 0;
   public static final int viewModel = 1;
}
