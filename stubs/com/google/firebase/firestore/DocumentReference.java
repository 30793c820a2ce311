// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served
// here): one document of the in-process store in FirebaseFirestore. set() and update() store a
// copy of what they are given at the moment they are called; field paths may be dotted ("a.b") or FieldPaths;
// FieldValue sentinels are applied to the stored value.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, FirebaseFirestore.read(collectionPath, id)));
    }

    public Task<Void> set(Object data) {
        // A FieldValue given to set(), or nested in a map passed to update(), is stored as an
        // empty map here, while Firestore applies it.
        FirebaseFirestore.write(collectionPath, id, Values.encodeDocument(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return write(fieldsAndValues(field, value, moreFieldsAndValues));
    }

    public Task<Void> update(FieldPath field, Object value, Object... moreFieldsAndValues) {
        return write(fieldsAndValues(field, value, moreFieldsAndValues));
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String[], Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // Keys are split on dots without Firestore's path checks, so an empty segment such as
            // "a..b" is accepted here instead of rejected.
            fields.put(e.getKey().split("\\."), e.getValue());
        }
        return write(fields);
    }

    /** Each field a dotted String or a FieldPath, as update() takes them, as a path of names. */
    private static Map<String[], Object> fieldsAndValues(Object field, Object value, Object[] moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update().");
        }
        Map<String[], Object> fields = new LinkedHashMap<>();
        fields.put(path(field), value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put(path(moreFieldsAndValues[i]), moreFieldsAndValues[i + 1]);
        }
        return fields;
    }

    private static String[] path(Object field) {
        return field instanceof FieldPath ? ((FieldPath) field).segments : ((String) field).split("\\.");
    }

    @SuppressWarnings("unchecked")
    private Task<Void> write(Map<String[], Object> fields) {
        synchronized (FirebaseFirestore.class) {
            Map<String, Object> current = FirebaseFirestore.read(collectionPath, id);
            if (current == null) {
                // Firestore fails this task with a FirebaseFirestoreException of code NOT_FOUND;
                // this stub uses a plain Exception with that text.
                return Tasks.forException(new Exception(
                        "NOT_FOUND: No document to update: " + collectionPath + "/" + id));
            }
            Map<String, Object> next = (Map<String, Object>) Values.copy(current);
            for (Map.Entry<String[], Object> e : fields.entrySet()) {
                String[] path = e.getKey();
                Map<String, Object> target = next;
                for (int i = 0; i < path.length - 1; i++) {
                    Object child = target.get(path[i]);
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        target.put(path[i], child);
                    }
                    target = (Map<String, Object>) child;
                }
                String last = path[path.length - 1];
                Object value = e.getValue();
                target.put(last, value instanceof FieldValue ? ((FieldValue) value).apply(target.get(last)) : Values.encode(value));
            }
            FirebaseFirestore.write(collectionPath, id, next);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseFirestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }
}
