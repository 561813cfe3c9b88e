/*
 * Wraps Firestore and Firebase Storage for one user's chat thread within a project unit: it pages
 * messages newest first, listens for recent changes, adds and soft-deletes messages, loads default
 * reply templates and uploads images. Every message query, write and listener uses the one
 * document path built at construction. Paging shares state through lastVisibleItem, which
 * attachChatRoom and loadMoreConversation set from each fetched page and which
 * loadMoreConversation needs before it does anything. detach removes the listener last stored by
 * updateChatRoom.
 */
package com.brabetix.homeservice.data.network.firebase

import android.net.Uri
import android.util.Log
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.toJson

class FireStoreManager(val projectId: String, val unitId: String, val userId: String) {

    private val mDb = FirebaseFirestore.getInstance()
    private val mStorage = FirebaseStorage.getInstance()
    /**
     * Resolves to chats/{projectId}/units/{unitId}/users/{userId}; all message operations use its
     * "messages" subcollection.
     */
    private val mChatRef = mDb
            .collection("chats")
            .document(projectId)
            .collection("units")
            .document(unitId)
            .collection("users")
            .document(userId)

    private val mChatTemplateRef = mDb
            .collection("messages")
            .document("template")

    private var mRegistration: ListenerRegistration? = null

    /**
     * Paging cursor: the last document of the most recently fetched page, set only when
     * convertSnapshotToChatMessage is called with true.
     */
    private var lastVisibleItem: DocumentSnapshot? = null

    /**
     * Fetches the first page of up to CHAT_COUNT_IN_PAGE messages whose deletedAt equals null,
     * newest createdAt first. A failure is only logged, and onSuccess is not called.
     */
    fun attachChatRoom(onSuccess: (List<ChatMessage>) -> Unit) {
        mChatRef.collection("messages")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .whereEqualTo("deletedAt", null)
                .limit(CHAT_COUNT_IN_PAGE.toLong())
                .get()
                .addOnSuccessListener {
                    onSuccess(convertSnapshotToChatMessage(true, it))
                }
                .addOnFailureListener {
                    Log.d("FireStoreManager", "get failed with ", it)
                }
    }

    fun loadMoreConversation(onSuccess: (List<ChatMessage>) -> Unit, onFail: (Exception) -> Unit) {
        // Until a first page has loaded, the cursor is null and neither callback runs.
        lastVisibleItem?.let {
            // Ordering, filter and limit match attachChatRoom so that startAfter continues the
            // same sequence.
            mChatRef.collection("messages")
                    .orderBy("createdAt", Query.Direction.DESCENDING)
                    .whereEqualTo("deletedAt", null)
                    .startAfter(it)
                    .limit(CHAT_COUNT_IN_PAGE.toLong())
                    .get()
                    .addOnSuccessListener {
                        onSuccess.invoke(convertSnapshotToChatMessage(true, it))
                    }
                    .addOnFailureListener {
                        onFail.invoke(it)
                    }
        }
    }

    fun updateChatRoom(onSuccess: (List<ChatMessage>) -> Unit) {
        // Watches the five most recently updated messages with no deletedAt filter, so documents
        // changed by deleteMessage are delivered too.
        mRegistration = mChatRef.collection("messages")
                .orderBy("updatedAt", Query.Direction.DESCENDING)
                .limit(5)
                .addSnapshotListener { snapshot, e ->
                    snapshot?.run {
                        // Skips snapshots that still hold unconfirmed local writes, so changes are
                        // reported only after the server has them.
                        if (metadata?.hasPendingWrites() == false) {
                            if (e != null) {
                                Log.d("FireStoreManager", "Listen failed.", e)
                                return@addSnapshotListener
                            }

                            // Passes false so the listener never moves the paging cursor; only
                            // ADDED and MODIFIED changes are converted, so later callbacks carry
                            // just the changed documents.
                            onSuccess(convertSnapshotToChatMessage(false, this))
                        }
                    }
                }
    }

    /**
     * onSuccess receives the passed-in object, not the stored document, so its document_id is not
     * set from the generated id.
     */
    fun sendMessage(message: ChatMessage, onSuccess: (ChatMessage) -> Unit, onFail: (Exception) -> Unit) {
        mChatRef.collection("messages")
                .add(message)
                .addOnSuccessListener { onSuccess.invoke(message) }
                .addOnFailureListener { onFail.invoke(it) }
    }

    /**
     * The same map, including its document_id entry, is written into the existing document with
     * update.
     */
    fun deleteMessage(document: HashMap<String, Any?>, onSuccess: (documentId: String) -> Unit, onFail: (Exception) -> Unit) {
        val documentId: String? = document["document_id"] as? String
        mChatRef.collection("messages")
                .document(documentId ?: "")
                .update(document)
                .addOnSuccessListener { onSuccess.invoke(documentId ?: "") }
                .addOnFailureListener { onFail.invoke(it) }
    }
    /**
     * Uses the Hut's project and unit rather than this manager's, and ignores both the result and
     * any error.
     */
    fun notifyJuristic(home: Hut, chat: ChatMessage) {
        ApiRepositoryProvider.provideApiAuthRepository {
            it
                    ?.notifyJuristic(home.projectId, home.unitId, chat)
                    ?.observe()
                    ?.subscribe({}, {})
        }
    }

    /**
     * Reads messages/template/default ordered by weight, lowest first.
     */
    fun getChatTemplateDefault(onSuccess: (List<ChatTemplate>) -> Unit, onFail: (Exception) -> Unit) {

        mChatTemplateRef.collection("default")
                .orderBy("weight", Query.Direction.ASCENDING)
                .get()
                .addOnSuccessListener { onSuccess.invoke(convertSnapshotToChatTemplate(it)) }
                .addOnFailureListener { onFail.invoke(it) }

    }

    /**
     * Leaves lastVisibleItem in place, so paging can continue after detaching.
     */
    fun detach() {
        mRegistration?.remove()
    }

    /**
     * A null or empty snapshot yields an empty list and leaves the cursor unchanged. For a one-off
     * get, every document is reported as ADDED, so the whole page is returned.
     */
    private fun convertSnapshotToChatMessage(saveLastVisibleItem: Boolean, snapshots: QuerySnapshot?): List<ChatMessage> {
        return if (snapshots == null || snapshots.isEmpty) {
            emptyList()
        } else {

            if(saveLastVisibleItem) {
                // Documents follow query order, so for a full page of 20 the oldest message, at
                // index 19, becomes the cursor.
                lastVisibleItem = snapshots.documents[snapshots.size() - 1]
            }

            snapshots.documentChanges
                    .filter {
                        it.type == DocumentChange.Type.ADDED
                                ||
                                it.type == DocumentChange.Type.MODIFIED
                    }
                    .mapNotNull {
                        try {
                            val gson = Gson()
                            // Converts the field map to JSON and back into ChatMessage; the
                            // document id is copied in because it is not part of the data. A
                            // message that fails to parse is dropped alone.
                            val message = gson.fromJson(it.document.data.toJson(), ChatMessage::class.java)
                            message.document_id = it.document.id
                            // Messages whose timestamps were stored as strings are skipped
                            if (message.createdAt is String || message.updatedAt is String) {
                                null
                            } else {
                                message
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
        }
    }

    private fun convertSnapshotToChatTemplate(snapshots: QuerySnapshot?): List<ChatTemplate> {
        return if (snapshots == null || snapshots.isEmpty) {
            emptyList()
        } else {
            snapshots.documents.mapNotNull {
                val gson = Gson()
                // Documents whose data gives null are dropped by mapNotNull.
                gson.fromJson(it.data?.toJson(), ChatTemplate::class.java)
            }
        }
    }

    fun uploadImage(fileName: String, imageFile: ByteArray, onProgress: (Double) -> Unit, onSuccess: (Uri) -> Unit, onFail: (Exception) -> Unit) {
        // The path joins fileName, userId and the current millisecond, so repeated uploads under
        // one name get distinct paths.
        val imageRef = mStorage.getReference("chat")
                    .child("images/${fileName}_${userId}_${System.currentTimeMillis()}.jpg")

            val uploadTask = imageRef.putBytes(imageFile)
                    .addOnProgressListener {
                        // Percent from 0 to 100; for example, 512 of 2048 bytes gives 25.0.
                        val progress = it.bytesTransferred * 100.0 / it.totalByteCount
                        onProgress.invoke(progress)
                    }
            // Rethrowing the upload error fails the chain, so downloadUrl is requested only after
            // a successful upload.
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    task.exception?.let {
                        throw it
                    }
                }
                imageRef.downloadUrl
            }.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    onSuccess(task.result!!)
                } else {
                    // Every failure is reported as the same IllegalArgumentException, without the
                    // underlying cause.
                    onFail(IllegalArgumentException("Upload Fail"))
                }
            }
    }


    companion object {
        /**
         * Page size shared by attachChatRoom and loadMoreConversation.
         */
        val CHAT_COUNT_IN_PAGE = 20
    }

}
