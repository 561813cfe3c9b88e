/*
 * Holds typed references to the views with ids in the fragment_facility_calendar layout and the
 * FacilityCalendarViewModel variable. The layout has the same app bar, toolbar, calendar and
 * progress views as the second calendar layout, plus a timeline RecyclerView. The inflate
 * overloads without a component use the default component and pass it on to inflateInternal with
 * this layout resource. The bind overloads do the same for an already inflated view. The concrete
 * subclass fills every view field once through the constructor and implements setViewModel.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel;

public abstract class FragmentFacilityCalendarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SingleRowCalendar calendarAndroid;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * The timeline list view; it is final and non-null like the other view fields and set only in
   * the constructor.
   */
  @NonNull
  public final RecyclerView timeline;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected FacilityCalendarViewModel mViewModel;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so the subclass must pass
   * each view in the matching position.
   */
  protected FragmentFacilityCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, SingleRowCalendar calendarAndroid,
      CollapsingToolbarLayout collapsingToolbarLayout, FrameLayout progressBar,
      RecyclerView timeline, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.calendarAndroid = calendarAndroid;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.progressBar = progressBar;
    this.timeline = timeline;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding stores the model and marks it dirty so the views are refreshed; a null
   * model is allowed.
   */
  public abstract void setViewModel(@Nullable FacilityCalendarViewModel viewModel);

  @Nullable
  public FacilityCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot false the parent only provides
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view comes back detached and without container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_calendar, null, false, component);
  }

  @NonNull
  public static FragmentFacilityCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_facility_calendar; bind is
    // asked for a binding of that layout only.
    return (FragmentFacilityCalendarBinding)bind(component, view, R.layout.fragment_facility_calendar);
  }
}
