/*
 * Stand-in for Cloud Firestore's Query (com.google.firebase:firebase-firestore), which no registry here serves:
 * an immutable query on one collection of the in-memory FirebaseFirestore stand-in (equality filters, ordering,
 * a start-after cursor and a limit), read once with get() or followed with a snapshot listener that hears every
 * later write to the collection.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;   // {field, value}
    private final List<Object[]> orders;    // {field, Direction}
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<Object[]>(), new ArrayList<Object[]>(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders,
                  DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> newFilters = new ArrayList<>(filters);
        newFilters.add(new Object[]{field, FirebaseFirestore.encode(value, null)});
        return new Query(firestore, collectionPath, newFilters, orders, startAfter, limit);
    }

    /**
     * Firestore also offers orderBy(field) with ascending order as the default, but this stub has
     * only the two-argument form.
     */
    public Query orderBy(String field, Direction direction) {
        List<Object[]> newOrders = new ArrayList<>(orders);
        newOrders.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, newOrders, startAfter, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, snapshot, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, startAfter, limit);
    }

    /**
     * The Task is already complete when get() returns, with the results read from memory at that
     * moment, whereas Firestore's get() returns a Task that completes later, after the server or
     * cache answers.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, documents.get(i)));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    /** The listener hears the current results at once, then each change of them, on the main thread. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final Listener registered = new Listener(this, listener);
        firestore.addListener(registered);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                registered.removed = true;
                firestore.removeListener(registered);
            }
        };
    }

    /** The documents the query matches now, in its order. */
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore.lock) {
            for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(collectionPath).entrySet()) {
                if (matches(doc.getValue())) {
                    result.add(new QueryDocumentSnapshot(doc.getKey(), FirebaseFirestore.copy(doc.getValue())));
                }
            }
        }
        Comparator<DocumentSnapshot> order = order();
        Collections.sort(result, order);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot doc : result) {
                if (order.compare(doc, startAfter) > 0) {
                    after.add(doc);
                }
            }
            result = after;
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            String field = (String) filter[0];
            if (!data.containsKey(field) || !FirebaseFirestore.valuesEqual(data.get(field), filter[1])) {
                return false;
            }
        }
        // A document without an ordered field is left out, as Firestore does.
        for (Object[] order : orders) {
            if (!data.containsKey((String) order[0])) {
                return false;
            }
        }
        return true;
    }

    private Comparator<DocumentSnapshot> order() {
        return new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                Map<String, Object> dataA = a.getData();
                Map<String, Object> dataB = b.getData();
                Direction last = Direction.ASCENDING;
                for (Object[] order : orders) {
                    String field = (String) order[0];
                    last = (Direction) order[1];
                    int c = FirebaseFirestore.compareValues(dataA == null ? null : dataA.get(field),
                            dataB == null ? null : dataB.get(field));
                    if (c != 0) {
                        return last == Direction.DESCENDING ? -c : c;
                    }
                }
                int c = a.getId().compareTo(b.getId());
                return last == Direction.DESCENDING ? -c : c;
            }
        };
    }

    /** A snapshot listener with the results it last heard. */
    static final class Listener {
        final Query query;
        private final EventListener<QuerySnapshot> listener;
        private LinkedHashMap<String, QueryDocumentSnapshot> last;
        volatile boolean removed;

        Listener(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Runs the query again and sends what changed since the last time, if anything did. */
        void refresh() {
            final QuerySnapshot snapshot;
            synchronized (this) {
                List<QueryDocumentSnapshot> documents = query.run();
                LinkedHashMap<String, QueryDocumentSnapshot> current = new LinkedHashMap<>();
                for (QueryDocumentSnapshot doc : documents) {
                    current.put(doc.getId(), doc);
                }
                List<DocumentChange> changes = new ArrayList<>();
                if (last != null) {
                    for (QueryDocumentSnapshot old : last.values()) {
                        if (!current.containsKey(old.getId())) {
                            changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old));
                        }
                    }
                }
                for (QueryDocumentSnapshot doc : documents) {
                    QueryDocumentSnapshot old = last == null ? null : last.get(doc.getId());
                    if (old == null) {
                        changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                    } else if (!old.getData().equals(doc.getData())) {
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                    }
                }
                boolean first = last == null;
                last = current;
                if (!first && changes.isEmpty()) {
                    return;
                }
                snapshot = new QuerySnapshot(documents, changes);
            }
            query.firestore.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!removed) {
                        // The error argument is always null here, whereas Firestore passes a
                        // FirebaseFirestoreException when a listen fails.
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }
    }
}
