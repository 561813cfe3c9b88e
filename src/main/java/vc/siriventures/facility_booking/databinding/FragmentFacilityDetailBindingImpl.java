/*
 * Binds the views of the facility detail layout to a FacilityDetailViewModel: a cover image, name,
 * project name, open and close times, description, a price message and a quota text. The one
 * observed source is the model's facility LiveData, registered in observer slot 0 during
 * executeBindings; a new value sets bit 0x1, a new model sets 0x2 and invalidateAll sets 0x4. All
 * three bits sit in the single mask 0x7, so any change re-reads the whole facility and rewrites
 * every bound view. The bits live in mDirtyFlags, guarded by synchronized(this).
 */
package vc.siriventures.facility_booking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilityDetailBindingImpl extends FragmentFacilityDetailBinding  {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without data expressions to slots 9 to 18, so mapBindings can
        // place them by id; slots 0 to 8 hold the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.titleOpen, 12);
        sViewsWithIds.put(R.id.llMaxSession, 13);
        sViewsWithIds.put(R.id.titleMax, 14);
        sViewsWithIds.put(R.id.tvMaxSession, 15);
        sViewsWithIds.put(R.id.titleFreeQuota, 16);
        sViewsWithIds.put(R.id.layoutSummary, 17);
        sViewsWithIds.put(R.id.buttonBook, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound views with no public field in the base class; each suffix is the slot the view came
     * from, and executeBindings writes into them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings walks the inflated tree into 19 slots, indices 0 to 18.
     */
    public FragmentFacilityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the single observer slot used for the facility LiveData; the
        // casts follow the base constructor's parameter order, for example slot 1 is imageCover
        // and slot 8 is textQuota.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[11]
            , (android.widget.TextView) bindings[15]
        );
        // Clears the tags that mapBindings used to find the bound views.
        this.imageCover.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textPricePerTimeUnit.setTag(null);
        this.textQuota.setTag(null);
        // Links the root to this binding and then forces a first full pass, so the views are
        // filled at once.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4, which lies inside the 0x7 mask, so the next pass
     * rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; checked under the same lock as the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing, and an object
     * of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.detail.FacilityDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then drops the observer in slot 0 and writes null values and
     * false visibility flags to the views.
     */
    @Override
    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.detail.FacilityDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observer slot, so every other localFieldId returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFacility((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the id a LiveData emission arrives with, by setting bit 0x1.
     */
    private boolean onChangeViewModelFacility(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> ViewModelFacility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Takes and zeroes the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the pass works on one instance throughout.
        vc.siriventures.facility_booking.ui.detail.FacilityDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelFacilityDefaultViewDescription = null;
        java.lang.String viewModelFacilityPricingMessage = null;
        java.lang.String viewModelFacilityDefaultViewImageUrl = null;
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> viewModelFacility = null;
        java.lang.String viewModelFacilityName = null;
        vc.siriventures.facility_booking.model.Pricing viewModelFacilityPricing = null;
        java.lang.String viewModelFacilityDisplayCloseTime = null;
        java.lang.String viewModelFacilityDisplayQuotaReadable = null;
        java.lang.String viewModelFacilityDisplayOpenTime = null;
        vc.siriventures.facility_booking.model.Facility viewModelFacilityGetValue = null;
        vc.siriventures.facility_booking.model.Project viewModelFacilityProject = null;
        java.lang.String viewModelFacilityProjectName = null;
        java.lang.String viewModelFacilityDisplayOpenTimeJavaLangStringNullViewModelFacilityDisplayCloseTimeJavaLangStringNull = null;
        boolean viewModelFacilityProjectNameJavaLangObjectNull = false;
        boolean viewModelFacilityGetValueJavaLangObjectNull = false;

        // 0x7 covers facility, model and invalidation, so any one of them re-reads every value
        // below.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read viewModel.facility
                    viewModelFacility = (viewModel != null) ? viewModel.getFacility() : null;

                    // Points slot 0 at the current facility LiveData, detaching the one from a
                    // replaced model.
                    updateLiveDataRegistration(0, viewModelFacility);
                    // read viewModel.facility.getValue()
                    viewModelFacilityGetValue = (viewModelFacility != null) ? viewModelFacility.getValue() : null;

                    // Without a facility value, every string stays null, and the container's
                    // visibility flag computed after this block is false.
                    if ((viewModelFacilityGetValue) != null) {
                        // read viewModel.facility.getValue().getDescription()
                        viewModelFacilityDefaultViewDescription = viewModelFacilityGetValue.getDescription();
                        // read viewModel.facility.getValue().getPricing()
                        viewModelFacilityPricing = viewModelFacilityGetValue.getPricing();
                        // read viewModel.facility.getValue().getImageUrl()
                        viewModelFacilityDefaultViewImageUrl = viewModelFacilityGetValue.getImageUrl();
                        // read viewModel.facility.getValue().displayOpenTime()
                        viewModelFacilityDisplayOpenTime = viewModelFacilityGetValue.displayOpenTime();
                        // read viewModel.facility.getValue().getName()
                        viewModelFacilityName = viewModelFacilityGetValue.getName();
                        // read viewModel.facility.getValue().displayQuotaReadable()
                        viewModelFacilityDisplayQuotaReadable = viewModelFacilityGetValue.displayQuotaReadable();
                        // read viewModel.facility.getValue().displayCloseTime()
                        viewModelFacilityDisplayCloseTime = viewModelFacilityGetValue.displayCloseTime();
                        // read viewModel.facility.getValue().getProject()
                        viewModelFacilityProject = viewModelFacilityGetValue.getProject();
                    }




                    // read viewModel.facility.getValue() != null
                    viewModelFacilityGetValueJavaLangObjectNull = (viewModelFacilityGetValue) != (null);
                // The price message is read only when the facility has a pricing object; otherwise
                // textPricePerTimeUnit gets null text.
                if((viewModelFacilityPricing) != null) {
                    // read viewModel.facility.getValue().getPricing().displayMessage()
                    viewModelFacilityPricingMessage = viewModelFacilityPricing.displayMessage();
                }
                    // read viewModel.facility.getValue().displayOpenTime() + " - "
                    viewModelFacilityDisplayOpenTimeJavaLangStringNullViewModelFacilityDisplayCloseTimeJavaLangStringNull = viewModelFacilityDisplayOpenTime + " - ";
                // Guarded so a null quota leaves textQuota's text null; the converted value is
                // stored back into the same variable.
                if((viewModelFacilityDisplayQuotaReadable) != null) {
                    // read viewModel.facility.getValue().displayQuotaReadable().toString()
                    viewModelFacilityDisplayQuotaReadable = viewModelFacilityDisplayQuotaReadable.toString();
                }


                // A missing project leaves the name null, and the project name view's visibility
                // flag then becomes false.
                if ((viewModelFacilityProject) != null) {
                        // read viewModel.facility.getValue().getProject().getName()
                        viewModelFacilityProjectName = viewModelFacilityProject.getName();
                }


                    // read (viewModel.facility.getValue().displayOpenTime() + " - ") + viewModel.facility.getValue().displayCloseTime()
                    viewModelFacilityDisplayOpenTimeJavaLangStringNullViewModelFacilityDisplayCloseTimeJavaLangStringNull = viewModelFacilityDisplayOpenTimeJavaLangStringNullViewModelFacilityDisplayCloseTimeJavaLangStringNull + viewModelFacilityDisplayCloseTime;
                // read viewModel.facility.getValue().getProject().getName() != null
                viewModelFacilityProjectNameJavaLangObjectNull = (viewModelFacilityProjectName) != (null);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the image URL with a null RequestListener to the project's bindImage adapter,
            // so no load callback is supplied.
            vc.siriventures.facility_booking.utils.BindingAdapters.bindImage(this.imageCover, viewModelFacilityDefaultViewImageUrl, (com.bumptech.glide.request.RequestListener) null);
            // Visibility of container view 2 follows whether the facility value is present.
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.mboundView2, viewModelFacilityGetValueJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFacilityProjectName);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.mboundView4, viewModelFacilityProjectNameJavaLangObjectNull);
            // View 5 shows the open and close times joined by " - ": for example, if
            // displayOpenTime() returned "08:00" and displayCloseTime() returned "22:00", the text
            // is "08:00 - 22:00".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelFacilityDisplayOpenTimeJavaLangStringNullViewModelFacilityDisplayCloseTimeJavaLangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFacilityDefaultViewDescription);
            // The price message and the quota text go to the two public text views that the base
            // class exposes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPricePerTimeUnit, viewModelFacilityPricingMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textQuota, viewModelFacilityDisplayQuotaReadable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.facility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
