/*
 * Binds a FacilityCalendarViewModel to the calendar screen that has a timeline list. The facility
 * name goes to the collapsing toolbar title and the project name to a TextView whose visibility
 * follows whether that name is non-null. setViewModel sets one dirty bit and a change of the
 * observed facility LiveData sets another, and each leads to a rebind. executeBindings takes and
 * clears all bits under the lock, re-reads the guarded chain from the model down to the project
 * name, and writes the three view properties. The root view, collapsing toolbar and TextView are
 * reached by fixed slots in the array built by mapBindings.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilityCalendarBindingImpl extends FragmentFacilityCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots for views with ids: appBarLayout 3, toolbar 4, calendarAndroid 5, timeline 6,
        // progressBar 7; slots 0, 1 and 2 are the root, the collapsing toolbar and the
        // project-name TextView.
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.calendarAndroid, 5);
        sViewsWithIds.put(R.id.timeline, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView2;

    public FragmentFacilityCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7; bindings[7] holds the progress bar, so a smaller count
        // would break the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes one observed slot, then the views in the parent's alphabetical parameter order,
        // which is why progressBar comes from slot 7 before timeline from slot 6.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Tags are cleared on the captured views with expressions, and the root is then tagged
        // with this binding.
        this.collapsingToolbarLayout.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // Triggers the initial full bind so the title and project text are filled without waiting
        // for a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting flags with 0x4 alone, which still forces every
                // value to be recomputed because executeBindings tests the whole 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has not been written to the views yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false; a wrong object type for viewModel fails the
        // cast with ClassCastException.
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
            // Flag 1 is ORed in under the lock shared with executeBindings, so the bit cannot be
            // lost while a pass reads and clears the flags.
            mDirtyFlags |= 0x2L;
        }
        // Announces the viewModel property change, then requests a rebind that will pick up the
        // facility LiveData of the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The only observed slot is 0, the facility LiveData; other ids return false and
                // cause no rebind.
                return onChangeViewModelFacility((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFacility(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> ViewModelFacility, int fieldId) {
        // Only a whole-object change id sets flag 0, and returning true tells the base class to
        // rebind; other ids are ignored.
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
            // Reading and zeroing in one locked block means a change arriving during the view
            // updates keeps its bit for the next pass.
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

        // The mask holds every defined bit, so any pending change redoes the whole chain; when the
        // test fails the locals keep their null or false defaults.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.facility
                    viewModelFacility = viewModel.getFacility();
                }
                // Registering even a null LiveData means a null model or facility stops
                // observation of the earlier LiveData.
                updateLiveDataRegistration(0, viewModelFacility);


                if (viewModelFacility != null) {
                    // read viewModel.facility.getValue()
                    viewModelFacilityGetValue = viewModelFacility.getValue();
                }


                // Guarded reads turn a missing value or project into null strings rather than a
                // NullPointerException.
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
        // Example: a model whose facility has no value sets the title to null, clears the TextView
        // and passes false to BindingAdapters.visible.
        if ((dirtyFlags & 0x7L) != 0) {

            this.collapsingToolbarLayout.setTitle(viewModelFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView2, viewModelProjectName);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.boundView2, viewModelProjectNameNonNull);
        }
    }
    /**
     * All ones at first, then replaced by 0x4 in the constructor's invalidateAll; the bit meanings
     * are listed below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.facility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
