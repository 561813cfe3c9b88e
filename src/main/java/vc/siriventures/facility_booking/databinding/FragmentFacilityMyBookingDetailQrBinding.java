/*
 * Base binding for the booking QR-code layout: it keeps typed references to the container, the QR
 * image, the scroll view and the toolbar, and holds a bindable FacilityMyBookingDetailQRViewModel.
 * Subclasses supply setViewModel, while getViewModel returns the stored field. The static inflate
 * and bind overloads all resolve to fragment_facility_my_booking_detail_qr, and the versions
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel;

public abstract class FragmentFacilityMyBookingDetailQrBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageQR;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stays null until a subclass's setViewModel stores a value, so getViewModel can return null.
   */
  @Bindable
  protected FacilityMyBookingDetailQRViewModel mViewModel;

  /**
   * The views come from the subclass after it maps the layout. _localFieldCount is the number of
   * observable slots the subclass tracks.
   */
  protected FragmentFacilityMyBookingDetailQrBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ImageView imageQR,
      NestedScrollView scrollView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageQR = imageQR;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FacilityMyBookingDetailQRViewModel viewModel);

  @Nullable
  public FacilityMyBookingDetailQRViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityMyBookingDetailQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent supplies layout params. attachToRoot decides whether the inflated root is
    // also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingDetailQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityMyBookingDetailQrBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking_detail_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityMyBookingDetailQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingDetailQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is never attached, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.<FragmentFacilityMyBookingDetailQrBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking_detail_qr, null, false, component);
  }

  @NonNull
  public static FragmentFacilityMyBookingDetailQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingDetailQrBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout and casts the result to this binding
    // type.
    return (FragmentFacilityMyBookingDetailQrBinding)bind(component, view, R.layout.fragment_facility_my_booking_detail_qr);
  }
}
