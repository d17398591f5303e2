/*
 * Shows one tab per category and, below the tabs, a child fragment that lists that category's
 * quotes from the collection for the chosen language. The host must call setmLanguage and
 * setmCategories before the view is created, because onCreateView builds the tabs from mCategories
 * and each load reads mLanguage. onStart and each tab selection set mCategory, then replace the
 * child fragment with a new one that is given that category and the collection path.
 */
package com.syrono.englishandarabicstatus.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrono.englishandarabicstatus.Data.QuotesParameters;
import com.syrono.englishandarabicstatus.FireStore.FireStoreParameters;
import com.syrono.englishandarabicstatus.R;

import java.util.ArrayList;

public class ExploreFragment extends Fragment {

    private String mLanguage;
    private ArrayList<String> mCategories;
    private TabLayout mCategoriesTL;
    private String mCategory;

    public void setmLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    public void setmCategories(ArrayList<String> mCategories) {
        this.mCategories = mCategories;
    }

    public ExploreFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        mCategoriesTL = view.findViewById(R.id.tabcategories);
        setCategoriesTabs();
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not trigger a load; the first load comes from onStart instead.
        mCategoriesTL.setOnTabSelectedListener(onCategoriesTabeSL);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads the selected category, the first one at first. This throws if
        // mCategories is empty.
        mCategory = mCategories.get(mCategoriesTL.getSelectedTabPosition());
        loadQuotesCategoryFragment();
    }

    private TabLayout.OnTabSelectedListener onCategoriesTabeSL = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // This path queries the lower-cased label, so a tab labelled "Love" asks for category
            // "love".
            mCategory = tab.getText().toString().toLowerCase();
            loadQuotesCategoryFragment();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Each call builds a new child fragment and replaces whatever sits in the holder, so switching
     * tabs discards the previous list and its paging state.
     */
    private void loadQuotesCategoryFragment(){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        QuotesCategoryFragment quotesCategoryFragment = new QuotesCategoryFragment();
        quotesCategoryFragment.setmCategory(mCategory);
        String collectionBasedOnLanguage;
        // Any language other than the Arabic constant falls back to the English collection; a null
        // mLanguage throws here.
        if (mLanguage.equals(QuotesParameters.LANGUAGE_ARABIC)) {
            collectionBasedOnLanguage = FireStoreParameters.ID_COLLECTION_ARABIC_QUOTES;
        } else {
            collectionBasedOnLanguage = FireStoreParameters.ID_COLLECTION_ENGLISH_QUOTES;
        }
        quotesCategoryFragment.setmCollectionPath(collectionBasedOnLanguage);

        fragmentTransaction.replace(R.id.category_quote_fragment_holder, quotesCategoryFragment);
        fragmentTransaction.commit();
    }

    private void setCategoriesTabs(){
        // Clearing first stops the tabs from doubling when the view is recreated and this runs
        // again with the same list.
        mCategoriesTL.removeAllTabs();
        for (String category : mCategories) {
            TabLayout.Tab tab = mCategoriesTL.newTab();
            tab.setText(category);
            mCategoriesTL.addTab(tab);
        }
    }
}
