/*
 * Binds quotes to rows that show the text, the category as a hashtag, a button that sends to one
 * messaging package and a general share button. Both buttons take turns with one interstitial ad.
 * When an ad is loaded and none was just shown, a tap shows the ad instead of sharing, and the
 * next tap shares and clears the flag. Closing the ad starts loading the next one, so the cycle
 * repeats once it arrives. Only the constructor that takes a context creates the ad that the
 * buttons read.
 */
package com.syrono.englishandarabicstatus.Data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syrono.englishandarabicstatus.R;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * One interstitial and one isAdShown flag are shared by every row and both buttons.
 */
public class QuotesRecyclerAdapter extends RecyclerView.Adapter<QuotesRecyclerAdapter.StatusHolder> {

    private InterstitialAd mInterstitialAd;
    private List<Quote> mQuotes;
    private Context mContext;
    /**
     * Set when an ad is shown and cleared after any share, from either button in any row.
     */
    private boolean isAdShown = false;


    @Override
    public int getItemCount() {
        return mQuotes.size();
    }

    public QuotesRecyclerAdapter(List<Quote> mStatuses, Context context)
    {
        this.mQuotes = mStatuses;
        this.mContext = context;

        initAd();
    }

    public QuotesRecyclerAdapter(List<Quote> mQuotes) {
        this.mQuotes = mQuotes;
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater  = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.status_list_item,viewGroup,false);

        return new StatusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder statusHolder, int i) {
        // Final so the click listeners below capture the quote bound at this position.
        final Quote currentstatus = mQuotes.get(i);

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: ad loaded and flag false, so the ad shows, the flag becomes true and
                // nothing is shared; a second tap finds the flag true and opens the chooser.
                if (mInterstitialAd.isLoaded() && isAdShown == false) {

                    mInterstitialAd.show();
                    isAdShown = true;

                } else {
                    Intent share =new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT,"Quote");
                    share.putExtra(Intent.EXTRA_TEXT,currentstatus.getQuote());

                    v.getContext().startActivity(Intent.createChooser(share, "Share"));

                    isAdShown = false;
                }
            }
        };

        View.OnClickListener whatsAppListener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check and same flag as the share button, so an ad shown from one button
                // lets the other button share on its next tap.
                if (mInterstitialAd.isLoaded() && isAdShown == false) {

                    mInterstitialAd.show();
                    isAdShown = true;

                } else  {

                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // If this package is not installed, startActivity throws
                    // ActivityNotFoundException, which is caught, so the tap sends nothing but
                    // still clears the flag.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, currentstatus.getQuote());
                    try {
                        v.getContext().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {

                    }

                    isAdShown = false;
                }
            }
        };

        statusHolder.body.setText(currentstatus.getQuote());
        // A category "love" is shown as "#LOVE".
        statusHolder.hash.setText("#"+currentstatus.getCategory().toUpperCase());
        statusHolder.mWhatsappBtn.setOnClickListener(whatsAppListener);
        statusHolder.mShareBtn.setOnClickListener(shareListener);

    }


    public static class StatusHolder extends RecyclerView.ViewHolder {

        private TextView body;
        private TextView hash;
        private FancyButton mWhatsappBtn;
        private FancyButton mShareBtn;

        public StatusHolder(@NonNull View itemView) {
            super(itemView);

            body = itemView.findViewById(R.id.body);
            hash = itemView.findViewById(R.id.hash);
            mWhatsappBtn = itemView.findViewById(R.id.whatsappbtn);
            mShareBtn = itemView.findViewById(R.id.facebookbtn);

        }
    }

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {

            super.onAdClosed();
            // Until the reloaded ad arrives, isLoaded is false, so taps share directly without an
            // ad.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    private void initAd()
    {
        String mInterstitialID = mContext.getString(R.string.admob_interstitial_id);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mInterstitialID);

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(mAdListener);
    }
    
}
