// Stand-in for com.google.firebase.firestore.FieldPath (firebase-firestore is not served here):
// a path of field names, each taken whole (a name may hold a dot).
package com.google.firebase.firestore;

public final class FieldPath {
    final String[] segments;

    private FieldPath(String[] segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) throw new IllegalArgumentException("Invalid field path.");
        return new FieldPath(fieldNames.clone());
    }
}
