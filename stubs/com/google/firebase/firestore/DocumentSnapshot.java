// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore is not served
// here): a document of the in-process store as it was when read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** A new object of the class filled from the document (Java bean mapping), or null if none. */
    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : (T) Values.decode(data, valueType);
    }

    Object getField(String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) {
                return Query.MISSING;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }
}
