/*
 * Holds typed references to the five views of the fragment_facility_home layout and offers static
 * ways to get an instance, either by inflating that layout or by wrapping a view that already
 * holds it. Each inflate or bind overload without a component argument forwards to its counterpart
 * with DataBindingUtil.getDefaultComponent(). That counterpart gives the layout id to the
 * ViewDataBinding base, which builds the concrete subclass. The class is abstract, and its view
 * fields are final, so they are set once in the constructor and never reassigned.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import vc.siriventures.facility_booking.R;

public abstract class FragmentFacilityHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTabLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Protected, so it is reached through a subclass call. _localFieldCount tells the base how many
   * observable sources this binding may track. Each view argument must be the instance from the
   * inflated hierarchy, because the final fields cannot be pointed elsewhere later.
   */
  protected FragmentFacilityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTabLayout, NestedScrollView scrollView, TabLayout tabLayout,
      MaterialToolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTabLayout = llTabLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentFacilityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new hierarchy is added to root. With false, root only supplies
    // layout parameters, following the usual LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_home, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityHomeBinding>inflateInternal(inflater, R.layout.fragment_facility_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacilityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_facility_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFacilityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFacilityHomeBinding>inflateInternal(inflater, R.layout.fragment_facility_home, null, false, component);
  }

  public static FragmentFacilityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFacilityHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view. The cast relies on the base mapping this layout id to a
    // subclass of this type.
    return (FragmentFacilityHomeBinding)bind(component, view, R.layout.fragment_facility_home);
  }
}
