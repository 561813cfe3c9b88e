/*
 * Gives typed access to the fragment_facility_my_booking layout, which has a list, a progress bar
 * and an empty-state text, and keeps a nullable FacilityMyBookingViewModel for the layout's
 * expressions. Callers get an instance through inflate or bind. The overloads without a component
 * delegate to the ones that take a component, passing the default component. Callers then assign
 * the view model through the abstract setter, which a subclass implements to store it and schedule
 * a rebind. getViewModel returns whatever was set last, or null if nothing has been set.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingViewModel;

public abstract class FragmentFacilityMyBookingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNoData;

  @Bindable
  protected FacilityMyBookingViewModel mViewModel;

  /**
   * The view arguments fill the final fields once. _localFieldCount sets how many observable
   * sources the base can track for this layout.
   */
  protected FragmentFacilityMyBookingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ProgressBar progressBar, TextView textNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.textNoData = textNoData;
  }

  /**
   * getViewModel reads mViewModel, so an implementation must store the model there for the getter
   * to return it.
   */
  public abstract void setViewModel(@Nullable FacilityMyBookingViewModel viewModel);

  @Nullable
  public FacilityMyBookingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the hierarchy to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_my_booking, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityMyBookingBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_my_booking, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view comes back unattached.
    return ViewDataBinding.<FragmentFacilityMyBookingBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking, null, false, component);
  }

  public static FragmentFacilityMyBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFacilityMyBookingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base mapping this layout id to a subclass of this type.
    return (FragmentFacilityMyBookingBinding)bind(component, view, R.layout.fragment_facility_my_booking);
  }
}
