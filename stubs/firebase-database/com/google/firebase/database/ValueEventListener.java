/*
 * Stand-in for the Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database), which
 * no registry here serves: hears the value at a path, and each change of it.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
