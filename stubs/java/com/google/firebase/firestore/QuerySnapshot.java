// Stand-in for Firestore's QuerySnapshot (not served): the documents a query found, in id order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Iterates plain DocumentSnapshot here, where Firestore's yields QueryDocumentSnapshot.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
