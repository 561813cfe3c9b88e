/*
 * Tests the forum presenters and the marketplace screen against BackendServer, with
 * RetrofitFactory pointed at it and a Firebase user signed in. Every test shares one
 * CommunityRepositoryImpl built in setUp. Screen is the base for the hand-written views and logs
 * into calls, while topicLists records the titles of each bound list. result subscribes to a
 * repository Observable and idles the main looper until it yields a value or an error, so tests
 * can read repository answers in line. The checks combine what the views recorded with the
 * requests, headers and bodies the server kept.
 */
package com.brabetix.homeservice.ui.forum

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.data.network.auth.CommunityService
import com.brabetix.homeservice.data.repository.community.CommunityRepositoryImpl
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.base.PhotoV3Contract
import com.brabetix.homeservice.ui.forum.create.CreateTopicContract
import com.brabetix.homeservice.ui.forum.create.marketplace.MarketplaceCreateTopicPresenter
import com.brabetix.homeservice.ui.forum.home.HomeContract
import com.brabetix.homeservice.ui.forum.home.community.CommunityHomePresenter
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomeFragment
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomePresenter
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfileFragment
import com.brabetix.homeservice.ui.forum.topic.TopicContract
import com.brabetix.homeservice.ui.forum.topic.community.CommunityTopicPresenter
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.galleryPhoto
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.waitUntil
import com.brabetix.homeservice.util.observe
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Observable
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The forum sign-in, the topic lists, posting a listing and replying, my marketplace profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForumPresentersTest {

    private lateinit var server: BackendServer
    private lateinit var repository: CommunityRepositoryImpl
    /**
     * Log of view callbacks, such as enabled, disabled, cleared and error:<message>, in the order
     * they happened.
     */
    private val calls = mutableListOf<String>()

    /**
     * Inner, so its callbacks write to this test's calls; the anonymous views in each test add the
     * methods of their own contract.
     */
    private abstract inner class Screen : PhotoV3Contract.View {
        override val selectedImagePaths = MutableLiveData<ArrayList<File>>()
        // No images are attached in these tests, so compression gives an empty list at once.
        override fun compressBitmap(): Observable<List<Pair<String, ByteArray>>> = Observable.just(listOf())
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) { calls.add("error:$message") }
        fun showLoading() {}
        fun hideLoading() {}
        fun enableSendButton() { calls.add("enabled") }
        fun disableSendButton() { calls.add("disabled") }
        fun showYoutube() {}
        fun hideYoutube() {}
    }

    @Before
    fun setUp() {
        server = BackendServer.start()
        // The manifest names no Facebook app id; RetrofitFactory asks the Facebook SDK for its cache.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        RetrofitFactory.endpoint = server.baseUrl()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("forum@example.com", "secret123")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("forum@example.com", "secret123")
        // The repository gets the FirebaseAuth instance, whose signed-in user supplies the token
        // that the marketplace login sends.
        repository = CommunityRepositoryImpl(FirebaseAuth.getInstance(), RetrofitFactory.instance.create(CommunityService::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * value!! is reached only when the loop stops with a value set, because an error is rethrown
     * on the test thread first.
     */
    private fun <T> result(observable: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        observable.observe().subscribe({ value = it }, { error = it })
        await { value != null || error != null }
        error?.let { throw it }
        return value!!
    }

    @Test
    fun signInExchangesTheFirebaseTokenForTheMarketplaceSession() {
        // Task.getResult is read directly, and it throws if the task has not completed yet.
        val idToken = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val profile = result(repository.loginMarketplace("user-1", "brabetix"))
        assertEquals("cm-user-1", profile.user?.id)
        val login = server.requests("POST", "me/projects/{p}/marketplace/auth").last()
        // The login carries the Firebase token unchanged, while the next call carries the session
        // returned by that login as a Bearer token.
        assertEquals(idToken, login.headers["authorization"])
        assertEquals("user-1", login.json()!!.asJsonObject["userId"].asString)

        assertEquals(listOf("Furniture", "Electronics", "Food"), result(repository.getMarketplaceTags()).items.map { it.nameEn })
        assertEquals("Bearer marketplace-session-1", server.requests("GET", "me/projects/{p}/marketplace/tags").last().headers["authorization"])
    }

    @Test
    fun aListingNeedsTitleAndTextAndAValidYoutubeLinkBeforeItIsPosted() {
        result(repository.loginMarketplace("user-1", "brabetix"))
        var created: String? = null
        val presenter = MarketplaceCreateTopicPresenter(repository)
        presenter.attachView(object : Screen(), CreateTopicContract.View {
            override fun showTags(tags: List<Tag>) {}
            override fun onSuccess(topicId: String?) { created = topicId }
        })
        presenter.title = "Wooden desk"
        presenter.content = "120 x 60 cm, 1,200 baht"
        // enabled appears only once both the title and the content have been set.
        assertEquals(listOf("disabled", "enabled"), calls)

        presenter.youtubeUrl = "not a link"
        presenter.createPost()
        assertTrue("error:Youtube URL Invalid" in calls)
        assertTrue(server.requests("POST", "me/projects/{p}/marketplace/topics").isEmpty())

        presenter.youtubeUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ"
        // With a valid link and a tag the presenter posts; the category sent matches the project
        // given to loginMarketplace.
        presenter.tags = listOf("tag-furniture")
        presenter.createPost()
        await { created != null }
        val sent = server.requests("POST", "me/projects/{p}/marketplace/topics").single().json()!!.asJsonObject
        assertEquals("brabetix", sent["category"].asString)
        assertEquals("tag-furniture", sent["tagIds"].asJsonArray[0].asString)
        // Fetched back by the id that onSuccess received, to check the stored title and that the
        // poster owns the topic.
        val topic = result(repository.getMarketplaceTopic(created!!))
        assertEquals("Wooden desk", topic.title)
        assertEquals(true, topic.isOwner)
    }

    @Test
    fun aReplyIsPostedThenTheTopicIsFetchedAgainWithIt() {
        // The community uses its own login and session, separate from the marketplace one, as the
        // Bearer header checked below shows.
        result(repository.loginCommunity("user-1", "proj-riverside"))
        var bound: Topic? = null
        val presenter = CommunityTopicPresenter(repository)
        presenter.attachView(object : Screen(), TopicContract.View {
            override fun bindData(topic: Topic) { bound = topic }
            override fun goBack() {}
            override fun hidePhoto() {}
            override fun showPhoto() {}
            override fun scrollToBottom() {}
            override fun expandAttachment() {}
            override fun collapseAttachment() {}
            override fun clearReply() { calls.add("cleared") }
            override fun showUploadProgress(progress: Int, max: Int) {}
            override fun launchChatPrivate(projectId: String, userId: String, talker: User, chatRoom: ChatRoom) {}
        })
        presenter.init("topic-1")
        presenter.setContent("Noted, thank you")
        presenter.addReply()
        await { bound != null }
        assertTrue("cleared" in calls)
        assertEquals("Bearer community-session-1",
                server.requests("POST", "me/projects/{p}/community-hub/topics/{t}/replies").single().headers["authorization"])
        // The new reply is last and can be edited by its author; the first reply cannot.
        val reply = bound!!.replies!!.last()
        assertEquals("Noted, thank you", reply.content)
        assertEquals(true, reply.canEdit)
        assertEquals(false, bound!!.replies!!.first().canEdit)
    }

    @Test
    fun theCommunityListsPinnedTopicsFirstAndTheMarketplaceAsksByTagAndPage() {
        val lists = mutableListOf<List<String?>>()
        val home = topicLists(lists)
        result(repository.loginCommunity("user-1", "proj-riverside"))
        CommunityHomePresenter(repository).apply { attachView(home) }.start()
        await { lists.isNotEmpty() }
        assertEquals(listOf("Water supply maintenance on Saturday", "Lost key card near the pool"), lists.last())

        result(repository.loginMarketplace("user-1", "brabetix"))
        // The tag is set before the first fetch, so the first page already asks for tag-food.
        val market = MarketplaceHomePresenter(repository).apply { attachView(home); updateTagId("tag-food") }
        market.fetch(0)
        await { lists.size == 2 }
        // The tag lists only its own listings.
        assertEquals(listOf("Home-made Thai desserts"), lists.last())
        // fetch takes a page index; with 20 per page, page 1 becomes offset 20, as the recorded
        // query shows.
        market.fetch(1)
        await { lists.size == 3 }
        assertEquals("offset=20&limit=20&tagId=tag-food", server.requests("GET", "me/projects/{p}/marketplace/topics").last().query)
    }

    /** A tag picked while the whole list is still loading lists only that tag's listings. */
    @Test
    fun aTagPickedWhileTheListLoadsListsOnlyItsOwnTopics() {
        val lists = mutableListOf<List<String?>>()
        val home = topicLists(lists)
        result(repository.loginMarketplace("user-1", "brabetix"))
        val market = MarketplaceHomePresenter(repository).apply { attachView(home) }
        // An unfiltered fetch, then a tag change and a second fetch before the looper runs, so the
        // answer to the first fetch can still arrive after the second request.
        market.fetch(0)
        market.updateTagId("tag-food")
        market.fetch(0)
        await { lists.isNotEmpty() }
        // Sleeps and idles once more, so a late answer to the first fetch would also have been
        // bound; exactly one list may have arrived.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("Home-made Thai desserts")), lists)
    }

    @Test
    fun theMarketplaceToolbarMenuOpensMyProfileWhereSaveUploadsThePickedAvatar() {
        val screen = screenShows(MarketplaceActivity::class.java, {
            putExtra(MarketplaceActivity.PROJECT_ID, "brabetix")
            putExtra(MarketplaceActivity.TITLE, "Marketplace")
        })
        waitUntil { screen.supportFragmentManager.fragments.any { it is MarketplaceHomeFragment } }
        // Signed in, the toolbar's overflow (the avatar) holds the profile item.
        val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
        waitUntil { menu.findItem(R.id.action_profile) != null }
        menu.performIdentifierAction(R.id.action_profile, 0)
        awaitShown({ screen.window.decorView }, "My profile")
        assertTrue(screen.supportFragmentManager.fragments.any { it is MarketplaceProfileFragment })

        // Edit, a red photo picked from the gallery, Save: it is uploaded as the avatar, shows, and edit mode ends.
        screen.findViewById<View>(R.id.buttonEdit).performClick()
        screen.findViewById<View>(R.id.imageProfile).performClick()
        // A solid red 40x40 bitmap, so its centre pixel identifies it once it is shown.
        val red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Answers the request that the tap on imageProfile started, passing the photo as if the
        // gallery had returned it.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, galleryPhoto(screen, red))
        screen.findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { screen.findViewById<View>(R.id.buttonEdit).isShown }
        val file = server.requests("POST", "me/projects/{p}/marketplace/files").single().json()!!.asJsonObject
        assertEquals("avatar", file["imageType"].asString)
        // The avatar URL the server stored for this user; removing baseUrl plus files/ leaves the
        // file name used by the upload and download paths.
        val avatar = server.get("me/projects/brabetix/marketplace/auth")!!.asJsonObject["user"].asJsonObject["avatarUrl"].asString
        val name = avatar.removePrefix(server.baseUrl() + "files/")
        // One PUT to uploads/<name> means the picture was uploaded exactly once.
        assertEquals(1, server.requests("PUT", "uploads/$name").size)
        // Bound again, the avatar's link is fetched and its picture replaces the placeholder.
        fun redShown() = (screen.findViewById<ImageView>(R.id.imageProfile).drawable as? BitmapDrawable)?.bitmap
                ?.let { it.getPixel(it.width / 2, it.height / 2) }?.let { Color.red(it) > 200 && Color.green(it) < 60 } == true
        // redShown reads the centre pixel of the shown bitmap: red above 200 and green below 60,
        // with room for a scaled picture that is not exactly 255, 0, 0.
        waitUntil { server.requests("GET", "files/$name").isNotEmpty() && redShown() }
        assertTrue(redShown())
        assertTrue(!screen.findViewById<View>(R.id.buttonSave).isShown)
    }

    /**
     * Idles before checking the deadline, so one last pass still runs after time is up.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** A topic list view that records the titles of each list it is given. */
    private fun topicLists(lists: MutableList<List<String?>>) = object : HomeContract.View {
        override fun hideLoading() {}
        override fun showLoading() {}
        override fun bindData(topics: List<Topic>) { lists.add(topics.map { it.title }) }
        override fun bindTag(tags: List<Tag>) {}
        override fun showNoCategory() {}
        override fun resetScrollView() {}
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        // Any error fails the test at once through an AssertionError.
        override fun showError(message: String) = throw AssertionError(message)
    }
}
