/*
 * Gives typed access to the fragment_facility_my_booking_detail layout. That layout has a toolbar,
 * a scroll view, a container, a question list and five action buttons, and the class keeps a
 * nullable FacilityMyBookingDetailViewModel for the layout's expressions. Instances come from
 * inflate or bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it, and those give the layout id to
 * ViewDataBinding. A subclass must implement setViewModel, and getViewModel returns the last
 * stored value or null.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.home.my_booking.detail.FacilityMyBookingDetailViewModel;

public abstract class FragmentFacilityMyBookingDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonPayment;

  @NonNull
  public final MaterialButton buttonQRCode;

  @NonNull
  public final MaterialButton buttonUrlClub;

  @NonNull
  public final MaterialButton buttonUrlGuest;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView listQuestion;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected FacilityMyBookingDetailViewModel mViewModel;

  /**
   * Sets each final field once from the view the subclass passes in. Five arguments share the
   * MaterialButton type, so swapping two in the subclass call would still compile but wire the
   * wrong buttons. The argument order must therefore match exactly.
   */
  protected FragmentFacilityMyBookingDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonCancel, MaterialButton buttonPayment,
      MaterialButton buttonQRCode, MaterialButton buttonUrlClub, MaterialButton buttonUrlGuest,
      LinearLayout container, RecyclerView listQuestion, NestedScrollView scrollView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonPayment = buttonPayment;
    this.buttonQRCode = buttonQRCode;
    this.buttonUrlClub = buttonUrlClub;
    this.buttonUrlGuest = buttonUrlGuest;
    this.container = container;
    this.listQuestion = listQuestion;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to store the model there for the
   * getter to return it.
   */
  public abstract void setViewModel(@Nullable FacilityMyBookingDetailViewModel viewModel);

  @Nullable
  public FacilityMyBookingDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityMyBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new hierarchy to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_my_booking_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityMyBookingDetailBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityMyBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_my_booking_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityMyBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, matching the no-parent overload above.
    return ViewDataBinding.<FragmentFacilityMyBookingDetailBinding>inflateInternal(inflater, R.layout.fragment_facility_my_booking_detail, null, false, component);
  }

  public static FragmentFacilityMyBookingDetailBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFacilityMyBookingDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base mapping this layout id to a subclass of this type.
    return (FragmentFacilityMyBookingDetailBinding)bind(component, view, R.layout.fragment_facility_my_booking_detail);
  }
}
