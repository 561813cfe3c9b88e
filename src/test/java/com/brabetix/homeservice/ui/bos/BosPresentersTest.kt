package com.brabetix.homeservice.ui.bos

import com.brabetix.homeservice.data.repository.bos.BosRepositoryImpl
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.bos.detail.BosDetailContract
import com.brabetix.homeservice.ui.bos.detail.BosDetailPresenter
import com.brabetix.homeservice.ui.bos.type.BosTypeContract
import com.brabetix.homeservice.ui.bos.type.BosTypePresenter
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.commercial.retrofit
import com.brabetix.homeservice.ui.homefixing.HomefixingBackend.Recorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** J07.08: a common-area issue, its job type, the fields it needs, and where it is sent. */
@RunWith(RobolectricTestRunner::class)
class BosPresentersTest {

    private val server = BackendServer.start()
    private val repository = BosRepositoryImpl(retrofit().build(server.baseUrl()))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aCommonAreaIssueNeedsFloorAndAreaAndGoesToTheCommonAreaDesk() {
        val types = Recorder(BosTypeContract.View::class.java)
        BosTypePresenter(repository).apply {
            attachView(types.view); init("u1"); start()
            awaitMain { "bindJobTypes" in types.names() }
            selectAreaType(BosActivity.TYPE_FACILITY)
            @Suppress("UNCHECKED_CAST") selectJobType((types.args("bindJobTypes")[0] as List<BosMenu>)[1])
        }
        val (area, jobType) = types.args("launchBosDetail")
        assertEquals(BosActivity.TYPE_FACILITY to "bos-light", area to (jobType as BosMenu).id)

        val form = mutableMapOf<String, Any?>("getDetail" to "Lamp out", "getName" to "Lobby light", "getContact" to "0812345678", "getArea" to "Lobby")
        val view = Recorder(BosDetailContract.View::class.java, form)
        val presenter = BosDetailPresenter(repository).apply { attachView(view.view); init("u1", area as Int, jobType); submit() }
        form["getFloor"] = "1"
        presenter.submit()
        presenter.createRequest(listOf())
        awaitMain { "showSuccess" in view.names() }
        assertEquals(listOf("showAlertToEnterDetail", "prepareBitmapToUploadIfExist", "showSuccess"),
            view.names().filter { it.startsWith("showA") || it.startsWith("prepare") || it == "showSuccess" })
        val sent = server.requests("POST", "me/units/{u}/partners/plus/bos/issue/common-area").single().json()!!.asJsonObject
        assertEquals(listOf("bos-light", "Lobby", "1"), listOf(sent["typeId"].asString, sent["zone"].asString, sent["floor"].asString))
    }
}
