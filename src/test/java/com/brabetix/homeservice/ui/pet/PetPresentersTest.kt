/*
 * Runs each pet presenter with PetRepositoryImpl over a Retrofit PetService that talks to the
 * backend server, and drives the transfer, detail and edit activities for the on-screen parts.
 * setUp swaps both the Rx io and main schedulers for trampoline. Every repository call then
 * finishes inside the presenter call, so the shared calls list can be asserted straight after.
 * Each view extends the inner Recorder, which logs showError as an "error:" entry next to the
 * entries each test's own overrides add. Changes a test makes are read back through the server's
 * get and requests, or through the repository itself.
 */
package com.brabetix.homeservice.ui.pet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.pet.edit.PetEditActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.ui.texts
import com.brabetix.homeservice.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.auth.PetService
import com.brabetix.homeservice.data.repository.pet.PetRepositoryImpl
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.model.api.pet.PetMove
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.pet.cardList.PetCardListContract
import com.brabetix.homeservice.ui.pet.cardList.PetCardListPresenter
import com.brabetix.homeservice.ui.pet.detail.PetDetailActivity
import com.brabetix.homeservice.ui.pet.detail.PetDetailContract
import com.brabetix.homeservice.ui.pet.detail.PetDetailPresenter
import com.brabetix.homeservice.ui.pet.edit.PetEditContract
import com.brabetix.homeservice.ui.pet.edit.PetEditPresenter
import com.brabetix.homeservice.ui.pet.register.PetRegisterContract
import com.brabetix.homeservice.ui.pet.register.PetRegisterPresenter
import com.brabetix.homeservice.ui.pet.transfer.PetTransferActivity
import com.brabetix.homeservice.ui.pet.transfer.PetTransferContract
import com.brabetix.homeservice.ui.pet.transfer.PetTransferPresenter
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The pet presenters with the real repository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PetPresentersTest {

    private lateinit var server: BackendServer
    private lateinit var repository: PetRepositoryImpl
    /**
     * View callbacks in call order; each test asserts on the whole list, so both the order and the
     * absence of extra calls count.
     */
    private val calls = mutableListOf<String>()

    /**
     * Inner so that showError can append to calls; abstract because each test adds its own
     * contract's members.
     */
    private abstract inner class Recorder : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) { calls += "error:$message" }
    }

    @Before
    fun setUp() {
        // Without trampoline, work subscribed on io would finish on another thread after the
        // assertions had run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = BackendServer.start()
        // NullOnEmptyConverterFactory is added before Gson, and Retrofit asks converter factories
        // in order, so it gets the first look at each body.
        repository = PetRepositoryImpl(Retrofit.Builder().baseUrl(server.baseUrl())
            .addConverterFactory(NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(PetService::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        // Resetting keeps the scheduler overrides from leaking into other test classes in the same
        // JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        stopKoin()
    }

    /**
     * Reads the server's whole pet list and keeps, in server order, the names of one unit's pets.
     */
    private fun petsOf(unitId: String): List<String> = server.get("pet/me/pets").asJsonObject.getAsJsonArray("data")
        .filter { it.asJsonObject["unitId"].asString == unitId }.map { it.asJsonObject["name"].asString }

    @Test
    fun cardListShowsTheUnitsPetsAndComparesWithEveryUnitBeforeRegistering() {
        val presenter = PetCardListPresenter(repository)
        presenter.attachView(object : Recorder(), PetCardListContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData(data: ArrayList<PetList>) { calls += "cards:" + data.map { it.petId } }
            override fun comparePetList(petUnitSelect: ArrayList<PetList>, petUnitAll: ArrayList<PetList>) {
                calls += "compare:" + petUnitSelect.map { it.petId } + petUnitAll.map { it.petId }
            }
        })
        presenter.init("unit-a101")
        // fetch(true) binds the unit's cards. fetch(false) hands over the unit's pets and every
        // pet to compare: here Milo alone against Milo and Luna.
        presenter.fetch(true)
        presenter.fetch(false)
        assertEquals(listOf("cards:[pet-milo]", "compare:[pet-milo][pet-milo, pet-luna]"), calls)
    }

    @Test
    fun detailShowsTheChosenPetAndTheRefusalOfAnUnknownOne() {
        val presenter = PetDetailPresenter(repository)
        presenter.attachView(object : Recorder(), PetDetailContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData(data: PetDetail) { calls += "detail:" + data.profile.name + data.profile.vaccines }
        })
        presenter.init("unit-a101", "pet-milo")
        presenter.fetch()
        // Re-initialising the same presenter switches the pet; the unknown id ends in showError
        // rather than a bind.
        presenter.init("unit-a101", "pet-none")
        presenter.fetch()
        assertEquals(listOf("detail:Milo[Rabies, DHPP]", "error:No such pet"), calls)
    }

    @Test
    fun transferMovesTheSelectedPetsAndShowsTheRefusal() {
        // On the screen, Luna picked: Submit goes with the area it hides, so the move can't be sent twice.
        val screen = submitLunasTransfer()
        // Submit is hidden straight after the tap, so a second tap can't send the move again.
        assertFalse(screen.findViewById<View>(R.id.buttonSubmit).isShown)
        // Polls until the screen closes once the move has been accepted.
        waitUntil { screen.isFinishing }
        assertEquals(1, server.requests("POST", "pet/units/{unitId}/pets/move").size)
        val presenter = PetTransferPresenter(repository)
        presenter.attachView(object : Recorder(), PetTransferContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun movePetComplete() { calls += "moved" }
        })
        presenter.init("unit-a101")
        // An empty move list is refused through showError, and movePetComplete is never called.
        presenter.petMoveList = PetMove(listOf())
        presenter.movePet()
        assertEquals(listOf("error:No pet to move"), calls)
        assertEquals(listOf("Milo", "Luna"), petsOf("unit-a101"))
        // blockingFirst returns at once here, since the trampoline schedulers make the call
        // synchronous.
        assertEquals("99/101 Building A, Floor 1", repository.getPetDetail("unit-a101", "pet-luna").blockingFirst().data.profile.address)
    }

    @Test
    fun transferRefusedOnceCanBeSentAgain() {
        // From here every move request gets a 503 error, so the screen has to come back to a state
        // that can retry.
        server.on("POST", "pet/units/{unitId}/pets/move") { _, _, _ -> BackendServer.error(503, "UNAVAILABLE", "Please try again") }
        val submit = submitLunasTransfer().findViewById<View>(R.id.buttonSubmit)
        // Submit reappears once the refusal arrives; there was still only one request, and the
        // button is enabled for another try.
        waitUntil { submit.isShown }
        assertEquals(1, server.requests("POST", "pet/units/{unitId}/pets/move").size)
        assertTrue(submit.isShown && submit.isEnabled)
    }

    /** The transfer screen of unit A101 with Luna picked and Submit tapped. */
    private fun submitLunasTransfer(): PetTransferActivity {
        val screen = screenShows(PetTransferActivity::class.java, {
            putExtra("UNIT_ID", "unit-a101")
            // The pets offered for transfer arrive as a parcelable list; with only Luna in it,
            // tapping "Luna" selects her.
            putParcelableArrayListExtra("PET_LIST", arrayListOf(PetList(petId = "pet-luna", name = "Luna")))
        }, "Luna")
        tapShown(screen.window.decorView, "Luna")
        screen.findViewById<View>(R.id.buttonSubmit).performClick()
        return screen
    }

    @Test
    fun registrationSendsTheFormWithItsCardColourAndReportsAMissingBreed() {
        val presenter = PetRegisterPresenter(repository)
        presenter.attachView(object : Recorder(), PetRegisterContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindDataOnViewPager(data: PetSetting) { calls += "types:" + data.petTypes.size }
            override fun createComplete() { calls += "created" }
        })
        presenter.init("unit-b205", "MY_PET")
        // Loads the settings for unit-b205 and MY_PET, whose four pet types are bound.
        presenter.fetch()
        // The whole form is set on the presenter's field directly rather than read from a view.
        presenter.mCreatePet = PetCreate(petTypeId = "type-cat", petBreedId = "breed-siamese", imageUrl = "http://x/kitty.jpg",
            name = "Kitty", birthdate = "2023-02-01T00:00:00.000Z", weight = 3.5, petSexId = "sex-female",
            petCardColorId = "color-green", vaccines = arrayListOf(PetCreate.VaccineHistoryList("vac-fvrcp", "")))
        presenter.createPet()
        // The second create has its breed id blanked; it ends in showError, and petsOf below shows
        // only one pet was added.
        presenter.mCreatePet = presenter.mCreatePet.copy(petBreedId = "")
        presenter.createPet()
        assertEquals(listOf("types:4", "created", "error:petBreedId is required"), calls)
        // first() is the accepted request; the body carries the card colour under the key
        // PetCardColorId, capital P included.
        val sent = server.requests("POST", "pet/units/{unitId}/pets").first().json().asJsonObject
        assertEquals("color-green", sent["PetCardColorId"].asString)
        assertEquals("vac-fvrcp", sent["vaccines"].asJsonArray[0].asJsonObject["vaccineId"].asString)
        assertEquals(listOf("Luna", "Kitty"), petsOf("unit-b205"))
        // The new pet is the last entry in the server's list; its detail gives back the vaccine
        // name FVRCP for the id vac-fvrcp.
        val kitty = server.get("pet/me/pets").asJsonObject.getAsJsonArray("data").last().asJsonObject["petId"].asString
        assertEquals(listOf("FVRCP"), repository.getPetDetail("unit-b205", kitty).blockingFirst().data.profile.vaccines)
    }

    @Test
    fun editChangesInformationAndCardColourThenDeletes() {
        val presenter = PetEditPresenter(repository)
        presenter.attachView(object : Recorder(), PetEditContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData(data: PetSetting) { calls += "setting" }
            override fun updateComplete() { calls += "updated" }
            override fun deleteComplete() { calls += "deleted" }
        })
        // Fetched synchronously through the repository and passed to init as the state the edit
        // starts from.
        val detail = repository.getPetDetail("unit-a101", "pet-milo").blockingFirst().data
        presenter.init("unit-a101", "pet-milo", "MY_PET", detail)
        presenter.fetch()
        val form = PetCreate(petBreedId = "breed-poodle", petBreed = "", name = "Max", birthdate = "2021-03-12T00:00:00.000Z",
            weight = 30.0, petSexId = "sex-male", isNeutered = true, imageUrl = "",
            vaccines = arrayListOf(PetCreate.VaccineHistoryList("vac-dhpp", ""), PetCreate.VaccineHistoryList("vac-fvrcp", "")))
        // The form is sent and then the colour on its own, two updates that give the two "updated"
        // entries.
        presenter.bindInfoForUpdate(form, listOf())
        presenter.updateCardColor("color-orange")
        // petBreed was sent empty, yet the presenter's detail now names the breed Poodle for
        // breed-poodle.
        assertEquals("Poodle", presenter.mPetDetail.card.petBreed)
        val stored = server.get("pet/details").asJsonObject.getAsJsonObject("pet-milo")
        assertEquals("Max", stored.getAsJsonObject("detail")["name"].asString)
        // The stored card holds a colour value, not the color-orange id that was sent.
        assertEquals("#FFA726", stored.getAsJsonObject("card")["petCardColor"].asString)
        assertEquals(listOf("setting", "updated", "updated"), calls)
        // The detail screen, reloaded after the edit, shows the new weight and the vaccines sent: Rabies removed, FVRCP added.
        val shown = screenShows(PetDetailActivity::class.java, {
            putExtra(PetDetailActivity.UNIT_ID, "unit-a101")
            putExtra(PetDetailActivity.PET_ID, "pet-milo")
            putExtra(PetDetailActivity.MENU_ID, "MY_PET")
        }, "Max", "30.0")
        val vaccines = shown.findViewById<RecyclerView>(R.id.vaccinesRecyclerView)
        // A RecyclerView only creates its item views during layout, so without this texts() would
        // find no rows.
        vaccines.measure(0, 0); vaccines.layout(0, 0, 1000, 1000)
        assertEquals(listOf("DHPP", "FVRCP"), texts(vaccines))
        // Delete on the edit screen asks first; its confirm deletes the pet and closes the screen for the detail to close.
        val screen = screenShows(PetEditActivity::class.java, {
            // The presenter's updated detail is passed, so the edit screen opens on the state
            // after the edit.
            putExtra(PetEditActivity.PET_DETAIL, presenter.mPetDetail)
            putExtra(PetEditActivity.UNIT_ID, "unit-a101")
            putExtra(PetEditActivity.PET_ID, "pet-milo")
            putExtra(PetEditActivity.MENU_ID, "MY_PET")
        }, "Delete")
        screen.findViewById<View>(R.id.buttonDelete).performClick()
        // The delete button only opens a dialog; the dialog's confirm button is what deletes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        waitUntil { screen.isFinishing }
        // The result code is read through the shadow, since Activity has no public getter for it.
        assertEquals(PetEditActivity.RESULT_DELETED, shadowOf(screen).resultCode)
        // With Milo deleted, unit-a101 has no pets left on this server.
        assertTrue(petsOf("unit-a101").isEmpty())
    }
}
