/*
 * Fetches one quote-of-the-day document for the chosen language and shows its text and a
 * hashtag-style category, with two buttons that send the text to other apps. Each onStart creates
 * and loads a new interstitial ad and then starts the fetch; the result arrives asynchronously and
 * fills mQuote and the two text views. Both buttons share isAdShown: when an ad is loaded and none
 * was just shown, a click shows the ad instead of sharing, and the next click shares. Closing the
 * ad requests another, so a later click can show an ad again.
 */
package com.syrono.englishandarabicstatus.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syrono.englishandarabicstatus.Data.Quote;
import com.syrono.englishandarabicstatus.Data.QuotesParameters;
import com.syrono.englishandarabicstatus.FireStore.FireStoreParameters;
import com.syrono.englishandarabicstatus.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class QuoteOfTheDayFragment extends Fragment {

    /**
     * Stays null until a fetch succeeds with an existing document; while it is null, the buttons
     * only do their ad step.
     */
    private Quote mQuote;

    private TextView mQuoteText;

    private TextView mQuoteCategory;

    private FancyButton mWhatsappButton;

    private FancyButton mShareButton;

    private InterstitialAd mInterstitialAd;

    private String mLanguage;

    private FirebaseFirestore mDB;

    /**
     * Shared by both buttons, so an ad shown by one button lets the other button share on its next
     * click.
     */
    private boolean isAdShown = false;

    /**
     * Requests a new interstitial after each close so that a later click can show another ad.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdRequest adReq = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adReq);
        }
    };

    private Context mContext;

    private String TAG = "QOD";

    /**
     * Must be set before onStart, since the fetch chooses its collection from this value.
     */
    public void setmLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    public QuoteOfTheDayFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_of_the_day, container, false);

        mQuoteText = view.findViewById(R.id.qodmessege);
        mQuoteCategory = view.findViewById(R.id.qodcategory);
        mWhatsappButton = view.findViewById(R.id.whatsappbtn);
        mShareButton = view.findViewById(R.id.sharebtn);
        mWhatsappButton.setOnClickListener(mWhatsappCL);
        mShareButton.setOnClickListener(mShareCL);

        return view;
    }

    private void getQod() {
        mDB = FirebaseFirestore.getInstance();
        // Reads the single document named by ID_DOCUMENT_QOD in the language's collection; the
        // listener runs later, when the read completes.
        mDB.collection(getCollectionPathBasedOnLanguage())
                .document(FireStoreParameters.ID_DOCUMENT_QOD).get()
                .addOnCompleteListener(qodOnCL);
    }

    private String getCollectionPathBasedOnLanguage() {
        if (mLanguage.equals(QuotesParameters.LANGUAGE_ARABIC)) {
            return FireStoreParameters.ID_COLLECTION_ARABIC_QOD;
        } else {
            return FireStoreParameters.ID_COLLECTION_ENGLISH_QOD;
        }
    }

    private OnCompleteListener<DocumentSnapshot> qodOnCL = new OnCompleteListener<DocumentSnapshot>() {
        @Override
        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
            // A failed task or a missing document leaves mQuote and the views as they were, so the
            // buttons keep sharing the last quote loaded, if any.
            if (task.isSuccessful()) {
                DocumentSnapshot documentSnapshot = task.getResult();
                if (documentSnapshot.exists()) {
                    mQuote = documentSnapshot.toObject(Quote.class);
                    mQuoteText.setText(mQuote.getQuote());
                    mQuoteCategory.setText(toTag(mQuote.getCategory()));
                }
            }
        }
    };

    private View.OnClickListener mWhatsappCL = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // show the interstitial first if it is ready, share on the following click
            if (mInterstitialAd.isLoaded() && !isAdShown) {
                mInterstitialAd.show();
                isAdShown = true;
            } else {
                // With no quote loaded the click does nothing more and isAdShown keeps its value.
                if (mQuote != null) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // Restricting the intent to one package sends it straight to that app; if that
                    // app is absent, startActivity throws ActivityNotFoundException and the click
                    // ends silently.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, mQuote.getQuote());
                    try {
                        view.getContext().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                    }
                    // Resetting after a send attempt lets the next click show an ad again if one
                    // is loaded.
                    isAdShown = false;
                }
            }


        }
    };

    private View.OnClickListener mShareCL = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // show the interstitial first if it is ready, share on the following click
            if (mInterstitialAd.isLoaded() && !isAdShown) {
                mInterstitialAd.show();
                isAdShown = true;
            } else {
                if (mQuote != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Quote");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, mQuote.getQuote());
                    // The chooser lets the user pick any app that accepts plain text, with "Quote"
                    // as the subject.
                    view.getContext().startActivity(Intent.createChooser(shareIntent, "Share"));
                }
                // This resets even when no quote is loaded, so the following click can show an ad
                // again.
                isAdShown = false;
            }
        }
    };

    /**
     * Turns a category into a hashtag by replacing spaces with underscores and upper-casing it, so
     * "good morning" gives "#GOOD_MORNING"; a null category throws.
     */
    private String toTag(String category) {
        return "#" + category.replace(" ", "_").toUpperCase();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initAd, which needs a Context to read the ad unit id and to build the ad.
        this.mContext = context;
    }

    private void initAd() {
        String ad_id = mContext.getString(R.string.admob_interstitial_id);
        // A new ad object on every start replaces the previous one, together with any ad it had
        // already loaded.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(ad_id);
        AdRequest adReq = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
        // Only the close event is handled, so the listener exists just to request the next ad.
        mInterstitialAd.setAdListener(mAdListener);
    }

    private void showAdIfLoaded() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen builds a new ad and fetches the quote
        // again.
        initAd();
        getQod();
    }
}
