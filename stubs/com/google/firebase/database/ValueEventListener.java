/* Stand-in for the Firebase Realtime Database client, which no registry serves here: it reads the
   database as one JSON document from the URL in the setting firebase.database.url (a file: URL or one
   on this machine). */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
