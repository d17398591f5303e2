// Stand-in for a Cloud Functions callable (not served). "getRandomQuote" answers as the server
// function does: a random document of the "<language> quotes" collection, as a HashMap (null when
// that collection is empty). Any other name fails the task.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HttpsCallableReference {
    private static final Random RANDOM = new Random();

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        // Fails locally with IllegalArgumentException; a real call to an unknown function fails
        // from the server with a FirebaseFunctionsException.
        if (!"getRandomQuote".equals(name)) {
            return Tasks.forException(new IllegalArgumentException("no callable function named " + name));
        }
        // Data must be a Map here; a real call accepts any serializable value.
        Object language = ((Map<?, ?>) data).get("language");
        return FirebaseFirestore.getInstance().collection(language + " quotes").get()
                .continueWith(new Continuation<QuerySnapshot, HttpsCallableResult>() {
                    @Override
                    public HttpsCallableResult then(Task<QuerySnapshot> task) {
                        List<DocumentSnapshot> quotes = task.getResult().getDocuments();
                        if (quotes.isEmpty()) {
                            return new HttpsCallableResult(null);
                        }
                        return new HttpsCallableResult(new HashMap<>(quotes.get(RANDOM.nextInt(quotes.size())).getData()));
                    }
                });
    }
}
