/*
 * Holds typed references to the views of the fragment_facility_options layout, plus the bindable
 * view model for a facility options screen. A concrete subclass supplies setViewModel and the
 * binding logic, and this class only stores the views handed to its constructor. The static
 * inflate methods build a new view tree from the layout, while the bind methods wrap a view tree
 * that already exists. The overloads without a component use DataBindingUtil's default component.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel;

public abstract class FragmentFacilityOptionsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonBook;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout layoutSummary;

  @NonNull
  public final RecyclerView listQuestion;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final AppCompatSpinner spinnerTimeEnd;

  @NonNull
  public final TextView textPricePerTimeUnit;

  @NonNull
  public final TextView textQuota;

  @NonNull
  public final TextView textTimeEnd;

  @NonNull
  public final TextView textTimeStart;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The view model is read through getViewModel and is set only by a subclass's setViewModel,
   * since this class has no setter body of its own.
   */
  @Bindable
  protected FacilityOptionsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. Each
   * view argument is stored as given in a final field.
   */
  protected FragmentFacilityOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, MaterialButton buttonBook,
      CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout container,
      ConstraintLayout layoutSummary, RecyclerView listQuestion, NestedScrollView scrollView,
      Spinner spinner, AppCompatSpinner spinnerTimeEnd, TextView textPricePerTimeUnit,
      TextView textQuota, TextView textTimeEnd, TextView textTimeStart, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonBook = buttonBook;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.layoutSummary = layoutSummary;
    this.listQuestion = listQuestion;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.spinnerTimeEnd = spinnerTimeEnd;
    this.textPricePerTimeUnit = textPricePerTimeUnit;
    this.textQuota = textQuota;
    this.textTimeEnd = textTimeEnd;
    this.textTimeStart = textTimeStart;
    this.toolbar = toolbar;
  }

  /**
   * Implementations are expected to store the view model and schedule a rebind. A null view model
   * is allowed.
   */
  public abstract void setViewModel(@Nullable FacilityOptionsViewModel viewModel);

  @Nullable
  public FacilityOptionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and without attaching, because it delegates with a
    // null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout resource being bound to this binding type. Passing a null root
    // means the layout's root parameters are not resolved against a parent.
    return (FragmentFacilityOptionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_options, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentFacilityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // When attachToParent is true, the inflated tree is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    return (FragmentFacilityOptionsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_options, root, attachToParent, bindingComponent);
  }

  public static FragmentFacilityOptionsBinding bind(@NonNull View view) {
    // bind wraps views that are already inflated rather than creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFacilityOptionsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of fragment_facility_options, since the layout id passed
    // here selects the binding class.
    return (FragmentFacilityOptionsBinding)bind(bindingComponent, view, R.layout.fragment_facility_options);
  }
}
