// Stand-in for com.google.firebase.firestore.Query (firebase-firestore is not served here): a
// query over one collection of the in-process store in FirebaseFirestore, with the filters,
// ordering, cursor and limit the app uses. As in Firestore, a document lacking a filtered or
// ordered field is left out, and an inequality only matches values of the same kind.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final Object MISSING = new Object();

    private static final int EQUAL = 0, GREATER = 1, ARRAY_CONTAINS = 2;

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;   // {op, field, value}
    private final List<Object[]> orders;    // {field, direction}
    private final Object[] startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders,
                  Object[] startAfter, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    private Query withFilter(int op, String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{op, field, Values.encode(value)});
        return new Query(firestore, path, f, orders, startAfter, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(EQUAL, field, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return withFilter(GREATER, field, value);
    }

    public Query whereArrayContains(String field, Object value) {
        return withFilter(ARRAY_CONTAINS, field, value);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, o, startAfter, limit);
    }

    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of "
                    + "arguments must be less than or equal to the number of orderBy() clauses.");
        }
        Object[] cursor = new Object[fieldValues.length];
        for (int i = 0; i < cursor.length; i++) cursor[i] = Values.encode(fieldValues[i]);
        return new Query(firestore, path, filters, orders, cursor, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, path, filters, orders, startAfter, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : FirebaseFirestore.readAll(path)) {
            QueryDocumentSnapshot doc = new QueryDocumentSnapshot(e.getKey(), e.getValue());
            if (matches(doc)) found.add(doc);
        }
        found.sort(this::compareDocuments);
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot doc : found) {
            if (startAfter != null && compareToCursor(doc) <= 0) continue;
            if (limit >= 0 && result.size() >= limit) break;
            result.add(doc);
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(DocumentSnapshot doc) {
        for (Object[] f : filters) {
            Object v = doc.getField((String) f[1]);
            if (v == MISSING) return false;
            int op = (Integer) f[0];
            if (op == EQUAL && !Values.same(v, f[2])) return false;
            if (op == GREATER && (Values.rank(v) != Values.rank(f[2]) || Values.compare(v, f[2]) <= 0)) return false;
            if (op == ARRAY_CONTAINS) {
                if (!(v instanceof List)) return false;
                boolean contains = false;
                for (Object item : (List<?>) v) contains |= Values.same(item, f[2]);
                if (!contains) return false;
            }
        }
        for (Object[] o : orders) {
            if (doc.getField((String) o[0]) == MISSING) return false;
        }
        return true;
    }

    private int sign(int orderIndex) {
        return orders.get(orderIndex)[1] == Direction.DESCENDING ? -1 : 1;
    }

    /**
     * No implicit ordering on an inequality field is added here, so whereGreaterThan without
     * orderBy sorts only by document id; Firestore would sort by that field first.
     */
    private int compareDocuments(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orders.size(); i++) {
            String field = (String) orders.get(i)[0];
            int c = Values.compare(a.getField(field), b.getField(field));
            if (c != 0) return c * sign(i);
        }
        // Ties go by document id, in the direction of the last ordering.
        int last = orders.isEmpty() ? 1 : sign(orders.size() - 1);
        return a.getId().compareTo(b.getId()) * last;
    }

    private int compareToCursor(DocumentSnapshot doc) {
        for (int i = 0; i < startAfter.length; i++) {
            int c = Values.compare(doc.getField((String) orders.get(i)[0]), startAfter[i]);
            if (c != 0) return c * sign(i);
        }
        return 0;
    }
}
