/*
 * Shows a FacilityCalendarViewModel's facility on the calendar screen: the facility name becomes
 * the collapsing toolbar title, and the project name fills a TextView whose visibility depends on
 * that name being non-null. setViewModel and changes to the facility LiveData each OR a bit into
 * mDirtyFlags and lead to a rebind. executeBindings then reads and clears those bits under the
 * object lock. It walks viewModel, facility LiveData, its value, the project and its name with a
 * null check at each step, and writes the three view properties. Views without ids are reached
 * through fixed slots of the array that mapBindings fills.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilityCalendar2BindingImpl extends FragmentFacilityCalendar2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots for views with ids: appBarLayout 3, toolbar 4, calendarAndroid 5, progressBar 6;
        // slots 0 to 2 hold the root, the collapsing toolbar and the project-name TextView, which
        // carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.calendarAndroid, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView2;

    public FragmentFacilityCalendar2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6 read by the private constructor; a smaller count would
        // leave bindings[6] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityCalendar2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 matches the single observed slot, the facility LiveData registered as slot 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Each view with expressions gets its tag cleared once it is captured, and the root is
        // then tagged with this binding.
        this.collapsingToolbarLayout.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the title and project text stay empty until a
        // variable or the LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the 0x4 bit alone forces a full pass, because
                // executeBindings recomputes everything when any bit under 0x7 is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a LiveData change not yet executed, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted and other ids return false; an object of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 is ORed in under the same lock that executeBindings uses to read and clear
            // the flags, so the bit cannot be lost between them.
            mDirtyFlags |= 0x2L;
        }
        // Announces the new viewModel property, then asks for a rebind that re-reads and
        // re-registers the facility LiveData of the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot, the facility LiveData; any other id returns
                // false and causes no rebind.
                return onChangeViewModelFacility((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFacility(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> ViewModelFacility, int fieldId) {
        // Only a whole-object change id marks flag 0; returning true tells the base class to
        // rebind, false leaves the views untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies then clears the flags under the lock; bits set while the views are being
            // updated stay in mDirtyFlags for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> viewModelFacility = null;
        java.lang.String viewModelFacilityName = null;
        boolean viewModelProjectNameNonNull = false;
        java.lang.String viewModelProjectName = null;
        vc.siriventures.facility_booking.model.Project viewModelFacilityProject = null;
        vc.siriventures.facility_booking.model.Facility viewModelFacilityGetValue = null;
        vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel viewModel = mViewModel;

        // Every bit ever set lies inside 0x7, so any change recomputes all values; when the test
        // fails the locals keep their null or false defaults.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.facility
                    viewModelFacility = viewModel.getFacility();
                }
                // Runs even when the LiveData is null, so moving to a null model or facility stops
                // observing the previous LiveData.
                updateLiveDataRegistration(0, viewModelFacility);


                if (viewModelFacility != null) {
                    // read viewModel.facility.getValue()
                    viewModelFacilityGetValue = viewModelFacility.getValue();
                }


                // Each step is guarded, so a missing model, LiveData value or project produces
                // null strings instead of a NullPointerException.
                if (viewModelFacilityGetValue != null) {
                    // read viewModel.facility.getValue().getName()
                    viewModelFacilityName = viewModelFacilityGetValue.getName();
                    // read viewModel.facility.getValue().getProject()
                    viewModelFacilityProject = viewModelFacilityGetValue.getProject();
                }


                if (viewModelFacilityProject != null) {
                    // read viewModel.facility.getValue().getProject().getName()
                    viewModelProjectName = viewModelFacilityProject.getName();
                }


                // read viewModel.facility.getValue().getProject().getName() != null
                viewModelProjectNameNonNull = (viewModelProjectName) != (null);
        }
        // Example: a facility whose project name is null gets its name as the title, null text in
        // the TextView and false passed to BindingAdapters.visible; with no model all three
        // receive null or false.
        if ((dirtyFlags & 0x7L) != 0) {

            this.collapsingToolbarLayout.setTitle(viewModelFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView2, viewModelProjectName);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.boundView2, viewModelProjectNameNonNull);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * the first pass; the bit meanings follow below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.facility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
