// Stand-in for the Firebase SDK's app object (not served): the in-memory stand-ins in stubs/ need no setup.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
