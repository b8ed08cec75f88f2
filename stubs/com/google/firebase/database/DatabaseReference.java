/* Stand-in for the Firebase Realtime Database client, which no registry serves here: it reads the
   database as one JSON document from the URL in the setting firebase.database.url (a file: URL or one
   on this machine). */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(childPath);
    }

    /** Reads the document once and hands this place of it to the listener on the main thread. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = System.getProperty("firebase.database.url");
        if (url == null || url.isEmpty()) {
            main.post(() -> listener.onCancelled(new DatabaseError("firebase.database.url is not set")));
            return listener;
        }
        try (InputStream in = new URL(url).openStream()) {
            DataSnapshot snapshot = new DataSnapshot(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue());
            for (String key : path) {
                snapshot = snapshot.child(key);
            }
            final DataSnapshot found = snapshot;
            main.post(() -> listener.onDataChange(found));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError("cannot read " + url + ": " + e)));
        }
        return listener;
    }
}
