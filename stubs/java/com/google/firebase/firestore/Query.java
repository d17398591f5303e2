// Stand-in for Firestore's Query (not served): equality filters, a cursor after a document and a
// limit, applied in that order over the collection's documents in id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final TreeMap<String, Map<String, Object>> documents;
    private final Map<String, Object> equalTo;
    private final String afterId;
    private final long limit;

    Query(TreeMap<String, Map<String, Object>> documents, Map<String, Object> equalTo, String afterId, long limit) {
        this.documents = documents;
        this.equalTo = equalTo;
        this.afterId = afterId;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> filters = new HashMap<>(equalTo);
        filters.put(field, value);
        return new Query(documents, filters, afterId, limit);
    }

    /**
     * No check on the value: Firestore throws for a limit of zero or less, while here zero yields
     * no documents.
     */
    public Query limit(long limit) {
        return new Query(documents, equalTo, afterId, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(documents, equalTo, snapshot.id, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> result = new ArrayList<>();
        Map<String, Map<String, Object>> candidates = afterId == null ? documents : documents.tailMap(afterId, false);
        for (Map.Entry<String, Map<String, Object>> document : candidates.entrySet()) {
            if (result.size() >= limit) {
                break;
            }
            if (matches(document.getValue())) {
                result.add(new DocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> filter : equalTo.entrySet()) {
            // Objects.equals, so Integer 1 and Long 1 differ here, while Firestore compares
            // numbers by value.
            if (!Objects.equals(fields.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
