/* Stand-in for the Firebase Realtime Database client, which no registry serves here: it reads the
   database as one JSON document from the URL in the setting firebase.database.url (a file: URL or one
   on this machine). */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
