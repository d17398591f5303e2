/*
 * Shows one random quote fetched from a Firebase callable function, with buttons to shuffle it,
 * share it, or send it to WhatsApp, and interstitial ads placed between these actions. onAttach
 * keeps the context, onCreateView binds the views and listeners and gets the Functions instance,
 * and onStart builds and loads the ad and then requests the first quote. Each request sends the
 * language given through setmLanguage. When a request succeeds, the returned map is copied into
 * the shared mQuote and the text views are updated. While an ad is loaded, the share and WhatsApp
 * taps take turns between showing the ad and sharing.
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
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.syrono.englishandarabicstatus.Data.Quote;
import com.syrono.englishandarabicstatus.R;

import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class ShuffleStatusFragment extends Fragment {

    private Context mContext;

    private TextView mQuoteTV;
    private FancyButton mWhatsappButton, mShareButton, mShuffleButton;

    private InterstitialAd mInterstitialAd;
    /**
     * Set when a share or WhatsApp tap shows the ad instead of sharing. A later share clears it,
     * so the two buttons share one flag: an ad shown from one button lets the next tap on either
     * button go straight to sharing.
     */
    private boolean isAdShown = false;

    /**
     * One instance is reused for every fetch: hashToQuote overwrites its fields in place, and both
     * share listeners read its current text.
     */
    private Quote mQuote = new Quote();

    private String mLanguage;
    /**
     * The ad shows once the counter exceeds this value. Taps 1 to 10 only fetch a quote, and tap
     * 11 resets the counter to 0 and tries to show the ad.
     */
    private int MAX_CLICKS_AD = 10;
    private int mShuffleClicksCounter = 0;

    private FirebaseFunctions mFunctions;
    private TextView mCategoryTV;

    /**
     * Call this before onStart, because onStart's first fetch sends this value; if it is never
     * set, the request carries a null language.
     */
    public void setmLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    private View.OnClickListener mWhatsappCL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mInterstitialAd.isLoaded() && !isAdShown)
            {
                mInterstitialAd.show();
                isAdShown = true;
            }else{
                if(mQuote!=null) {
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mQuote.getQuote());
                    // If WhatsApp is not installed, startActivity throws
                    // ActivityNotFoundException, which is caught here, so the tap does nothing.
                    try {
                        v.getContext().startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                    }
                    isAdShown = false;
                }
            }
        }
    };

    private View.OnClickListener mShareCL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mInterstitialAd.isLoaded() && !isAdShown)
            {
                mInterstitialAd.show();
                isAdShown = true;
            }else{
                if(mQuote!=null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Quote");
                    share.putExtra(Intent.EXTRA_TEXT, mQuote.getQuote());
                    // The chooser lists every app that handles text/plain, so no single target app
                    // is needed.
                    v.getContext().startActivity(Intent.createChooser(share, "Share"));
                }
                isAdShown = false;

            }
        }
    };

    private View.OnClickListener mShuffleCL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mShuffleClicksCounter++;
            if(mShuffleClicksCounter>MAX_CLICKS_AD)
            {
                mShuffleClicksCounter = 0;
                // If no ad has loaded yet, this ad point passes without an ad, because the counter
                // has already been reset.
                showAdIfLoaded();
            }
            // A new quote is requested on every tap, including a tap that also shows the ad.
            getRandomQuote();
        }
    };

    private OnSuccessListener<HashMap> mGetRandomQuoteSL = new OnSuccessListener<HashMap>() {
        @Override
        public void onSuccess(HashMap hashMap) {
            if(hashMap!=null)
            {
                hashToQuote(hashMap);
                mQuoteTV.setText(mQuote.getQuote());
                // The category is upper-cased and prefixed, so a category "love" is shown as
                // "#LOVE".
                mCategoryTV.setText("#"+ mQuote.getCategory().toUpperCase());
            }
        }
    };

    private AdListener mAdListener = new AdListener(){
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Loading a fresh ad after each close lets isLoaded become true again; a shown
            // interstitial cannot be shown a second time.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shuffle_quote, container, false);
        mQuoteTV = view.findViewById(R.id.shufflemessege);
        mCategoryTV = view.findViewById(R.id.shufflecategory);
        mWhatsappButton = view.findViewById(R.id.whatsappbtn);
        mShareButton = view.findViewById(R.id.sharebtn);
        mShuffleButton = view.findViewById(R.id.shufflebtn);

        //Register on click listeners
        mShuffleButton.setOnClickListener(mShuffleCL);
        mWhatsappButton.setOnClickListener(mWhatsappCL);
        mShareButton.setOnClickListener(mShareCL);

        //Initialize Firebase functions
        mFunctions = FirebaseFunctions.getInstance();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds a new InterstitialAd on every start, using the context stored in onAttach.
        initAd();
        getRandomQuote();
    }

    /**
     * Only success is handled; if the call fails, the views keep the quote already shown.
     */
    private void getRandomQuote(){
        getRandomQuote(mLanguage).addOnSuccessListener(mGetRandomQuoteSL);
    }

    /**
     * Sends the language and a push flag to the "getRandomQuote" callable. The continuation then
     * unwraps the result's data into a HashMap, or rethrows the task's failure.
     */
    private Task<HashMap> getRandomQuote(String language) {
        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        data.put("language", language);
        data.put("push", true);

        // Call the function and extract the data from the result.
        return mFunctions
                .getHttpsCallable("getRandomQuote")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, HashMap>() {
                    @Override
                    public HashMap then(@NonNull Task<HttpsCallableResult> task)
                            throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        HashMap quote = (HashMap) task.getResult().getData();
                        // Fails the task when no data was returned
                        quote.get("quote");
                        return quote;
                    }
                });
    }

    /**
     * A missing key leaves that field null, and a value that is not a String throws
     * ClassCastException.
     */
    private void hashToQuote(HashMap hashMap)
    {
        String qutoteStatus = (String) hashMap.get("quote");
        String quoteAuthor = (String) hashMap.get("author");
        String quoteCategory = (String) hashMap.get("category");

        mQuote.setQuote(qutoteStatus);
        mQuote.setAuthor(quoteAuthor);
        mQuote.setCategory(quoteCategory);
    }
    private void initAd()
    {
        String adId = mContext.getString(R.string.admob_interstitial_id);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(mAdListener);
    }

    /**
     * Used only by the shuffle counter. Unlike the share buttons, it does not touch isAdShown.
     */
    private void showAdIfLoaded()
    {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initAd, which needs a Context to read the ad unit id and to build the ad.
        mContext = context;
    }

}
