/*
 * Concrete binding for the my-booking layout. It shows or hides the progress bar and the
 * empty-state text from two Boolean LiveData read off the view model. Setting the view model sets
 * flag 0x4 and requests a rebind. A change in either LiveData arrives through onFieldChange and
 * sets 0x1 or 0x2. executeBindings takes and clears the mask under the lock. It then re-reads only
 * the LiveData whose own flag or the view-model flag is set, re-registers observation of it, and
 * passes the unboxed value to BindingAdapters.visible.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilityMyBookingBindingImpl extends FragmentFacilityMyBookingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list is looked up by id. Slots 1 and 2 are found without an id entry, and their
        // tags are cleared in the constructor once they are mapped.
        sViewsWithIds.put(R.id.list, 3);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentFacilityMyBookingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, progress bar, text and list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityMyBookingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes shouldShowNoData and slot 1 observes isLoading, matching
        // onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.textNoData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is not one of the three named flags, yet it passes both the 0xd and 0xe
                // masks in executeBindings. A full invalidate therefore re-reads both LiveData and
                // updates both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so the caller learns this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so replacing the view model refreshes both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShowNoData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowNoData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShouldShowNoData, int fieldId) {
        // Only a BR._all change is counted. Returning true tells the base to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    /**
     * Same rule as shouldShowNoData, but it marks 0x2.
     */
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShouldShowNoData = null;
        // The defaults are false, and safeUnbox turns a null value into false. A missing view
        // model or an empty LiveData therefore leads to visible(view, false).
        java.lang.Boolean viewModelShouldShowNoDataValue = false;
        java.lang.Boolean viewModelIsLoadingValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;

        // The mask is copied and cleared under the lock. Changes that arrive during the update set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8, so this runs when shouldShowNoData changed, the view model was
            // replaced, or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowNoData
                        viewModelShouldShowNoData = viewModel.getShouldShowNoData();
                    }
                    // Called even with null, so slot 0 stops observing the LiveData of an earlier
                    // view model.
                    updateLiveDataRegistration(0, viewModelShouldShowNoData);
                    if (viewModelShouldShowNoData != null) {
                        // read viewModel.shouldShowNoData.getValue()
                        viewModelShouldShowNoDataValue = viewModelShouldShowNoData.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShowNoData.getValue())
                    viewModelShouldShowNoDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowNoDataValue);
            }
            // 0xe = 0x2|0x4|0x8: the isLoading counterpart of the block above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // Re-registering slot 1 here is what routes later isLoading changes to
                    // onFieldChange case 1.
                    updateLiveDataRegistration(1, viewModelIsLoading);
                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.getValue()
                        viewModelIsLoadingValue = viewModelIsLoading.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.progressBar, viewModelIsLoadingValue);
        }
        // Uses the same mask as the read above, so the text view is only touched when its value
        // was recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.textNoData, viewModelShouldShowNoDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shouldShowNoData
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel
    flag mapping end*/
}
