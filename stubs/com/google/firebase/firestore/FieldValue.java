// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore is not served here):
// the sentinels update() applies to the stored value at the moment it writes.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {
    }

    /** The stored value that replaces current. */
    abstract Object apply(Object current);

    public static FieldValue increment(long l) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                if (current instanceof Double) return (Double) current + l;
                // A long sum that overflows wraps around here, whereas Firestore caps it at
                // Long.MAX_VALUE or Long.MIN_VALUE.
                return (current instanceof Long ? (Long) current : 0L) + l;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object o : (List<?>) Values.encode(Arrays.asList(elements))) {
                    if (list.stream().noneMatch(x -> Values.same(x, o))) list.add(o);
                }
                return list;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object o : (List<?>) Values.encode(Arrays.asList(elements))) {
                    list.removeIf(x -> Values.same(x, o));
                }
                return list;
            }
        };
    }
}
