/*
 * Backs private chat with Firestore and Firebase Storage. attachChatRoom listens to the newest
 * page of a room's messages, ordered by createdAt descending. Its first snapshot, if non-empty,
 * stores that page's oldest document as a cursor, and loadMoreConversation reads each older page
 * from that cursor. Messages are decoded from document maps through JSON with Gson. detach removes
 * the listener.
 */
package com.brabetix.homeservice.data.repository.chat.firebase

import android.net.Uri
import android.util.Log
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.brabetix.homeservice.model.api.chat.ChatMessagePrivate
import com.brabetix.homeservice.model.api.chat.ChatTemplate
import com.brabetix.homeservice.util.toJson

class ChatPrivateRepositoryImpl(val fireStore: FirebaseFirestore, val storage: FirebaseStorage) : ChatPrivateRepository {

    companion object {
        val CHAT_COUNT_IN_PAGE: Int = 10
    }

    private var mChatRef: CollectionReference = fireStore.collection("direct_message")
    private var loadFirstConversation: Boolean = true
    /**
     * Holds the oldest document of the last page read. It stays null until a non-empty first
     * snapshot arrives.
     */
    private var lastVisibleItem: DocumentSnapshot? = null
    private var mRegistration: ListenerRegistration? = null

    override fun attachChatRoom(roomId: String, onSuccess: (List<ChatMessagePrivate>) -> Unit) {
        // Resets paging so the next snapshot from this room sets a fresh cursor.
        loadFirstConversation = true
        lastVisibleItem = null

        mRegistration = mChatRef.document(roomId).collection("messages")
                .orderBy("createdAt", Query.Direction.DESCENDING).limit(CHAT_COUNT_IN_PAGE.toLong())
                .addSnapshotListener { snapshots, e ->
                    if (e != null) {
                        Log.d("FireStoreManager", "Listen failed.", e)
                        return@addSnapshotListener
                    }

                    // Only the first snapshot saves the cursor. Later live updates, such as a new
                    // message arriving, would otherwise move it to the current page's oldest
                    // message.
                    val list = convertSnapshotToChatMessage(loadFirstConversation, snapshots)
                    loadFirstConversation = false
                    onSuccess.invoke(list)
                }

    }

    override fun detach(){
        mRegistration?.remove()
    }

    override fun loadMoreConversation(roomId: String, onSuccess: (List<ChatMessagePrivate>) -> Unit, onFail: (Exception) -> Unit) {
        // With no cursor nothing runs and neither callback fires. Otherwise the query starts after
        // the cursor, and converting with true moves the cursor to the new page's oldest message,
        // so each call reads the next older page.
        lastVisibleItem?.let { lastItem ->
            mChatRef.document(roomId).collection("messages")
                    .orderBy("createdAt", Query.Direction.DESCENDING)
                    .startAfter(lastItem)
                    .limit(CHAT_COUNT_IN_PAGE.toLong())
                    .get().addOnSuccessListener { snapshots ->
                        val list = convertSnapshotToChatMessage(true, snapshots)
                        onSuccess.invoke(list)
                    }.addOnFailureListener { e ->
                        onFail.invoke(e)
                    }
        }

    }

    override fun sendMessage(roomId: String, message: ChatMessagePrivate, onSuccess: ( ChatMessagePrivate) -> Unit, onFail: (Exception) -> Unit) {
        mChatRef.document(roomId).collection("messages").add(message)
                .addOnSuccessListener {
                    // Reports the message object that was passed in, not the stored document.
                    onSuccess.invoke(message)
                }.addOnFailureListener { e ->
                    onFail.invoke(e)
                }
    }

    override fun uploadImage(fileName: String, imageFile: ByteArray, onProgress: ((Double) -> Unit), onSuccess: (Uri) -> Unit, onFail: (Exception) -> Unit) {
        // The millisecond prefix keeps uploads of the same file name made at different times from
        // overwriting each other.
        val imageRef = storage.getReference("chat").child("images").child("${System.currentTimeMillis()}_${fileName}");
        imageRef.putBytes(imageFile)
            .addOnProgressListener {
                // Gives a percentage from 0 to 100; for example, 512 of 2048 bytes gives 25.0.
                val progress = (100.0 * it.bytesTransferred) / it.totalByteCount
                onProgress.invoke(progress)
        }.continueWithTask { task ->
            if (!task.isSuccessful) {
                // Rethrowing fails the chained task, so the download URL is requested only after a
                // successful upload.
                task.exception?.let { throw it }
            }
            imageRef.downloadUrl
        }.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                onSuccess.invoke(it.result!!)
            } else {
                // Any upload or URL error is replaced by this generic exception, so onFail never
                // sees the cause.
                onFail.invoke(IllegalArgumentException("Upload Fail"))
            }
        }
    }


    private fun convertSnapshotToChatMessage(saveLastVisibleItem: Boolean, snapshots: QuerySnapshot?): List<ChatMessagePrivate> {
        if (snapshots == null || snapshots.isEmpty) return emptyList()

        // Documents come newest first, so the last one is the page's oldest and becomes the
        // startAfter cursor.
        if(saveLastVisibleItem) this.lastVisibleItem = snapshots.documents[snapshots.size() - 1]

        // Only ADDED changes are returned, so modified or removed messages in a live snapshot
        // produce nothing.
        return snapshots.documentChanges.filter { change ->
            change.type == DocumentChange.Type.ADDED
        } .map { change ->
            Gson().fromJson(change.document.data.toJson(), ChatMessagePrivate::class.java)
        }
    }

    /**
     * Unlike the message converter, this decodes every document, not only the changes, and it sets
     * no cursor.
     */
    private fun convertSnapshotToChatTemplate(snapshots: QuerySnapshot?): List<ChatTemplate> {
        snapshots?.takeIf { !it.isEmpty } ?: return emptyList()

        return snapshots.documents.map {
            Gson().fromJson(it.data?.toJson(), ChatTemplate::class.java)
        }

    }

}
