/*
 * Holds typed references to the views with ids in the fragment_facility_confirmation layout, among
 * them a book button, an accept checkbox, two RecyclerViews, a summary layout and a terms
 * TextView. It also keeps a FacilityConfirmationViewModel variable that a subclass binds through
 * setViewModel. Instances come only from the static inflate and bind factories. These pass the
 * default component on to inflateInternal or bind with the confirmation layout resource. Each view
 * field is final and set once by the constructor.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel;

public abstract class FragmentFacilityConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonBook;

  @NonNull
  public final AppCompatCheckBox checkboxAccept;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView fixCostLayout;

  @NonNull
  public final ConstraintLayout layoutSummary;

  @NonNull
  public final RecyclerView listQuestion;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View quotaLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTermsConditions;

  @Bindable
  protected FacilityConfirmationViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order, and each parameter is stored in the field with the
   * same name.
   */
  protected FragmentFacilityConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonBook, AppCompatCheckBox checkboxAccept,
      LinearLayout container, RecyclerView fixCostLayout, ConstraintLayout layoutSummary,
      RecyclerView listQuestion, FrameLayout progressBar, View quotaLayout,
      NestedScrollView scrollView, MaterialToolbar toolbar, TextView tvTermsConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBook = buttonBook;
    this.checkboxAccept = checkboxAccept;
    this.container = container;
    this.fixCostLayout = fixCostLayout;
    this.layoutSummary = layoutSummary;
    this.listQuestion = listQuestion;
    this.progressBar = progressBar;
    this.quotaLayout = quotaLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvTermsConditions = tvTermsConditions;
  }

  /**
   * Left abstract for the concrete binding to store the model and refresh the views; null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable FacilityConfirmationViewModel viewModel);

  @Nullable
  public FacilityConfirmationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFacilityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the parent only supplies layout
    // parameters and the caller must add the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached and has no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_confirmation, null, false, component);
  }

  @NonNull
  public static FragmentFacilityConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFacilityConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_facility_confirmation, the only layout passed
    // to bind here.
    return (FragmentFacilityConfirmationBinding)bind(component, view, R.layout.fragment_facility_confirmation);
  }
}
