// Stand-in for Firestore's DocumentReference (not served): reads one document of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final String id;
    private final Map<String, Object> fields;

    DocumentReference(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public Task<DocumentSnapshot> get() {
        // Already complete here, unlike Firestore's task, which completes only after the read.
        return Tasks.forResult(new DocumentSnapshot(id, fields));
    }
}
