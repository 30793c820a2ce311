// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served
// here): a small document store kept in the app's process, one per Application instance (so each
// Robolectric test, which gets a new Application, starts empty). Nothing is written to disk.
// Every call completes at once with a real play-services Task, so listeners run on the main thread.
package com.google.firebase.firestore;

import com.google.firebase.StandInApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // collection path -> document id -> data; the data maps are replaced on write, never changed.
    private static Map<String, Map<String, Map<String, Object>>> collections;
    private static Object owner;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    private static Map<String, Map<String, Object>> documents(String collectionPath) {
        Object app = StandInApp.current();
        if (collections == null || owner != app) {
            collections = new HashMap<>();
            owner = app;
        }
        return collections.computeIfAbsent(collectionPath, k -> new LinkedHashMap<>());
    }

    static synchronized Map<String, Object> read(String collectionPath, String id) {
        return documents(collectionPath).get(id);
    }

    static synchronized void write(String collectionPath, String id, Map<String, Object> data) {
        if (data == null) {
            documents(collectionPath).remove(id);
        } else {
            documents(collectionPath).put(id, data);
        }
    }

    /** Id and data of every document in the collection, in insertion order. */
    static synchronized List<Map.Entry<String, Map<String, Object>>> readAll(String collectionPath) {
        return new ArrayList<>(documents(collectionPath).entrySet());
    }

    static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
