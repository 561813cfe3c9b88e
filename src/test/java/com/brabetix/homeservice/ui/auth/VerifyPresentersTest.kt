/*
 * Feeds citizen IDs and invite codes to their presenters and checks which view callback each
 * backend answer leads to. The possible outcomes are register with a customer id, login with a
 * provider and a registered e-mail or name, the help dialog, or the backend's error code. Each
 * helper builds a new presenter and view for every input, clears calls, waits for the first
 * callback and returns a copy of the list. Every outcome is then a single string that the tests
 * compare.
 */
package com.brabetix.homeservice.ui.auth

import com.brabetix.homeservice.ui.auth.federatiallogin.LoginFragment
import com.brabetix.homeservice.ui.auth.idcard.CitizenIDVerifyContract
import com.brabetix.homeservice.ui.auth.idcard.CitizenIDVerifyPresenter
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeContract
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodePresenter
import com.brabetix.homeservice.ui.base.BaseView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The citizen-ID and invite-code checks and where each answer of the backend stand-in leads. */
@RunWith(RobolectricTestRunner::class)
class VerifyPresentersTest {

    private lateinit var server: BackendServer
    private val calls = Calls()

    private abstract inner class Screen : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) = calls.add("error:$message")
        fun showLoading() {}
        fun hideLoading() {}
        // Both contracts route to register and login, so these recorders live in the shared base,
        // and each outcome reads as "register:<id>" or "login:<provider>:<email or name>".
        fun launchRegisterScreen(customerId: String) = calls.add("register:$customerId")
        fun launchLoginScreen(provider: String?, registeredWithEmailOrName: String?) = calls.add("login:$provider:$registeredWithEmailOrName")
    }

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun citizenId(id: String): List<String> {
        calls.list.clear()
        val presenter = CitizenIDVerifyPresenter()
        presenter.attachView(object : Screen(), CitizenIDVerifyContract.View {
            override fun showPleaseEnterCitizenId() = calls.add("empty")
            override fun showHelpDialog() = calls.add("help")
        })
        presenter.verifyCitizenID(id)
        // An empty ID is reported synchronously, so only non-empty IDs wait for the backend's
        // reply.
        if (id.isNotEmpty()) awaitMain { calls.list.isNotEmpty() }
        // The list is copied because the next helper call clears calls in place.
        return calls.list.toList()
    }

    private fun inviteCode(code: String): List<String> {
        calls.list.clear()
        val presenter = InviteCodePresenter()
        // The invite-code view adds nothing to Screen, because all of its outcomes arrive through
        // register, login or showError.
        presenter.attachView(object : Screen(), InviteCodeContract.View {})
        presenter.verifyInviteCode(code)
        awaitMain { calls.list.isNotEmpty() }
        return calls.list.toList()
    }

    @Test
    fun citizenIdLeadsToRegisterLoginOrHelp() {
        assertEquals(listOf("empty"), citizenId(""))
        // Dashed and spaced spellings of the same digits must lead to the same customer.
        assertEquals(listOf("register:CUST-0002"), citizenId("1-1017-00000-01-1"))
        assertEquals(listOf("register:CUST-0002"), citizenId("1 1017 00000 01 1"))
        assertEquals(listOf("login:${LoginFragment.EMAIL}:somchai@example.com"), citizenId("3100600000019"))
        assertEquals(listOf("login:${LoginFragment.FACEBOOK}:Malee Suksan"), citizenId("AA1234567"))
        assertEquals(listOf("help"), citizenId("9999999999999"))
        // The lookup puts the ID straight into the path, filling the {id} segment of the route.
        assertEquals("customers/verify/citizen/9999999999999", server.requests("GET", "customers/verify/citizen/{id}").last().path)
    }

    @Test
    fun inviteCodeLeadsToRegisterLoginOrTheBackendErrorCode() {
        // The POST body must carry the code with its dashes and space removed, as the next
        // assertion checks on the recorded request.
        assertEquals(listOf("register:CUST-0003"), inviteCode("BRBX-2024-INVITE A1B2C3D4E5F"))
        assertEquals("BRBX2024INVITEA1B2C3D4E5F",
                server.requests("POST", "customers/verify/code").last().json()!!.asJsonObject["inviteCode"].asString)
        assertEquals(listOf("login:${LoginFragment.GOOGLE}:somchai@example.com"), inviteCode("BRBX2024INVITEG6H7J8K9L0M"))
        // An unknown code shows the backend's error code itself through showError.
        assertEquals(listOf("error:404_INVITE_CODE_NOT_FOUND"), inviteCode("BRBX2024INVITEXXXXXXXXXXX"))
    }
}
