// Stand-in for the Cloud Functions client (not served): its callables run here, on the Firestore
// stand-in's database.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    /**
     * One shared instance, with no per-app or per-region variants.
     */
    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
