package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeContract
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodePresenter
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeVerifyActivity
import com.brabetix.homeservice.ui.home.HomeContract
import com.brabetix.homeservice.ui.home.HomePresenter
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarFragment
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityContract
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationContract
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetContract
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListFragment
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingFragment

import org.koin.dsl.module

val homeFixingModule = module {
    // Each scope is keyed to its screen type, so a scoped presenter lives as long as that screen's
    // scope and a new instance comes with each new scope.
    scope<HomeFixingFragment> { homeFixingTypeScope() }
    scope<HomefixingDetailFragment> { homefixingDetailScope() }
    scope<HomefixingCalendarFragment> { homefixingCalendarScope() }
    scope<HomefixingHistoryActivity> { homefixingHistoryScope() }
    scope<HomefixingHistoryFragment> { homefixingHistoryFragmentScope() }
    scope<HomefixingQuestionnaireActivity> { homefixingQuestionnaireScope() }
    scope<WorksheetDetailFragment> {
        // Built from the parameters passed when the presenter is resolved (it.get()), so the
        // fragment must supply a parameter of the needed type; resolving without one fails at
        // runtime.
        scoped<WorksheetContract.Presenter> { worksheetDetailPresenter(it.get()) }
    }
    scope<QuotationFragment> {
        scoped<QuotationContract.Presenter> { QuotationPresenter(get()) }
    }
    scope<HomefixingHistoryDetailActivity> {
        scoped<HomefixingHistoryDetailActivityContract.Presenter> { HomefixingHistoryDetailActivityPresenter(get()) }
    }
    scope<WorksheetListFragment> {
        worksheetListScope()
    }
}

val homeModule = module {
    // A factory, not a scoped binding: every resolution builds a new HomePresenter, so two holders
    // never share one.
    factory<HomeContract.Presenter> {
        // Takes three dependencies from the container; each must be declared in a loaded module or
        // resolution fails at runtime.
        HomePresenter(get(), get(), get())
    }

    // scope
    scope<InviteCodeVerifyActivity> {
        // Needs nothing from the container, so it resolves even when no other module is loaded.
        scoped<InviteCodeContract.Presenter> { InviteCodePresenter() }
    }
}
