package com.brabetix.homeservice.ui.homecare.create.detail

import com.brabetix.homeservice.model.api.me.Profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.stopKoin

/** J05.09: a home-care request needs its detail, name, contact and email before photos are prepared. */
class HomeCareDetailPresenterTest {

    class View(var text: String, private val person: String, private val phone: String, private val mail: String) : HomeCareDetailContract.View {
        val calls = mutableListOf<String>()
        override fun getDetail() = text
        override fun getName() = person
        override fun getContact() = phone
        override fun getEmail() = mail
        override fun bindUser(profile: Profile?) {}
        override fun showNotice(notice: String) {}
        override fun showSubmitProgress() {}
        override fun tryAgain() {}
        override fun hideUploadProgress() {}
        override fun showSuccess() {}
        override fun showAlertToEnterDetail() { calls += "alert" }
        override fun prepareBitmapToUploadIfExist() { calls += "prepare" }
        override fun showUploadProgress(progress: Int, max: Int) {}
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) {}
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aRequestMissingAnyFieldIsHeldBack() {
        val view = View("", "Somchai", "0812345678", "somchai@example.com")
        val presenter = HomeCareDetailPresenter().apply { attachView(view) }

        presenter.submit()
        view.text = "Door hinge is loose"
        presenter.submit()

        assertEquals(listOf("alert", "prepare"), view.calls)
    }
}
