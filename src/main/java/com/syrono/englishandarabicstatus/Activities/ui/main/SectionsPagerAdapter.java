/*
 * Supplies the three main-menu pages: explore, shuffle and quote of the day. Each page is a new
 * fragment given the current language, and the explore page also gets the category list. Page
 * titles come from string resources indexed by the same position. The main screen builds a new
 * adapter on each language change, so each fragment gets the language and categories that are
 * current when it is created.
 */
package com.syrono.englishandarabicstatus.Activities.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrono.englishandarabicstatus.Fragments.ExploreFragment;
import com.syrono.englishandarabicstatus.Fragments.QuoteOfTheDayFragment;
import com.syrono.englishandarabicstatus.Fragments.ShuffleStatusFragment;
import com.syrono.englishandarabicstatus.R;

import java.util.ArrayList;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by page position, so its order must match the cases in getItem and the icons the
     * main screen sets on tabs 0 to 2.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_explore_title, R.string.tab_shuffle_title, R.string.tab_qod_title};
    private final Context mContext;

    private ArrayList<String> mCategories;
    private String mLanguage;


    public SectionsPagerAdapter(FragmentManager fm,ArrayList<String> categories,String language,Context context) {
        super(fm);
        this.mCategories = categories;
        this.mLanguage = language;
        this.mContext = context;
    }

    /**
     * Leaves categories and language unset, so pages made through this constructor receive null
     * for both.
     */
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment item = null;

        // getCount limits positions to 0 to 2; any other position falls through and returns null.
        switch (position)
        {
            case 0:
                item = new ExploreFragment();
                ((ExploreFragment)item).setmCategories(mCategories);
                ((ExploreFragment)item).setmLanguage(mLanguage);
                break;
            case 1:
                item = new ShuffleStatusFragment();
                ((ShuffleStatusFragment)item).setmLanguage(mLanguage);
                break;
            case 2:
                item = new QuoteOfTheDayFragment();
                ((QuoteOfTheDayFragment)item).setmLanguage(mLanguage);
                break;
        }
        return item;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the context passed to the constructor to turn the resource id into text.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }



    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
