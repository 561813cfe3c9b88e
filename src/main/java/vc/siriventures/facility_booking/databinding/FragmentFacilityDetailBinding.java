/*
 * Declares the typed binding for the facility detail layout: public final fields for that layout's
 * views, the protected view model field that setViewModel fills, and static factories that inflate
 * R.layout.fragment_facility_detail or bind an existing view through ViewDataBinding. Every
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * overload that takes one. Writing values into the views belongs to the concrete subclass, which
 * implements setViewModel.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.detail.FacilityDetailViewModel;

/**
 * Callers hold this type; the concrete class behind it fills the view fields and keeps them in
 * step with the view model.
 */
public abstract class FragmentFacilityDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonBook;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ConstraintLayout layoutSummary;

  @NonNull
  public final LinearLayout llMaxSession;

  @NonNull
  public final TextView textPricePerTimeUnit;

  @NonNull
  public final TextView textQuota;

  @NonNull
  public final TextView titleFreeQuota;

  @NonNull
  public final TextView titleMax;

  @NonNull
  public final TextView titleOpen;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvMaxSession;

  @Bindable
  protected FacilityDetailViewModel mViewModel;

  /**
   * Only a subclass constructs this, passing views already taken from the mapped layout;
   * _localFieldCount is the number of observer slots the base class keeps for observable sources.
   */
  protected FragmentFacilityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, MaterialButton buttonBook,
      CollapsingToolbarLayout collapsingToolbarLayout, ImageView imageCover,
      ConstraintLayout layoutSummary, LinearLayout llMaxSession, TextView textPricePerTimeUnit,
      TextView textQuota, TextView titleFreeQuota, TextView titleMax, TextView titleOpen,
      MaterialToolbar toolbar, TextView tvMaxSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonBook = buttonBook;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageCover = imageCover;
    this.layoutSummary = layoutSummary;
    this.llMaxSession = llMaxSession;
    this.textPricePerTimeUnit = textPricePerTimeUnit;
    this.textQuota = textQuota;
    this.titleFreeQuota = titleFreeQuota;
    this.titleMax = titleMax;
    this.titleOpen = titleOpen;
    this.toolbar = toolbar;
    this.tvMaxSession = tvMaxSession;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable FacilityDetailViewModel viewModel);

  @Nullable
  public FacilityDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, root must be non-null, as with LayoutInflater itself; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentFacilityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much changes on the existing DataBindingComponent
   * classes. Inside the inflation logic, we cast it back to DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentFacilityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityDetailBinding>inflateInternal(inflater, R.layout.fragment_facility_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFacilityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityDetailBinding>inflateInternal(inflater, R.layout.fragment_facility_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_facility_detail layout, because bind looks up
   * the binding by that layout id and the cast assumes this type.
   */
  public static FragmentFacilityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much changes on the existing DataBindingComponent
   * classes. Inside the inflation logic, we cast it back to DataBindingComponent.
   */
  @Deprecated
  public static FragmentFacilityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFacilityDetailBinding)bind(component, view, R.layout.fragment_facility_detail);
  }
}
