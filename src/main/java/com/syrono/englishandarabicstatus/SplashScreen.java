/*
 * Start screen that, when a network is present, reads the categories collection from Firestore,
 * then opens the main menu with the result in the intent and closes itself. Without a network it
 * shows a toast and stays on this screen; no query is started. Extras on the launching intent,
 * such as those from a notification, are passed on as a notification flag and a language.
 */
package com.syrono.englishandarabicstatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.syrono.englishandarabicstatus.Activities.EaasMainMenuActivity;
import com.syrono.englishandarabicstatus.Data.Categoriesv2;
import com.syrono.englishandarabicstatus.Data.QuotesParameters;
import com.syrono.englishandarabicstatus.FireStore.FireStoreParameters;
import com.syrono.englishandarabicstatus.NotificationUtils.FcmParameters;

public class SplashScreen extends AppCompatActivity {

    private FirebaseFirestore db;
    private int DELAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash);

        if(isNetworkConnected() == false)
            Toast.makeText(this,"CHECK YOUR INTERNET CONNECTION!",Toast.LENGTH_LONG).show();
        else
        {
            // Firebase is initialized before getInstance asks for the Firestore instance.
            FirebaseApp.initializeApp(this);
            db = FirebaseFirestore.getInstance();

            db.collection(FireStoreParameters.ID_COLLECTION_CATEGORIES)
                    .get()
                    .addOnSuccessListener(mCategoriesOnSL);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only checks that some network is active, not that it can reach the service.
        return cm.getActiveNetworkInfo() != null;
    }

    private OnSuccessListener<QuerySnapshot> mCategoriesOnSL = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
            // The user left, or the system replaced this screen, while the query was running.
            if (isFinishing() || isChangingConfigurations())
                return;
            Categoriesv2 mCategories = new Categoriesv2();

            // Each document replaces the previous result, so only the last one is sent; with three
            // documents, the third is used. With no documents, the empty object is sent and both
            // of its lists are null.
            for(DocumentSnapshot document :queryDocumentSnapshots)
                mCategories = document.toObject(Categoriesv2.class);

            goToMainScreen(mCategories);
        }
    };

        private void goToMainScreen(final Categoriesv2 mCatgories)
        {
            Intent intent = new Intent(this, EaasMainMenuActivity.class);
            // Any extras at all count as a notification launch; the language may still be null,
            // and the main screen checks for that before switching tabs.
            if (getIntent().getExtras() != null)
            {
                String mLanguage = getIntent().getExtras().getString(FcmParameters.KEY_LANGUAGE);
                intent.putExtra(FcmParameters.KEY_IS_NOTIFICATIONS, true);
                intent.putExtra(FcmParameters.KEY_LANGUAGE, mLanguage);
            }
            else
                intent.putExtra(FcmParameters.KEY_IS_NOTIFICATIONS, false);
            intent.putExtra(QuotesParameters.KEY_CATEGORIES,mCatgories);
            startActivity(intent);
            // Closing the splash keeps Back on the main menu from returning here.
            finish();
        }
}
