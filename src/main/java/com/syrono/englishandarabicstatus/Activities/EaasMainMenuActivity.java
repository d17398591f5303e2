package com.syrono.englishandarabicstatus.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syrono.englishandarabicstatus.Activities.ui.main.SectionsPagerAdapter;
import com.syrono.englishandarabicstatus.Data.Categoriesv2;
import com.syrono.englishandarabicstatus.Data.QuotesParameters;
import com.syrono.englishandarabicstatus.NotificationUtils.FcmParameters;
import com.syrono.englishandarabicstatus.R;

import java.util.ArrayList;
import java.util.Locale;

public class EaasMainMenuActivity extends AppCompatActivity{

    private TabLayout mLanguageTabLayout;
    private ViewPager viewPager;
    private TabLayout mMainMenuTabLayout;
    private InterstitialAd mInterstitialAd;

    private int mSelectedTabIndex = 0;
    private String mSelectedLanguage = QuotesParameters.LANGUAGE_ENGLISH;

    private ArrayList<String> mEnCategories;
    private ArrayList<String> mArCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages get their data only from the adapter, so pages saved before a recreation are
        // not restored. onStart builds them again from the launching intent.
        super.onCreate(null);
        setContentView(R.layout.activity_main_menu);

        initViews();
        // The listener is set here, before onStart, so the select() calls in onStart go through it
        // and reload the pager.
        mLanguageTabLayout.setOnTabSelectedListener(mLanguageSL);

        MobileAds.initialize(EaasMainMenuActivity.this,getString(R.string.admob_app_id));

        // This runs on every onCreate, so the three topic subscriptions are repeated each time the
        // activity is created.
        FirebaseMessaging.getInstance().subscribeToTopic(FcmParameters.TOPIC_ENGLISH_QUOTE_OF_THE_DAY);
        FirebaseMessaging.getInstance().subscribeToTopic(FcmParameters.TOPIC_ARABIC_QUOTE_OF_THE_DAY);
        FirebaseMessaging.getInstance().subscribeToTopic(FcmParameters.TOPIC_ALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void load()
    {
        SectionsPagerAdapter sectionsPagerAdapter;

        //load the type of language that the user selected
        if(mSelectedLanguage.equals(QuotesParameters.LANGUAGE_ARABIC))
            sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),mArCategories,mSelectedLanguage,this);
        else
            sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),mEnCategories,mSelectedLanguage,this);

        //load view pager and tabs
        viewPager.setAdapter(sectionsPagerAdapter);
        // The icon indices 0 to 2 assume the adapter's three pages. The same indices are used in
        // onStart for notifications.
        mMainMenuTabLayout.setupWithViewPager(viewPager);

        //set the tab icon
        mMainMenuTabLayout.getTabAt(0).setIcon(R.drawable.ic_explore_unselected_24dp);
        mMainMenuTabLayout.getTabAt(1).setIcon(R.drawable.ic_shuffle_unselected_24dp);
        mMainMenuTabLayout.getTabAt(2).setIcon(R.drawable.ic_today_black_24dp);

        // This restores the main tab that was chosen before the adapter was replaced. Otherwise a
        // language switch would jump back to tab 0.
        mMainMenuTabLayout.getTabAt(mSelectedTabIndex).select();
    }

    /**
     * The first start sets the language from the system locale and builds the pager from the
     * categories in the launching intent. A later start, such as a return from sharing, keeps the
     * language, page and category that the user chose.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (viewPager.getAdapter() != null)
            return;
        getDefaultLanguage();

        Intent mCategoriesIntent = getIntent();

        Categoriesv2 mCategories = (Categoriesv2)mCategoriesIntent.getSerializableExtra(QuotesParameters.KEY_CATEGORIES);

        // A missing KEY_CATEGORIES extra makes mCategories null and throws here.
        mEnCategories = mCategories.getEnglish();
        mArCategories = mCategories.getArabic();

        load();

        //set current language tab
        if(mSelectedLanguage.equals(QuotesParameters.LANGUAGE_ARABIC))
            mLanguageTabLayout.getTabAt(1).select();


        //check if the app was opened from a notification
        boolean notification  = getIntent().getBooleanExtra(FcmParameters.KEY_IS_NOTIFICATIONS, false);
        String language = getIntent().getStringExtra(FcmParameters.KEY_LANGUAGE);

        if (notification && language != null)
        {
            // The Quote of the Day tab is selected first, so the language listener records index 2
            // and keeps it through its reload.
            mMainMenuTabLayout.getTabAt(2).select();
            if(language.equals(FcmParameters.VALUE_LANGUAGE_ARABIC))
                mLanguageTabLayout.getTabAt(1).select();
            else
                mLanguageTabLayout.getTabAt(0).select();
        }
    }

    /**
     * get the default system language
     */
    void getDefaultLanguage() {
        // getDisplayLanguage() names the language in the default locale itself. An Arabic locale
        // therefore yields the Arabic name held in LANGUAGE_ARABIC_SYSTEM.
        if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals(QuotesParameters.LANGUAGE_ARABIC_SYSTEM))
            mSelectedLanguage = QuotesParameters.LANGUAGE_ARABIC;
        else
            mSelectedLanguage = QuotesParameters.LANGUAGE_ENGLISH;
    }

    /**
     * Initialize instances
     */
    void initViews()
    {
        viewPager = findViewById(R.id.view_pager);
        // The pager's saved pages are not restored either, for the same reason.
        viewPager.setSaveEnabled(false);
        mLanguageTabLayout = findViewById(R.id.tab_layout_language_selector);
        mMainMenuTabLayout  = findViewById(R.id.tabs);
    }

    /**
     * Reloading after each close means an ad is ready for the next show.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();

            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    private TabLayout.OnTabSelectedListener mLanguageSL = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            int mSelectedTabindex = tab.getPosition();
            // The language tab position indexes LANGUAGE_TABS: 0 is English, 1 is Arabic.
            mSelectedLanguage = QuotesParameters.LANGUAGE_TABS[mSelectedTabindex];

            //keep the main menu selected tab
            mSelectedTabIndex = mMainMenuTabLayout.getSelectedTabPosition();

            load();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void initAd()
    {
        MobileAds.initialize(EaasMainMenuActivity.this,getString(R.string.admob_app_id));

        String mInterstitialID = getString(R.string.admob_interstitial_id);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(mInterstitialID);

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(mAdListener);
    }

}
