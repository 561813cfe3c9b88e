/*
 * Shows one booking's QR code, facility name, project name, date, time range and payment note from
 * a view model on a screen. The view model's four LiveData sources are watched under local field
 * ids 0 to 3. A change in one of them sets its bit in mDirtyFlags, setViewModel sets 0x10 and
 * invalidateAll sets 0x20, and each of these asks for a rebind. executeBindings then takes and
 * clears the flags in one step. It re-reads and re-registers only the sources whose mask overlaps
 * those bits, and writes only the views tied to the same masks.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.request.RequestListener;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.model.Booking;
import vc.siriventures.facility_booking.model.Facility;
import vc.siriventures.facility_booking.model.Project;
import vc.siriventures.facility_booking.utils.BindingAdapters;

public class FragmentFacilityMyBookingDetailQrBindingImpl extends FragmentFacilityMyBookingDetailQrBinding  {

    /**
     * No included layouts are used, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots in the bindings array: 7
        // toolbar, 8 scrollView and 9 container. Slots 0 to 6 hold the root and the views bound
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.container, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * The 10 is the length of the bindings array, which covers slots 0 to 9.
     */
    public FragmentFacilityMyBookingDetailQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityMyBookingDetailQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange. The
        // array slots passed up are 9 container, 6 imageQR, 8 scrollView and 7 toolbar.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            );
        this.imageQR.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // The root is linked back to this binding, and invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because 0x20 overlaps every mask in
                // executeBindings (0x31, 0x32, 0x34, 0x38) and so already covers any pending bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true while any bit is set, that is, while a change has not yet been
            // applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is accepted; any other id leaves this binding unchanged and
        // returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four masks, so a new view model makes the next pass re-read
            // every LiveData and re-register each observer against the new sources.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number matches the index used with updateLiveDataRegistration in
        // executeBindings: 0 booking, 1 time range, 2 date and 3 payment note.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBooking((androidx.lifecycle.LiveData<Booking>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplayTimeRange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayPaymentNote((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBooking(androidx.lifecycle.LiveData<Booking> ViewModelBooking, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Any other field id returns false, so
        // no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayTimeRange(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayTimeRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayPaymentNote(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayPaymentNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayTimeRangeGetValue = null;
        Booking viewModelBookingGetValue1 = null;
        java.lang.String viewModelBookingProjectName = null;
        boolean viewModelBookingProjectNameBoolean = false;
        java.lang.String viewModelDisplayDateGetValue = null;
        androidx.lifecycle.LiveData<Booking> viewModelBooking = null;
        Facility viewModelBookingGetValue1Facility = null;
        java.lang.String viewModelDisplayPaymentNoteGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayTimeRange = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayDate = null;
        vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel viewModel = mViewModel;
        boolean viewModelDisplayPaymentNoteGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayPaymentNote = null;
        Project viewModelBookingProject = null;
        java.lang.String viewModelBookingFacilityName = null;
        java.lang.String viewModelBookingQrcode = null;


        // The mask 0x3f covers bits 0 to 5. Bits 0x40 and 0x80 are only ever set on the local
        // copy, so they never start a pass.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is booking (0x1) plus viewModel (0x10) plus invalidateAll (0x20). Only those
            // changes touch the QR image, facility name and project name.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.booking
                        viewModelBooking = viewModel.getBooking();
                    }
                // Registration runs even when the LiveData is null, so slot 0 always follows the
                // current view model's booking source.
                updateLiveDataRegistration(0, viewModelBooking);


                        // read viewModel.booking.getValue()
                        viewModelBookingGetValue1 = (viewModelBooking != null) ? viewModelBooking.getValue() : null;


                    // With no booking value, facility, project and qrcode stay null, so the QR
                    // image gets a null source, both name views are cleared, and mboundView2 is
                    // passed false for visibility.
                    if(viewModelBookingGetValue1 != null) {
                        // read viewModel.booking.getValue().facility
                        viewModelBookingGetValue1Facility = viewModelBookingGetValue1.getFacility();
                        // read viewModel.booking.getValue().project
                        viewModelBookingProject = viewModelBookingGetValue1.getProject();
                        // read viewModel.booking.getValue().qrcode
                        viewModelBookingQrcode = viewModelBookingGetValue1.getQrcode();
                    }


                    // read viewModel.booking.getValue().facility.getName()
                    viewModelBookingFacilityName = ((viewModelBookingGetValue1Facility) != null) ? viewModelBookingGetValue1Facility.getName() : null;
                    // read viewModel.booking.getValue().project.getName()
                    viewModelBookingProjectName = ((viewModelBookingProject) != null) ? viewModelBookingProject.getName() : null;
                    // read viewModel.booking.getValue().project.getName() != null
                    viewModelBookingProjectNameBoolean = (viewModelBookingProjectName) != (null);


            }


                // 0x32 is time range (0x2) plus viewModel plus invalidateAll. Likewise 0x34 uses
                // the date bit 0x4 and 0x38 uses the payment-note bit 0x8.
                if ((dirtyFlags & 0x32L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.displayTimeRange
                            viewModelDisplayTimeRange = viewModel.getDisplayTimeRange();
                        }
                    updateLiveDataRegistration(1, viewModelDisplayTimeRange);


                        if (viewModelDisplayTimeRange != null) {
                            // read viewModel.displayTimeRange.getValue()
                            viewModelDisplayTimeRangeGetValue = viewModelDisplayTimeRange.getValue();
                        }
                }


                if ((dirtyFlags & 0x34L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.displayDate
                            viewModelDisplayDate = viewModel.getDisplayDate();
                        }
                    updateLiveDataRegistration(2, viewModelDisplayDate);


                        if (viewModelDisplayDate != null) {
                            // read viewModel.displayDate.getValue()
                            viewModelDisplayDateGetValue = viewModelDisplayDate.getValue();
                        }
                }


                if ((dirtyFlags & 0x38L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.displayPaymentNote
                            viewModelDisplayPaymentNote = viewModel.getDisplayPaymentNote();
                        }
                    updateLiveDataRegistration(3, viewModelDisplayPaymentNote);


                        if (viewModelDisplayPaymentNote != null) {
                            // read viewModel.displayPaymentNote.getValue()
                            viewModelDisplayPaymentNoteGetValue = viewModelDisplayPaymentNote.getValue();
                        }


                        // read viewModel.displayPaymentNote.getValue() != null
                        viewModelDisplayPaymentNoteGetValueBoolean = (viewModelDisplayPaymentNoteGetValue) != (null);
                    if((dirtyFlags & 0x38L) != 0) {
                        // The local flags record which case the note took, 0x80 when it is present
                        // and 0x40 when it is null, as in the flag mapping.
                        if(viewModelDisplayPaymentNoteGetValueBoolean) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                }
        }
        // The writes use the same masks as the reads above, so a view is written only when its own
        // source, the view model or the whole binding changed. For example, a date change sets
        // 0x4, which overlaps only 0x34 among these masks, so only mboundView3 is written.
        if ((dirtyFlags & 0x31L) != 0) {

            // The QR code value goes to the shared image adapter with no request listener.
            BindingAdapters.bindImage(this.imageQR, viewModelBookingQrcode, (RequestListener) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelBookingFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBookingProjectName);
            BindingAdapters.visible(this.mboundView2, viewModelBookingProjectNameBoolean);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null date clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDisplayDateGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDisplayTimeRangeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDisplayPaymentNoteGetValue);
            // The note view's visibility follows whether the note is non-null. An empty note still
            // counts as present.
            BindingAdapters.visible(this.mboundView5, viewModelDisplayPaymentNoteGetValueBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.booking
        flag 1 (0x2L): viewModel.displayTimeRange
        flag 2 (0x4L): viewModel.displayDate
        flag 3 (0x8L): viewModel.displayPaymentNote
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.displayPaymentNote.getValue() == null
        flag 7 (0x80L): viewModel.displayPaymentNote.getValue() != null
    flag mapping end*/
}
