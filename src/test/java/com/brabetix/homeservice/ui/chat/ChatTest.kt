/*
 * Tests ChatAdapter's choice of row type and its list order without a server. It also tests
 * ChatPresenter against BackendServer with a signed-in FirebaseAuth user. The presenter test
 * prepares the Facebook SDK and RetrofitFactory before the presenter runs. Sent and deleted
 * messages reach the view only through the listener's addMessageAt and removeMessage, so the test
 * waits on the lists those calls fill. Its waits always idle the main looper at least once.
 */
package com.brabetix.homeservice.ui.chat

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.ui.chat.ChatAdapter.Companion.MESSAGE_ME
import com.brabetix.homeservice.ui.chat.ChatAdapter.Companion.MESSAGE_OTHER
import com.brabetix.homeservice.ui.chat.ChatAdapter.Companion.PHOTO_ME
import com.brabetix.homeservice.ui.chat.ChatAdapter.Companion.PHOTO_OTHER
import com.brabetix.homeservice.ui.chat.one_on_one.ChatPrivateAdapter
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The chat with the juristic office, and the list the private chat with a seller shares with it. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * Nullable because only the presenter test starts a server; tearDown stops one only if it
     * exists.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    /**
     * The text is "text <id>", so a bound row's text shows which document it came from.
     */
    private fun message(sender: String, type: String, id: String) =
            ChatMessage(type, sender = ChatMessage.Sender(sender, "name"), text = "text $id", document_id = id)

    @Test
    fun theUserSideAndTheMessageTypeChooseTheRow() {
        val adapter = ChatAdapter({ _, _ -> }, {}, {})
        adapter.addMessage(listOf(message("user", ChatMessage.TYPE_TEXT, "a"), message("user", ChatMessage.TYPE_IMAGES, "b"),
                message("staff", ChatMessage.TYPE_TEXT, "c"), message("staff", ChatMessage.TYPE_IMAGES, "d")))
        // The sender, "user" or "staff", picks the ME or OTHER side, and TYPE_TEXT or TYPE_IMAGES
        // picks a message row or a photo row.
        assertEquals(listOf(MESSAGE_ME, PHOTO_ME, MESSAGE_OTHER, PHOTO_OTHER), (0..3).map { adapter.getItemViewType(it) })

        // Newer messages go in at the bottom (position 0 of the reversed list); a deleted one leaves it.
        adapter.addMessageAt(listOf(message("staff", ChatMessage.TYPE_TEXT, "e")), 0)
        adapter.removeMessage("c")
        // e was inserted at position 0, ahead of the first batch, and c is gone after being
        // removed by document id.
        assertEquals(listOf("e", "a", "b", "d"), adapter.mConversation.map { (it as ChatMessage).document_id })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // A real holder is created and bound for position 0, so the newest message's text must
        // appear in textMessage.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("text e", holder.itemView.findViewById<TextView>(R.id.textMessage).text.toString())

        // In a private chat the user's own id marks the right-hand side.
        val private = ChatPrivateAdapter("user-1", {}, {})
        private.addMessage(listOf(
                ChatMessagePrivate(ChatMessagePrivate.TYPE_TEXT, "2024-03-02T08:30:00Z", ChatMessagePrivate.Sender("user", "user-1"), "hi", null),
                ChatMessagePrivate(ChatMessagePrivate.TYPE_IMAGE, "2024-03-02T08:31:00Z", ChatMessagePrivate.Sender("user", "user-2"), null, "http://x/y.jpg")))
        // Both senders have the type "user", so the side comes from comparing the sender id with
        // the one the adapter was given: user-1 is ME and user-2 is OTHER.
        assertEquals(listOf(MESSAGE_ME, PHOTO_OTHER), (0..1).map { private.getItemViewType(it) })
    }

    @Test
    fun aSentMessageComesBackThroughTheListenerAndTheOfficeIsNotified() {
        server = BackendServer.start()
        // The manifest names no Facebook app id; RetrofitFactory asks the Facebook SDK for its cache.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        RetrofitFactory.endpoint = server!!.baseUrl()
        // The account is created and then signed in, so the presenter runs as a signed-in user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("chat@example.com", "secret123")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("chat@example.com", "secret123")
        val added = mutableListOf<ChatMessage>()
        val removed = mutableListOf<String>()
        val presenter = ChatPresenter()
        presenter.attachView(object : ChatContract.View {
            override fun addMessage(message: List<ChatMessage>) {}
            override fun addMessageAt(message: List<ChatMessage>, position: Int) { added.addAll(message) }
            override fun removeMessage(document_id: String) { removed.add(document_id) }
            override fun showUploadProgress() {}
            override fun hideUploadProgress() {}
            override fun updateUploadProgress(progress: Double) {}
            override fun showUploadError() {}
            override fun showSendMessageError() { removed.add("send error") }
            override fun showNotice() {}
            override fun hideNotice() {}
            override fun bindChatTemplate(chatTemplates: List<ChatTemplate>) {}
            override fun showChatTemplateButton() {}
            override fun hideChatTemplateButton() {}
            override fun showPanelChatTemplate() {}
            override fun hidePanelChatTemplate() {}
            override fun enableChatTemplateButton() {}
            override fun disableChatTemplateButton() {}
            override fun sendScreenView(screenName: String) {}
            override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
            override fun showError(message: String) {}
        })
        // The Hut's projectId and unitId are what later fill the notification path.
        presenter.init(Hut(unitId = "unit-a101", projectId = "proj-riverside"), "user-chat")
        presenter.getMessage()
        // The condition is already true, but the do-while still idles the main looper once, so the
        // work getMessage posted runs before anything is sent.
        await { true }

        presenter.sendMessage("Is the pool open today?")
        // The sent message is only seen once the listener reports it through addMessageAt.
        await { added.isNotEmpty() }
        assertEquals("Is the pool open today?", added[0].text)
        assertEquals(ChatMessage.Sender.TYPE_USER, added[0].sender?.type)
        await { server!!.requests("POST", "notifications/chat/{projectId}/{unitId}").isNotEmpty() }
        // The recorded path must carry the Hut's projectId and unitId in that order.
        assertEquals("notifications/chat/proj-riverside/unit-a101", server!!.requests("POST", "notifications/chat/{p}/{u}")[0].path)

        // Deleting marks the document; the listener takes it off the list.
        presenter.deleteMessage(added[0])
        await { removed.isNotEmpty() }
        // distinct tolerates the same removal being reported more than once. A send error is
        // recorded in removed too, so it would make this comparison fail.
        assertEquals(listOf(added[0].document_id), removed.distinct())
    }

    /**
     * Unlike the other waits in these tests, this one idles before the first check, so even a
     * condition that is already true gets one pass of main-looper work.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        } while (!done())
    }
}
