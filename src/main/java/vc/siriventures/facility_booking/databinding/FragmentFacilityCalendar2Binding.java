/*
 * Holds typed references to the views with ids in the fragment_facility_calendar_2 layout, plus a
 * FacilityCalendarViewModel variable that a concrete subclass binds through setViewModel. The
 * static inflate and bind overloads are the ways to get an instance. The non-deprecated ones pass
 * the default binding component to the deprecated ones, which call inflateInternal or bind with
 * this layout resource. The view fields are assigned once in the constructor and never change
 * afterwards.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel;

public abstract class FragmentFacilityCalendar2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SingleRowCalendar calendarAndroid;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected FacilityCalendarViewModel mViewModel;

  /**
   * Takes the views already located in the inflated hierarchy and stores each in its final field;
   * _localFieldCount tells the base class how many observable slots the concrete binding watches.
   */
  protected FragmentFacilityCalendar2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, SingleRowCalendar calendarAndroid,
      CollapsingToolbarLayout collapsingToolbarLayout, FrameLayout progressBar,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.calendarAndroid = calendarAndroid;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the concrete binding can both store the model and schedule a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable FacilityCalendarViewModel viewModel);

  @Nullable
  public FacilityCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters and the caller must add
    // the returned root view itself, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityCalendar2Binding>inflateInternal(inflater, R.layout.fragment_facility_calendar_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityCalendar2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed on, so the inflated root is detached and gets no layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityCalendar2Binding>inflateInternal(inflater, R.layout.fragment_facility_calendar_2, null, false, component);
  }

  @NonNull
  public static FragmentFacilityCalendar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityCalendar2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_facility_calendar_2; bind is asked for
    // a binding of that exact layout.
    return (FragmentFacilityCalendar2Binding)bind(component, view, R.layout.fragment_facility_calendar_2);
  }
}
