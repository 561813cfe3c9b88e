/*
 * Binds a facility options screen to a FacilityOptionsViewModel. Eight LiveData values from the
 * view model (remaining quota, start and end time texts, spinner position, facility, date text,
 * note and pricing) fill the toolbar title and the text views. In the other direction, the note
 * field and the end-time spinner write user edits back into the view model's note and
 * selected-position LiveData. A change to an observed LiveData, a new view model or invalidateAll
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits and refreshes only the views whose mask matches: bits 0x1 to 0x80 follow local field slots
 * 0 to 7, 0x100 marks a new view model and 0x200 a full rebind.
 */
package vc.siriventures.facility_booking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import vc.siriventures.facility_booking.BR;
import vc.siriventures.facility_booking.R;

/**
 * The parent class holds the public view fields and mViewModel. This class adds the views that
 * only binding expressions write to, the dirty-bit bookkeeping and the update logic in
 * executeBindings.
 */
public class FragmentFacilityOptionsBindingImpl extends FragmentFacilityOptionsBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 18 of the bindings array. Slots 1 to 10 hold the views that
        // carry binding expressions, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.container, 14);
        sViewsWithIds.put(R.id.spinner, 15);
        sViewsWithIds.put(R.id.listQuestion, 16);
        sViewsWithIds.put(R.id.layoutSummary, 17);
        sViewsWithIds.put(R.id.buttonBook, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bound views kept only here, not in the parent: project name, selected date, note editor and
     * summary.
     */
    @NonNull
    private final android.widget.TextView textProjectName;
    @NonNull
    private final android.widget.TextView textSelectedDate;
    @NonNull
    private final TextInputEditText editNote;
    @NonNull
    private final TextView textSummary;
    // Inverse Binding Event Handlers
    private InverseBindingListener noteTextAttrChanged = new InverseBindingListener() {
        // Runs when the note text changes. It reads the current text as a String and stores it in
        // the note LiveData, and does nothing when the view model or its note LiveData is null.
        // Because slot 6 observes that LiveData, storing the value marks bit 0x40, so the note is
        // read again on the next pass.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.getNote()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editNote);
            // viewModel
            vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNote()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNote = null;
            // viewModel.getNote() != null
            boolean viewModelNoteJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelNote = viewModel.getNote();

                viewModelNoteJavaLangObjectNull = (viewModelNote) != (null);
                if (viewModelNoteJavaLangObjectNull) {
                    viewModelNote.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the end-time spinner. On each selection change it copies
     * getSelectedItemPosition into the view model's selected-position LiveData, skipping when the
     * view model or that LiveData is null. The LiveData is observed in slot 3, so the write marks
     * bit 0x8 and the spinner is set from it again on the next pass.
     */
    private InverseBindingListener spinnerTimeEndSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the selected spinner position back into viewModel.getSelectedItemPosition()
            int callbackArg_0 = spinnerTimeEnd.getSelectedItemPosition();
            // viewModel.getSelectedItemPosition()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedItemPosition = null;
            // viewModel
            vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSelectedItemPosition() != null
            boolean viewModelSelectedItemPositionJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelectedItemPosition = viewModel.getSelectedItemPosition();

                viewModelSelectedItemPositionJavaLangObjectNull = (viewModelSelectedItemPosition) != (null);
                if (viewModelSelectedItemPositionJavaLangObjectNull) {
                    viewModelSelectedItemPosition.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x200, so
     * the first pass is a full one. Every read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree into a 19-slot array (0 to 18) before the private
     * constructor casts each slot to its view type.
     */
    public FragmentFacilityOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFacilityOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count: one slot per LiveData that updateLiveDataRegistration
        // uses (0 to 7) and that onFieldChange switches over. Observing another LiveData needs a
        // higher count, a new dirty bit and a new case.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.Spinner) bindings[15]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[12]
            );
        // Clearing the tag each bound view carried for lookup leaves that tag free once the view
        // is cached.
        this.collapsingToolbarLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textProjectName = (android.widget.TextView) bindings[2];
        this.textProjectName.setTag(null);
        this.textSelectedDate = (android.widget.TextView) bindings[3];
        this.textSelectedDate.setTag(null);
        this.editNote = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.editNote.setTag(null);
        this.textSummary = (android.widget.TextView) bindings[8];
        this.textSummary.setTag(null);
        this.spinnerTimeEnd.setTag(null);
        this.textPricePerTimeUnit.setTag(null);
        this.textQuota.setTag(null);
        this.textTimeEnd.setTag(null);
        this.textTimeStart.setTag(null);
        // setRootTag lets a later bind on the same root find this binding. invalidateAll comes
        // last so that the first rebind only runs once every view field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x200 matches every mask in executeBindings, so no pending bit
        // is lost, and it is the only bit that reattaches the two inverse listeners.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised by a LiveData change that has
            // not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id leaves the binding untouched and returns
        // false, telling the caller that the variable does not belong to this layout. An object of
        // the wrong class fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel ViewModel) {
        // The field is written before bit 0x100 is raised, so the rebind reads the new view model.
        // 0x100 is part of every per-slot mask (0x301 to 0x380), so all eight LiveData are fetched
        // again and re-registered. With a null view model every bound text gets null and the
        // spinner gets position 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's own bindable viewModel property; this is separate
        // from the rebind request that follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observer callback by the slot given to updateLiveDataRegistration: 0 quota, 1
        // start time, 2 end time, 3 spinner position, 4 facility, 5 date, 6 note, 7 pricing. The
        // result says whether a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayRemainingQuota((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplaySelectedStartTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplaySelectedEndTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedItemPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFacility((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility>) object, fieldId);
            case 5 :
                return onChangeViewModelDisplaySelectedDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelNote((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPricing((androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplayRemainingQuota(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayRemainingQuota, int fieldId) {
        // Only a whole-value notification (BR._all) marks this LiveData dirty, with bit 0x1 for
        // slot 0. Other field ids return false. The handlers below follow the same pattern with
        // bits 0x2 to 0x80 for slots 1 to 7.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySelectedStartTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplaySelectedStartTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySelectedEndTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplaySelectedEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItemPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedItemPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFacility(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> ViewModelFacility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySelectedDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplaySelectedDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPricing(androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing> ViewModelPricing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing mDirtyFlags under the lock means a change that arrives while views
        // are updating sets fresh bits and gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, false or 0. A read block that is skipped leaves its values
        // that way, but its view update below is skipped as well, because each update group tests
        // the same mask as the block that computes its inputs.
        java.lang.String facilityName = null;
        java.lang.String viewModelDisplayRemainingQuotaGetValue = null;
        boolean viewModelDisplayRemainingQuotaJavaLangObjectNull = false;
        java.lang.String viewModelFacilityProjectName = null;
        java.lang.String viewModelPricingBookingDetailToString = null;
        java.lang.String viewModelNoteGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplaySelectedEndTime = null;
        java.lang.String viewModelDisplaySelectedDateGetValue = null;
        java.lang.String viewModelDisplaySelectedStartTimeGetValue = null;
        java.lang.String viewModelFacilityPricingMessage = null;
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Pricing> viewModelPricing = null;
        int viewModelSelectedItemPositionJavaLangObjectNullJavaLangIntegerSafeUnboxViewModelSelectedItemPositionGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedItemPosition = null;
        java.lang.Integer viewModelSelectedItemPositionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayRemainingQuota = null;
        vc.siriventures.facility_booking.model.Pricing viewModelPricingValue = null;
        boolean viewModelPricingJavaLangObjectNull = false;
        java.lang.String viewModelPricingBookingDetail = null;
        boolean viewModelPricingBookingDetailJavaLangObjectNull = false;
        boolean viewModelFacilityProjectNameJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplaySelectedDate = null;
        java.lang.String viewModelDisplaySelectedEndTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplaySelectedStartTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNote = null;
        androidx.lifecycle.LiveData<vc.siriventures.facility_booking.model.Facility> viewModelFacility = null;
        vc.siriventures.facility_booking.model.Facility viewModelFacilityValue = null;
        boolean viewModelFacilityJavaLangObjectNull = false;
        vc.siriventures.facility_booking.model.Project viewModelFacilityProject = null;
        boolean viewModelFacilityProjectJavaLangObjectNull = false;
        vc.siriventures.facility_booking.model.Pricing viewModelFacilityPricing = null;
        boolean viewModelFacilityPricingJavaLangObjectNull = false;
        vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel viewModel = mViewModel;

        // 0x3ff is the union of all ten bits; with none set, the whole read phase is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 combines the quota bit 0x1, the new-view-model bit 0x100 and the full-rebind
            // bit 0x200. Example: if only the note changed, dirtyFlags is 0x40 and 0x40 & 0x301 is
            // 0, so the quota is neither read nor re-registered and textQuota keeps its text.
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDisplayRemainingQuota()
                    viewModelDisplayRemainingQuota = viewModel.getDisplayRemainingQuota();
                }
                // Ties slot 0 to the quota LiveData the view model holds now (null when there is
                // no view model), so later changes of that LiveData arrive as case 0.
                updateLiveDataRegistration(0, viewModelDisplayRemainingQuota);


                if (viewModelDisplayRemainingQuota != null) {
                    // read viewModel.getDisplayRemainingQuota().getValue()
                    viewModelDisplayRemainingQuotaGetValue = viewModelDisplayRemainingQuota.getValue();
                }


                // read viewModel.getDisplayRemainingQuota().getValue() != null
                viewModelDisplayRemainingQuotaJavaLangObjectNull = (viewModelDisplayRemainingQuotaGetValue) != (null);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDisplaySelectedStartTime()
                    viewModelDisplaySelectedStartTime = viewModel.getDisplaySelectedStartTime();
                }
                updateLiveDataRegistration(1, viewModelDisplaySelectedStartTime);


                if (viewModelDisplaySelectedStartTime != null) {
                    // read viewModel.getDisplaySelectedStartTime().getValue()
                    viewModelDisplaySelectedStartTimeGetValue = viewModelDisplaySelectedStartTime.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDisplaySelectedEndTime()
                    viewModelDisplaySelectedEndTime = viewModel.getDisplaySelectedEndTime();
                }
                updateLiveDataRegistration(2, viewModelDisplaySelectedEndTime);


                if (viewModelDisplaySelectedEndTime != null) {
                    // read viewModel.getDisplaySelectedEndTime().getValue()
                    viewModelDisplaySelectedEndTimeGetValue = viewModelDisplaySelectedEndTime.getValue();
                }
            }
            // safeUnbox turns a null Integer into 0. A missing value or a missing view model
            // therefore selects the first spinner item instead of throwing on unboxing.
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSelectedItemPosition()
                    viewModelSelectedItemPosition = viewModel.getSelectedItemPosition();
                }
                updateLiveDataRegistration(3, viewModelSelectedItemPosition);


                if (viewModelSelectedItemPosition != null) {
                    // read viewModel.getSelectedItemPosition().getValue()
                    viewModelSelectedItemPositionGetValue = viewModelSelectedItemPosition.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSelectedItemPosition().getValue())
                viewModelSelectedItemPositionJavaLangObjectNullJavaLangIntegerSafeUnboxViewModelSelectedItemPositionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedItemPositionGetValue);
            }
            // One facility value feeds four outputs: its name for the toolbar title, the project
            // name, whether that project name is non-null, and the pricing message. Each nested
            // object is null-checked in turn, so a null facility, project or pricing leaves the
            // dependent strings null and the project-name flag false.
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFacility()
                    viewModelFacility = viewModel.getFacility();
                }
                updateLiveDataRegistration(4, viewModelFacility);


                if (viewModelFacility != null) {
                    // read viewModel.getFacility().getValue()
                    viewModelFacilityValue = viewModelFacility.getValue();
                }


                // read viewModel.getFacility().getValue() != null
                viewModelFacilityJavaLangObjectNull = (viewModelFacilityValue) != (null);
                if (viewModelFacilityJavaLangObjectNull) {


                    // read viewModel.getFacility().getValue().getName()
                    facilityName = viewModelFacilityValue.getName();
                    // read viewModel.getFacility().getValue().getProject()
                    viewModelFacilityProject = viewModelFacilityValue.getProject();
                    // read viewModel.getFacility().getValue().getPricing()
                    viewModelFacilityPricing = viewModelFacilityValue.getPricing();
                }


                // read viewModel.getFacility().getValue().getProject() != null
                viewModelFacilityProjectJavaLangObjectNull = (viewModelFacilityProject) != (null);
                if (viewModelFacilityProjectJavaLangObjectNull) {


                    // read viewModel.getFacility().getValue().getProject().getName()
                    viewModelFacilityProjectName = viewModelFacilityProject.getName();
                }


                // read viewModel.getFacility().getValue().getPricing() != null
                viewModelFacilityPricingJavaLangObjectNull = (viewModelFacilityPricing) != (null);
                if (viewModelFacilityPricingJavaLangObjectNull) {


                    // read viewModel.getFacility().getValue().getPricing().getMessage()
                    viewModelFacilityPricingMessage = viewModelFacilityPricing.getMessage();
                }

                // read viewModel.getFacility().getValue().getProject().getName() != null
                viewModelFacilityProjectNameJavaLangObjectNull = (viewModelFacilityProjectName) != (null);
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDisplaySelectedDate()
                    viewModelDisplaySelectedDate = viewModel.getDisplaySelectedDate();
                }
                updateLiveDataRegistration(5, viewModelDisplaySelectedDate);


                if (viewModelDisplaySelectedDate != null) {
                    // read viewModel.getDisplaySelectedDate().getValue()
                    viewModelDisplaySelectedDateGetValue = viewModelDisplaySelectedDate.getValue();
                }
            }
            // Writing the note's value into editNote here, together with noteTextAttrChanged,
            // links editNote and the note LiveData in both directions.
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNote()
                    viewModelNote = viewModel.getNote();
                }
                updateLiveDataRegistration(6, viewModelNote);


                if (viewModelNote != null) {
                    // read viewModel.getNote().getValue()
                    viewModelNoteGetValue = viewModelNote.getValue();
                }
            }
            // The summary text is pricing.getBookingDetail().toString(). If the pricing value or
            // its booking detail is null, the text stays null.
            if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPricing()
                    viewModelPricing = viewModel.getPricing();
                }
                updateLiveDataRegistration(7, viewModelPricing);


                if (viewModelPricing != null) {
                    // read viewModel.getPricing().getValue()
                    viewModelPricingValue = viewModelPricing.getValue();
                }


                // read viewModel.getPricing().getValue() != null
                viewModelPricingJavaLangObjectNull = (viewModelPricingValue) != (null);
                if (viewModelPricingJavaLangObjectNull) {


                    // read viewModel.getPricing().getValue().getBookingDetail()
                    viewModelPricingBookingDetail = viewModelPricingValue.getBookingDetail();
                }


                // read viewModel.getPricing().getValue().getBookingDetail() != null
                viewModelPricingBookingDetailJavaLangObjectNull = (viewModelPricingBookingDetail) != (null);
                if (viewModelPricingBookingDetailJavaLangObjectNull) {
                    // read viewModel.getPricing().getValue().getBookingDetail().toString()
                    viewModelPricingBookingDetailToString = viewModelPricingBookingDetail.toString();
                }
            }
        }
        // View updates start here. Each group runs only under the mask that computed its values
        // above; for example, a facility change (0x10) retitles the toolbar and resets both the
        // project name and the price text.
        if ((dirtyFlags & 0x310L) != 0) {
            this.collapsingToolbarLayout.setTitle(facilityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textProjectName, viewModelFacilityProjectName);
            // Visibility follows whether the project name is non-null, not whether it is empty.
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.textProjectName, (viewModelFacilityProjectNameJavaLangObjectNull));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPricePerTimeUnit, viewModelFacilityPricingMessage);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSelectedDate, viewModelDisplaySelectedDateGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNote, viewModelNoteGetValue);
        }
        // Only a full rebind (0x200 from invalidateAll) attaches the text watcher and the
        // item-selected listener that carry edits back to the view model. A new view model does
        // not reattach them; they read mViewModel each time they fire, so they follow the new view
        // model anyway.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteTextAttrChanged);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerTimeEnd, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerTimeEndSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSummary, viewModelPricingBookingDetailToString);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Example: a position LiveData holding 3 selects item 3; one holding null selects item
            // 0 after safeUnbox.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerTimeEnd, viewModelSelectedItemPositionJavaLangObjectNullJavaLangIntegerSafeUnboxViewModelSelectedItemPositionGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textQuota, viewModelDisplayRemainingQuotaGetValue);
            // textQuota is visible only when the quota text is non-null.
            vc.siriventures.facility_booking.utils.BindingAdapters.visible(this.textQuota, (viewModelDisplayRemainingQuotaJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTimeEnd, viewModelDisplaySelectedEndTimeGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTimeStart, viewModelDisplaySelectedStartTimeGetValue);
        }
    }
}
