/*
 * Streams the parking queue for one project from the Firebase Realtime Database to a callback.
 * attachParkingQueue registers a listener on parking/queue/<projectId> and keeps both the listener
 * and that reference, so that detachParkingQueue can later remove the listener from the same place
 * and stop the updates.
 */
package com.brabetix.homeservice.data.network.firebase

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.brabetix.homeservice.model.api.ParkingQueue

class FirebaseDatabaseManager {
    private val mDb: FirebaseDatabase = FirebaseDatabase.getInstance()
    private var mRefParking: DatabaseReference? = mDb.getReference("parking/queue")
    private var mParkingQueueEvent: ValueEventListener? = null
    private var mRefParkingQueue: DatabaseReference? = null

    fun attachParkingQueue(projectId: String, onUpdate: (data: List<ParkingQueue>) -> Unit) {
        mParkingQueueEvent = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each change delivers the whole subtree, so the list is rebuilt from scratch
                // every time. A child that decodes to null or throws is left out, so three
                // children with one bad entry yield a two-element list.
                val data  = ArrayList<ParkingQueue>()
                for (snapshot in dataSnapshot.children) {
                    try {
                        snapshot.getValue(ParkingQueue::class.java)?.let { data.add(it) }
                    } catch (e : Exception) {
                        Log.e("attachParkingQueue", e.message, e)
                    }
                }
                // Runs on every change, and also gets an empty list when the node has no children
                // or none of them decode.
                onUpdate(data)
            }

            // Cancellation is ignored, so onUpdate is simply not called again and nothing reports
            // the error.
            override fun onCancelled(error: DatabaseError) {
            }
        }
        // Listens on parking/queue/<projectId>; detach removes from the same reference.
        mRefParkingQueue = mRefParking?.child(projectId)
        mRefParkingQueue?.addValueEventListener(mParkingQueueEvent!!)
    }

    /**
     * Does nothing if called before attachParkingQueue, since no reference is held yet.
     */
    fun detachParkingQueue() {
        mRefParkingQueue?.removeEventListener(mParkingQueueEvent!!)
    }
}
