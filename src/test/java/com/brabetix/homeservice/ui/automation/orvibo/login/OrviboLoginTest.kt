package com.brabetix.homeservice.ui.automation.orvibo.login

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.data.repository.orvibo.OrviboRepository
import com.brabetix.homeservice.model.database.orvibo.OrviboHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Orvibo login: once the account logs in, the progress goes and home control opens. */
@RunWith(RobolectricTestRunner::class)
class OrviboLoginTest {
    /**
     * Shared by the fake view, which appends to it, and the assertion, which compares it whole.
     */
    private val calls = mutableListOf<String>()

    /** An account that logs in at once; nothing else is asked of it. */
    private val repository = object : OrviboRepository {
        // onSuccess runs synchronously inside login, so the whole sequence ends before login
        // returns and the assertion needs no waiting.
        override fun login(username: String, password: String, onSuccess: () -> Unit, onError: (String) -> Unit) = onSuccess()
        override fun isLoggedIn() = TODO()
        override fun toggleSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit) = TODO()
        override fun getCurrentFamilyId() = TODO()
        override fun switchFamily(familyId: String, onSuccess: () -> Unit) = TODO()
        override fun dimmingLight(hubId: String, deviceId: String, progress: Int, onSuccess: () -> Unit) = TODO()
        override fun activateScene(hubId: String, sceneId: String, onSuccess: () -> Unit) = TODO()
        override fun logout() = TODO()
        override fun turnOnSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit) = TODO()
        override fun turnOffSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit) = TODO()
        override fun getPasswordMD5() = TODO()
        override fun getOrviboHome(unitId: String): LiveData<OrviboHome?> = TODO()
        override suspend fun insertOrviboHome(home: OrviboHome) = TODO()
        override suspend fun updateFamilyId(unitId: String, familyId: String) = TODO()
        override suspend fun deleteOrviboHome(unitId: String) = TODO()
    }

    private val view = object : OrviboLoginContract.View {
        override fun showLoading() { calls += "showLoading" }
        override fun hideLoading() { calls += "hideLoading" }
        override fun launchOrviboHomeControl() { calls += "launchOrviboHomeControl" }
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        // An error would add showError to calls and break the expected list.
        override fun showError(message: String) { calls += "showError" }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aLoginWithoutAUnitStillOpensHomeControl() {
        // The unit argument is null. The expected order is the loading shown, then hidden, then
        // home control launched, with no error between.
        OrviboLoginPresenter(repository).apply { attachView(view) }.login(null, "somchai", "secret")
        assertEquals(listOf("showLoading", "hideLoading", "launchOrviboHomeControl"), calls)
    }
}
