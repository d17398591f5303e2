// Stand-in for Firestore's CollectionReference (not served): a query over all of a collection's documents.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference extends Query {

    CollectionReference(TreeMap<String, Map<String, Object>> documents) {
        super(documents, new HashMap<String, Object>(), null, Long.MAX_VALUE);
    }

    public DocumentReference document(String documentPath) {
        // The path is used as a literal id, with none of Firestore's path parsing or checks.
        return new DocumentReference(documentPath, documents.get(documentPath));
    }
}
