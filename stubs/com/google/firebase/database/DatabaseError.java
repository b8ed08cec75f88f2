/* Stand-in for the Firebase Realtime Database client, which no registry serves here: it reads the
   database as one JSON document from the URL in the setting firebase.database.url (a file: URL or one
   on this machine). */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
