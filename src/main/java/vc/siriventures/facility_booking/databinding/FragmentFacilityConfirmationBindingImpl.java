/*
 * Binds the views of the facility confirmation layout to a FacilityConfirmationViewModel: the
 * booking's date, time, guest count and note, the pricing's subtotal, total and detail, and the
 * facility's name, project name and unpaid note. setViewModel stores the model, sets a dirty bit
 * and requests a rebind. executeBindings then reads the model's booking, pricing and facility
 * LiveData, registers observers on them in local slots 0, 1 and 2, and writes their current values
 * into the views. When one of those LiveData emits, onFieldChange sets only that source's bit, so
 * the next pass rewrites only the views fed by it. All pending work lives in one bit set,
 * mDirtyFlags, read and written under synchronized(this).
 */
package vc.siriventures.facility_booking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

public class FragmentFacilityConfirmationBindingImpl extends FragmentFacilityConfirmationBinding  {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no data expression to binding slots 13 to 22, so
        // mapBindings can place them by id; slots 0 to 12 hold the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quotaLayout, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.listQuestion, 16);
        sViewsWithIds.put(R.id.fixCostLayout, 17);
        sViewsWithIds.put(R.id.layoutSummary, 18);
        sViewsWithIds.put(R.id.tvTermsConditions, 19);
        sViewsWithIds.put(R.id.checkboxAccept, 20);
        sViewsWithIds.put(R.id.buttonBook, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views that carry expressions but have no public field in the base class; executeBindings
     * writes into them, and each suffix is the slot the view came from.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the inflated tree into an array of 23 slots, indices 0 to 22, which the
     * private constructor below casts into typed fields.
     */
    public FragmentFacilityConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of observer slots, matching cases 0, 1 and 2 in
     * onFieldChange; the casts must follow the parameter order of the base constructor, for
     * example slot 21 becomes buttonBook and slot 1 becomes container.
     */
    private FragmentFacilityConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[14]
            , (android.widget.TextView) bindings[19]
        );
        // Clears the tags that mapBindings used to find bound views, so the views keep no leftover
        // tag after mapping.
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.textview.MaterialTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding and then forces a first full pass, so the views are
        // filled even before any view model or LiveData change arrives.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x10 alone; since 0x10 is part of each mask that
     * executeBindings tests (0x19, 0x1a, 0x1c), this one bit makes all three groups of views
     * refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set; the flags are read under the same lock that
     * setters and executeBindings use.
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
     * Accepts only BR.viewModel and returns false, changing nothing, for any other id; an object
     * that is not a FacilityConfirmationViewModel makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass then finds no LiveData, drops the observer registrations and
     * writes null values to every bound view. Bit 0x8 falls in all three masks, so replacing the
     * model refreshes every view, and notifyPropertyChanged tells listeners on this binding that
     * the property changed.
     */
    @Override
    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings; a true
     * result tells the base class the change matters and a rebind is needed, and any unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBooking((androidx.lifecycle.MutableLiveData<vc.siriventures.facility_booking.model.Booking>) object, fieldId);
            case 1 :
                return onChangeViewModelPricing((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing>) object, fieldId);
            case 2 :
                return onChangeViewModelFacility((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks only the booking bit 0x1 and only for BR._all, the id a LiveData emission arrives
     * with, so a new booking value refreshes the date, time, guest and note views and nothing
     * else.
     */
    private boolean onChangeViewModelBooking(androidx.lifecycle.MutableLiveData<vc.siriventures.facility_booking.model.Booking> ViewModelBooking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for pricing, setting bit 0x2 so only the subtotal, total and detail views are
     * rewritten.
     */
    private boolean onChangeViewModelPricing(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing> ViewModelPricing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for facility, setting bit 0x4 so only the facility name, project name and
     * unpaid note views are rewritten.
     */
    private boolean onChangeViewModelFacility(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> ViewModelFacility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock, so a change that lands while this pass
        // runs sets fresh bits and gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model field once, so the whole pass works on one model even if setViewModel is
        // called meanwhile.
        vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<vc.siriventures.facility_booking.model.Booking> viewModelBooking = null;
        java.lang.Integer viewModelBookingGuestCount = null;
        java.lang.String viewModelBookingDisplayStartDate = null;
        java.lang.String viewModelBookingDisplayTime = null;
        java.lang.String viewModelBookingNote = null;
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing> viewModelPricing = null;
        java.lang.String viewModelPricingDisplaySubTotal = null;
        java.lang.String viewModelPricingDisplayTotal = null;
        java.lang.String viewModelPricingBookingDetailToString = null;
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> viewModelFacility = null;
        java.lang.String viewModelBookingGuestCountToString = null;
        boolean viewModelFacilityProjectNameJavaLangObjectNull = false;
        boolean viewModelBookingNoteJavaLangObjectNull = false;
        boolean viewModelBookingNoteNotEmpty = false;
        boolean viewModelBookingNoteVisible = false;
        java.lang.String viewModelFacilityUnpaidNote = null;
        java.lang.String viewModelFacilityProjectName = null;
        vc.siriventures.facility_booking.model.Facility viewModelFacilityGetValue = null;
        java.lang.String viewModelFacilityName = null;
        vc.siriventures.facility_booking.model.Pricing viewModelPricingGetValue = null;
        vc.siriventures.facility_booking.model.Project viewModelFacilityProject = null;
        vc.siriventures.facility_booking.model.Booking viewModelBookingGetValue = null;

        // 0x1f covers bits 0 to 4, meaning any source, the model itself or a full invalidation; if
        // none of them is set, no value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is booking (0x1), model (0x8) and invalidation (0x10). For example, a
            // pricing-only change sets 0x2, and 0x2 & 0x19 is 0, so the booking is not read again
            // and its views keep their text.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.booking
                    viewModelBooking = (viewModel != null) ? viewModel.getBooking() : null;

                    // Points slot 0 at the current booking LiveData, so a model swap stops changes
                    // from the old LiveData from reaching this binding.
                    updateLiveDataRegistration(0, viewModelBooking);
                    // read viewModel.booking.getValue()
                    viewModelBookingGetValue = (viewModelBooking != null) ? viewModelBooking.getValue() : null;

                    // With no model, no LiveData or no value yet, the four booking strings stay
                    // null and their views get null text.
                    if ((viewModelBookingGetValue) != null) {
                        // read viewModel.booking.getValue().displayTime()
                        viewModelBookingDisplayTime = viewModelBookingGetValue.displayTime();
                        // read viewModel.booking.getValue().displayStartDate()
                        viewModelBookingDisplayStartDate = viewModelBookingGetValue.displayStartDate();
                        // read viewModel.booking.getValue().getGuestCount()
                        viewModelBookingGuestCount = viewModelBookingGetValue.getGuestCount();
                        // read viewModel.booking.getValue().getNote()
                        viewModelBookingNote = viewModelBookingGetValue.getNote();
                    }


                // Converts the guest count only when present; a null count leaves the guest view's
                // text null instead of throwing.
                if((viewModelBookingGuestCount) != null) {
                    // read viewModel.booking.getValue().getGuestCount().toString()
                    viewModelBookingGuestCountToString = viewModelBookingGuestCount.toString();
                }
                // read viewModel.booking.getValue().getNote() != null
                viewModelBookingNoteJavaLangObjectNull = (viewModelBookingNote) != (null);
                // Records which side of the note check applies: 0x40 when the note is non-null, so
                // the empty-string test below runs, and 0x20 when it is null, so the test is
                // skipped and the result stays false.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBookingNoteJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a is pricing (0x2), model and invalidation, so booking or facility changes alone
            // leave the pricing views as they are.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.pricing
                    viewModelPricing = (viewModel != null) ? viewModel.getPricing() : null;

                    // Points slot 1 at the current pricing LiveData.
                    updateLiveDataRegistration(1, viewModelPricing);
                    // read viewModel.pricing.getValue()
                    viewModelPricingGetValue = (viewModelPricing != null) ? viewModelPricing.getValue() : null;

                    if ((viewModelPricingGetValue) != null) {
                        // read viewModel.pricing.getValue().displaySubTotal()
                        viewModelPricingDisplaySubTotal = viewModelPricingGetValue.displaySubTotal();
                        // read viewModel.pricing.getValue().displayTotal()
                        viewModelPricingDisplayTotal = viewModelPricingGetValue.displayTotal();
                        // read viewModel.pricing.getValue().getBookingDetail()
                        viewModelPricingBookingDetailToString = viewModelPricingGetValue.getBookingDetail();
                    }


                // Guarded so a null booking detail leaves the text null; the converted value is
                // stored back into the same variable.
                if((viewModelPricingBookingDetailToString) != null) {
                    // read viewModel.pricing.getValue().getBookingDetail().toString()
                    viewModelPricingBookingDetailToString = viewModelPricingBookingDetailToString.toString();
                }
            }
            // 0x1c is facility (0x4), model and invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.facility
                    viewModelFacility = (viewModel != null) ? viewModel.getFacility() : null;

                    // Points slot 2 at the current facility LiveData.
                    updateLiveDataRegistration(2, viewModelFacility);
                    // read viewModel.facility.getValue()
                    viewModelFacilityGetValue = (viewModelFacility != null) ? viewModelFacility.getValue() : null;

                    if ((viewModelFacilityGetValue) != null) {
                        // read viewModel.facility.getValue().getUnpaidNote()
                        viewModelFacilityUnpaidNote = viewModelFacilityGetValue.getUnpaidNote();
                        // read viewModel.facility.getValue().getName()
                        viewModelFacilityName = viewModelFacilityGetValue.getName();
                        // read viewModel.facility.getValue().getProject()
                        viewModelFacilityProject = viewModelFacilityGetValue.getProject();
                    }


                    // A facility without a project leaves the project name null, which also makes
                    // the visibility flag below false.
                    if ((viewModelFacilityProject) != null) {
                        // read viewModel.facility.getValue().getProject().getName()
                        viewModelFacilityProjectName = viewModelFacilityProject.getName();
                    }
                // read viewModel.facility.getValue().getProject().getName() != null
                viewModelFacilityProjectNameJavaLangObjectNull = (viewModelFacilityProjectName) != (null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

                // read !"".equals(viewModel.booking.getValue().getNote())
                viewModelBookingNoteNotEmpty = !"".equals(viewModelBookingNote);
        }

        // The note views are visible only for a non-null, non-empty note. Traced: a note "Late
        // arrival" sets 0x40, the empty test gives true, so visible is true; a note "" sets 0x40
        // but gives false; a null note sets 0x20 and visible stays false.
        if ((dirtyFlags & 0x19L) != 0) {

                // read (viewModel.booking.getValue().getNote() != null) ? !"".equals(viewModel.booking.getValue().getNote()) : false
                viewModelBookingNoteVisible = ((viewModelBookingNoteJavaLangObjectNull) ? (viewModelBookingNoteNotEmpty) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Pricing views: 10 takes the subtotal, 11 the total and 9 the booking detail.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelPricingDisplaySubTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelPricingDisplayTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelPricingBookingDetailToString);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Facility views: 12 takes the unpaid note, 2 the name, 3 the project name, and 3's
            // visibility flag follows whether that name is non-null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelFacilityUnpaidNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelFacilityProjectName);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.mboundView3, viewModelFacilityProjectNameJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Booking views: 4 takes the start date, 5 the time and 6 the guest count; views 7 and
            // 8 get the same visibility flag, so they are shown or hidden together, and 8 also
            // gets the note text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBookingDisplayStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelBookingDisplayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelBookingGuestCountToString);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.mboundView7, viewModelBookingNoteVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelBookingNote);
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.mboundView8, viewModelBookingNoteVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.booking
        flag 1 (0x2L): viewModel.pricing
        flag 2 (0x4L): viewModel.facility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): (viewModel.booking.getValue().getNote() != null) ? !"".equals(viewModel.booking.getValue().getNote()) : false
        flag 6 (0x40L): (viewModel.booking.getValue().getNote() != null) ? !"".equals(viewModel.booking.getValue().getNote()) : false
    flag mapping end*/
}
