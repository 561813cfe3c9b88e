/*
 * Shows or hides the selector's no-data text from the view model's shouldShowNoData LiveData. A
 * change of that LiveData (bit 0x1), a new view model (0x2) or invalidateAll (0x4) sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads the value again and passes the
 * resulting visibility to BindingAdapters.visible.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilitySelectorBindingImpl extends FragmentFacilitySelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // scrollView, container and progressBar are found by id in slots 2 to 4; slot 0 is the
        // root and slot 1 the bound textNoData.
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * -1 only until the constructor's invalidateAll sets it to 0x4; every access goes through
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public FragmentFacilitySelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFacilitySelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, the shouldShowNoData LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textNoData.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough because mask 0x7 in executeBindings includes it, so the
                // whole binding is recomputed.
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted; any other id returns false, and an object of the wrong
        // class fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorViewModel ViewModel) {
        // Bit 0x2 falls within mask 0x7, so a new view model makes the next pass fetch
        // shouldShowNoData again and re-register slot 0. A null view model ends with textNoData
        // receiving false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed LiveData; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShowNoData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowNoData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShouldShowNoData, int fieldId) {
        // Only the whole-value notification BR._all sets bit 0x1 and asks for a rebind.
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
            // Taking and clearing the bits under the lock lets a change that arrives during this
            // pass schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShouldShowNoData = null;
        java.lang.Boolean viewModelShouldShowNoDataGetValue = null;
        boolean viewModelShouldShowNoDataJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShouldShowNoDataGetValue = false;
        vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any pending change reads the LiveData again and
        // re-registers slot 0 against the view model's current instance.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getShouldShowNoData()
                viewModelShouldShowNoData = viewModel.getShouldShowNoData();
            }
            updateLiveDataRegistration(0, viewModelShouldShowNoData);


            if (viewModelShouldShowNoData != null) {
                // read viewModel.getShouldShowNoData().getValue()
                viewModelShouldShowNoDataGetValue = viewModelShouldShowNoData.getValue();
            }


            // read viewModel.getShouldShowNoData().getValue() != null
            viewModelShouldShowNoDataJavaLangObjectNull = (viewModelShouldShowNoDataGetValue) != (null);
            // A null Boolean, a null LiveData or a missing view model leaves the flag false, so
            // textNoData receives false; safeUnbox is reached only with a non-null value.
            if (viewModelShouldShowNoDataJavaLangObjectNull) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShouldShowNoData().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShouldShowNoDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowNoDataGetValue);
            }
        }
        // Same mask as the read block above, so the visibility call runs exactly when its input
        // was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.textNoData, (androidxDatabindingViewDataBindingSafeUnboxViewModelShouldShowNoDataGetValue));
        }
    }
}
