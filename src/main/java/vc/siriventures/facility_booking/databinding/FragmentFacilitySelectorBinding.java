/*
 * Declares the abstract binding for the facility selector layout. It holds that layout's
 * container, progress bar, scroll view and no-data text together with the bindable view model.
 * Static inflate and bind factories create R.layout.fragment_facility_selector or attach to an
 * inflated copy of it, and subclasses supply setViewModel and the update logic.
 */
package vc.siriventures.facility_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorViewModel;

public abstract class FragmentFacilitySelectorBinding extends ViewDataBinding {

    /**
     * These view references are fixed at construction; the subclass passes them in from the slots
     * mapBindings fills.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textNoData;

    @Bindable
    protected FacilitySelectorViewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes; the implementation
     * shown passes 1.
     */
    protected FragmentFacilitySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ProgressBar progressBar, NestedScrollView scrollView, TextView textNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.textNoData = textNoData;
    }

    public abstract void setViewModel(@Nullable FacilitySelectorViewModel viewModel);

    @Nullable
    public FacilitySelectorViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFacilitySelectorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated overload below lets a caller pass one
        // explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFacilitySelectorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns the binding created for it.
        return ViewDataBinding.<FragmentFacilitySelectorBinding>inflateInternal(inflater, R.layout.fragment_facility_selector, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFacilitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFacilitySelectorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Inflates with no parent view and without attaching, leaving placement to the caller.
        return ViewDataBinding.<FragmentFacilitySelectorBinding>inflateInternal(inflater, R.layout.fragment_facility_selector, null, false, component);
    }

    public static FragmentFacilitySelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFacilitySelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view that is already inflated; the cast assumes the view came from
        // fragment_facility_selector.
        return (FragmentFacilitySelectorBinding)bind(component, view, R.layout.fragment_facility_selector);
    }
}
