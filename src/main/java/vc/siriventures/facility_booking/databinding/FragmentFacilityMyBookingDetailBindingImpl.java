/*
 * Connects a booking-detail screen to a FacilityMyBookingDetailViewModel by tracking thirteen
 * LiveData values, each with its own bit in mDirtyFlags. A LiveData change lands in onFieldChange,
 * which sets that value's bit and asks for a rebind. setViewModel sets 0x2000 and invalidateAll
 * sets 0x4000, and every group mask in executeBindings contains both, so either one refreshes
 * every view. executeBindings takes a snapshot of the flags and clears them. It then re-reads and
 * re-observes only the LiveData whose groups are dirty, and pushes the results into view text,
 * text color and BindingAdapters.visible calls. mViewModel and mDirtyFlags are shared across these
 * methods, and the flags are only read or written under synchronized(this).
 */
package vc.siriventures.facility_booking.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;
import vc.siriventures.facility_booking.model.Booking;
import vc.siriventures.facility_booking.model.Facility;
import vc.siriventures.facility_booking.model.Project;
import vc.siriventures.facility_booking.ui.home.my_booking.detail.FacilityMyBookingDetailViewModel;
import vc.siriventures.facility_booking.utils.BindingAdapters;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public class FragmentFacilityMyBookingDetailBindingImpl extends FragmentFacilityMyBookingDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to fixed slots in the bindings array. The toolbar, scroll view,
        // container and question list land in slots 16–19, and the constructor hands those slots
        // to the superclass. sIncludes is null because this layout pulls in no included bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.container, 18);
        sViewsWithIds.put(R.id.listQuestion, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views that take bound values but have no id are kept here by their slot index. mboundView1
     * shows the facility name, mboundView2 the project name, mboundView3 the date and mboundView4
     * the time range.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows noteFromFacility. Its text color is chosen from isUnpaidStatus, and its visibility
     * flag follows whether that note is non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Its BindingAdapters.visible flag follows isCanceling.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView14;
    /**
     * Its BindingAdapters.visible flag follows isLoading.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * mboundView5 and mboundView6 share the shouldShowNote visibility flag. mboundView6 also
     * carries the booking's own note text.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shares the non-null-note visibility flag with mboundView10.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root view tree and fills an array of 20 slots, indices 0–19, from the
     * layout's markings and the id table. The private constructor then casts each slot to its view
     * type.
     */
    public FragmentFacilityMyBookingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityMyBookingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed here is the number of observed LiveData slots, which are the local field
        // ids 0–12 handled in onFieldChange. Array slots 7, 8, 11, 12 and 13 hold the five
        // buttons.
        super(bindingComponent, root, 13
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[16]
            );
        // Clears the tags the layout used to mark bound views, so the views do not keep those
        // markers once they are wired up.
        this.buttonCancel.setTag(null);
        this.buttonPayment.setTag(null);
        this.buttonQRCode.setTag(null);
        this.buttonUrlClub.setTag(null);
        this.buttonUrlGuest.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (android.widget.ProgressBar) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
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
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view finds the
        // existing binding instead of building a new one.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view, even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x4000 is part of every group mask, so it
                // already covers any bits that were pending.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means a rebind is still owed. The field starts at all ones, so a new
            // binding reports pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.home.my_booking.detail.FacilityMyBookingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.home.my_booking.detail.FacilityMyBookingDetailViewModel ViewModel) {
        // Setting 0x2000 makes the next pass re-read every LiveData from the new view model. That
        // pass also re-registers each observer slot, so the old view model's LiveData stop
        // triggering rebinds.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number given to updateLiveDataRegistration, and id n sets
        // bit 1<<n. For example, id 4 (isUnpaidStatus) sets 0x10 and id 12
        // (shouldShowCancelButton) sets 0x1000. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShowQRCodeButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShowNote((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBooking((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Booking>) object, fieldId);
            case 4 :
                return onChangeViewModelIsUnpaidStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelShouldShowUrlClubButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDisplayTimeRange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelShouldShowPaymentButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsCanceling((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDisplayDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelNoteFromFacility((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelShouldShowUrlGuestButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelShouldShowCancelButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowQRCodeButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowQRCodeButton, int fieldId) {
        // LiveData changes are reported with fieldId BR._all. Any other field id is ignored and
        // returns false, so no rebind is requested for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowNote(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBooking(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Booking> ViewModelBooking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUnpaidStatus(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsUnpaidStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowUrlClubButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowUrlClubButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayTimeRange(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayTimeRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowPaymentButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowPaymentButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCanceling(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCanceling, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoteFromFacility(androidx.lifecycle.LiveData<java.lang.String> ViewModelNoteFromFacility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowUrlGuestButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowUrlGuestButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowCancelButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowCancelButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FacilityMyBookingDetailViewModel viewModel = mViewModel;
        // These defaults are used when the view model or a LiveData is null: false for each
        // visibility flag, null for text, and 0 for the color.
        boolean viewModelShouldShowQRCodeButtonGetValue = false;
        boolean viewModelShouldShowNoteGetValue = false;
        boolean viewModelIsLoadingGetValue = false;
        java.lang.String viewModelBookingFacilityName = null;
        java.lang.String viewModelBookingProjectName = null;
        boolean viewModelBookingProjectNameIsNotNull = false;
        java.lang.String viewModelBookingNote = null;
        int viewModelIsUnpaidStatusTextColor = 0;
        boolean viewModelShouldShowUrlClubButtonGetValue = false;
        java.lang.String viewModelDisplayTimeRangeGetValue = null;
        boolean viewModelShouldShowPaymentButtonGetValue = false;
        boolean viewModelIsCancelingGetValue = false;
        java.lang.String viewModelDisplayDateGetValue = null;
        java.lang.String viewModelNoteFromFacilityGetValue = null;
        boolean viewModelNoteFromFacilityIsNotNull = false;
        boolean viewModelShouldShowUrlGuestButtonGetValue = false;
        boolean viewModelShouldShowCancelButtonGetValue = false;

        // 0x7fff covers bits 0–14, meaning any single LiveData, the view model or invalidateAll.
        // When none of them is set, nothing is read and none of the view updates below run either.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Each group mask is that value's own bit plus 0x6000. For example, 0x6001 = 0x1 |
            // 0x2000 | 0x4000, so the QR flag is re-read when its LiveData fires, when the view
            // model is replaced, or after invalidateAll.
            if ((dirtyFlags & 0x6001L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowQRCodeButton = null;
                if (viewModel != null) {
                    viewModelShouldShowQRCodeButton = viewModel.getShouldShowQRCodeButton();
                }
                // Points observer slot 0 at the current LiveData, or clears the slot when it is
                // null. Later emissions then reach onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelShouldShowQRCodeButton);
                // safeUnbox turns a null Boolean into false, so a missing or unset value yields a
                // false flag.
                viewModelShouldShowQRCodeButtonGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowQRCodeButton != null ? viewModelShouldShowQRCodeButton.getValue() : null);
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowNote = null;
                if (viewModel != null) {
                    viewModelShouldShowNote = viewModel.getShouldShowNote();
                }
                updateLiveDataRegistration(1, viewModelShouldShowNote);
                viewModelShouldShowNoteGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowNote != null ? viewModelShouldShowNote.getValue() : null);
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(2, viewModelIsLoading);
                viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            }
            // Walks booking → facility/project → name and takes the note along the way. Any null
            // link leaves the matching string null.
            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData<Booking> viewModelBooking = null;
                if (viewModel != null) {
                    viewModelBooking = viewModel.getBooking();
                }
                updateLiveDataRegistration(3, viewModelBooking);

                Booking viewModelBookingGetValue = (viewModelBooking != null) ? viewModelBooking.getValue() : null;
                Facility facility = null;
                Project project = null;
                if (viewModelBookingGetValue != null) {
                    facility = viewModelBookingGetValue.getFacility();
                    project = viewModelBookingGetValue.getProject();
                    viewModelBookingNote = viewModelBookingGetValue.getNote();
                }
                viewModelBookingFacilityName = (facility != null) ? facility.getName() : null;
                viewModelBookingProjectName = (project != null) ? project.getName() : null;
                // The project name view's visibility depends only on whether the name is null, so
                // an empty name still gets a true flag.
                viewModelBookingProjectNameIsNotNull = viewModelBookingProjectName != null;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsUnpaidStatus = null;
                if (viewModel != null) {
                    viewModelIsUnpaidStatus = viewModel.isUnpaidStatus();
                }
                updateLiveDataRegistration(4, viewModelIsUnpaidStatus);
                // A null status unboxes to false, which picks R.color.textAccent. Only an explicit
                // true selects R.color.colorCancel.
                boolean viewModelIsUnpaidStatusGetValue = ViewDataBinding.safeUnbox(viewModelIsUnpaidStatus != null ? viewModelIsUnpaidStatus.getValue() : null);

                if ((dirtyFlags & 0x6010L) != 0) {
                    dirtyFlags |= viewModelIsUnpaidStatusGetValue ? 0x10000L : 0x8000L;
                }

                // unpaid bookings show the facility note in the cancel color
                viewModelIsUnpaidStatusTextColor = viewModelIsUnpaidStatusGetValue ? getColorFromResource(mboundView10, R.color.colorCancel) : getColorFromResource(mboundView10, R.color.textAccent);
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowUrlClubButton = null;
                if (viewModel != null) {
                    viewModelShouldShowUrlClubButton = viewModel.getShouldShowUrlClubButton();
                }
                updateLiveDataRegistration(5, viewModelShouldShowUrlClubButton);
                viewModelShouldShowUrlClubButtonGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowUrlClubButton != null ? viewModelShouldShowUrlClubButton.getValue() : null);
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                LiveData<java.lang.String> viewModelDisplayTimeRange = null;
                if (viewModel != null) {
                    viewModelDisplayTimeRange = viewModel.getDisplayTimeRange();
                }
                updateLiveDataRegistration(6, viewModelDisplayTimeRange);
                // String values are not unboxed. A null LiveData or null value passes null on to
                // setText.
                viewModelDisplayTimeRangeGetValue = (viewModelDisplayTimeRange != null) ? viewModelDisplayTimeRange.getValue() : null;
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowPaymentButton = null;
                if (viewModel != null) {
                    viewModelShouldShowPaymentButton = viewModel.getShouldShowPaymentButton();
                }
                updateLiveDataRegistration(7, viewModelShouldShowPaymentButton);
                viewModelShouldShowPaymentButtonGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowPaymentButton != null ? viewModelShouldShowPaymentButton.getValue() : null);
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                MutableLiveData<java.lang.Boolean> viewModelIsCanceling = null;
                if (viewModel != null) {
                    viewModelIsCanceling = viewModel.isCanceling();
                }
                updateLiveDataRegistration(8, viewModelIsCanceling);
                viewModelIsCancelingGetValue = ViewDataBinding.safeUnbox(viewModelIsCanceling != null ? viewModelIsCanceling.getValue() : null);
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                LiveData<java.lang.String> viewModelDisplayDate = null;
                if (viewModel != null) {
                    viewModelDisplayDate = viewModel.getDisplayDate();
                }
                updateLiveDataRegistration(9, viewModelDisplayDate);
                viewModelDisplayDateGetValue = (viewModelDisplayDate != null) ? viewModelDisplayDate.getValue() : null;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                LiveData<java.lang.String> viewModelNoteFromFacility = null;
                if (viewModel != null) {
                    viewModelNoteFromFacility = viewModel.getNoteFromFacility();
                }
                updateLiveDataRegistration(10, viewModelNoteFromFacility);
                viewModelNoteFromFacilityGetValue = (viewModelNoteFromFacility != null) ? viewModelNoteFromFacility.getValue() : null;
                // Only a non-null check is made here, so an empty note still gives mboundView9 and
                // mboundView10 a true visibility flag.
                viewModelNoteFromFacilityIsNotNull = viewModelNoteFromFacilityGetValue != null;
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowUrlGuestButton = null;
                if (viewModel != null) {
                    viewModelShouldShowUrlGuestButton = viewModel.getShouldShowUrlGuestButton();
                }
                updateLiveDataRegistration(11, viewModelShouldShowUrlGuestButton);
                viewModelShouldShowUrlGuestButtonGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowUrlGuestButton != null ? viewModelShouldShowUrlGuestButton.getValue() : null);
            }
            // 0x7000 is 0x1000 | 0x2000 | 0x4000, which is the cancel-button bit plus the two
            // refresh-all bits.
            if ((dirtyFlags & 0x7000L) != 0) {
                LiveData<java.lang.Boolean> viewModelShouldShowCancelButton = null;
                if (viewModel != null) {
                    viewModelShouldShowCancelButton = viewModel.getShouldShowCancelButton();
                }
                updateLiveDataRegistration(12, viewModelShouldShowCancelButton);
                viewModelShouldShowCancelButtonGetValue = ViewDataBinding.safeUnbox(viewModelShouldShowCancelButton != null ? viewModelShouldShowCancelButton.getValue() : null);
            }
        }
        // The apply phase reuses the same masks as the read phase, so a view is only touched when
        // its value was recomputed in this pass. Untouched views keep their last state.
        if ((dirtyFlags & 0x7000L) != 0) {
            BindingAdapters.visible(this.buttonCancel, viewModelShouldShowCancelButtonGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            BindingAdapters.visible(this.buttonPayment, viewModelShouldShowPaymentButtonGetValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            BindingAdapters.visible(this.buttonQRCode, viewModelShouldShowQRCodeButtonGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            BindingAdapters.visible(this.buttonUrlClub, viewModelShouldShowUrlClubButtonGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            BindingAdapters.visible(this.buttonUrlGuest, viewModelShouldShowUrlGuestButtonGetValue);
        }
        // A single booking read feeds four view updates: the facility name, the project name with
        // its visibility flag, and the booking note in mboundView6.
        if ((dirtyFlags & 0x6008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelBookingFacilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBookingProjectName);
            BindingAdapters.visible(this.mboundView2, viewModelBookingProjectNameIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelBookingNote);
        }
        // The label view mboundView9 and the note view mboundView10 share one flag, so they move
        // together. The note's text is set in the same step.
        if ((dirtyFlags & 0x6400L) != 0) {
            BindingAdapters.visible(this.mboundView10, viewModelNoteFromFacilityIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelNoteFromFacilityGetValue);
            BindingAdapters.visible(this.mboundView9, viewModelNoteFromFacilityIsNotNull);
        }
        // The color is applied separately from the note text because it depends on isUnpaidStatus
        // (0x10), not noteFromFacility (0x400). A status change recolors the note without
        // re-reading it.
        if ((dirtyFlags & 0x6010L) != 0) {
            this.mboundView10.setTextColor(viewModelIsUnpaidStatusTextColor);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            BindingAdapters.visible(this.mboundView14, viewModelIsCancelingGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            BindingAdapters.visible(this.mboundView15, viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDisplayDateGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDisplayTimeRangeGetValue);
        }
        // Both views follow shouldShowNote, even though mboundView6's text comes from the booking
        // group (0x6008). Text and visibility can therefore update in different passes.
        if ((dirtyFlags & 0x6002L) != 0) {
            BindingAdapters.visible(this.mboundView5, viewModelShouldShowNoteGetValue);
            BindingAdapters.visible(this.mboundView6, viewModelShouldShowNoteGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shouldShowQRCodeButton
        flag 1 (0x2L): viewModel.shouldShowNote
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel.booking
        flag 4 (0x10L): viewModel.isUnpaidStatus
        flag 5 (0x20L): viewModel.shouldShowUrlClubButton
        flag 6 (0x40L): viewModel.displayTimeRange
        flag 7 (0x80L): viewModel.shouldShowPaymentButton
        flag 8 (0x100L): viewModel.isCanceling
        flag 9 (0x200L): viewModel.displayDate
        flag 10 (0x400L): viewModel.noteFromFacility
        flag 11 (0x800L): viewModel.shouldShowUrlGuestButton
        flag 12 (0x1000L): viewModel.shouldShowCancelButton
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.isUnpaidStatus is false
        flag 16 (0x10000L): viewModel.isUnpaidStatus is true
    flag mapping end*/
}
