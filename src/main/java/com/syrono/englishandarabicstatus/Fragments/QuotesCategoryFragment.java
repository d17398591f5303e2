/*
 * Lists the quotes of one category from a Firestore collection in pages, fetching more as the user
 * drags to the bottom of the list. The parent sets mCategory and mCollectionPath before the
 * fragment starts; only the collection path is saved and restored when state is saved. Each
 * onStart runs a first query for up to six quotes; its result clears mQuotes, installs a new
 * adapter over that list and the scroll listener, and remembers the last document. A drag that
 * reaches the end then asks for up to ten more quotes after that document, appends them to the
 * same list and refreshes the adapter.
 */
package com.syrono.englishandarabicstatus.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.syrono.englishandarabicstatus.Data.Quote;
import com.syrono.englishandarabicstatus.Data.QuotesRecyclerAdapter;
import com.syrono.englishandarabicstatus.FireStore.FireStoreParameters;
import com.syrono.englishandarabicstatus.R;

import java.util.ArrayList;
import java.util.List;

public class QuotesCategoryFragment extends Fragment {

    /**
     * Bundle key for the collection path, the only value saved; mCategory is not saved.
     */
    private static final String KEY_COLLECTION_ID = "collection";

    private RecyclerView.LayoutManager mQuotesLM;
    private RecyclerView mRecyclerView;
    private AdView mAdView;
    private QuotesRecyclerAdapter mQuotesRecyclerAdapter;
    private ProgressBar mLoadingPB;

    private TabLayout mCategoriesTL;

    private String mCategory;

    Context mContext;

    private String mCollectionPath;

    private FirebaseFirestore mDB;
    /**
     * Set by a drag and cleared when the next page is requested, so one drag triggers at most one
     * request.
     */
    private boolean isScrolling;
    /**
     * Paging cursor: the last document of the latest non-empty page, passed to startAfter.
     */
    private DocumentSnapshot mLastQuote;
    /**
     * Size of the first page only; later pages use a limit of 10.
     */
    private static final int MAX_QUOTES_NUMBER_PER_PAGE = 6;
    private boolean isLastItemReached = false;

    public void setmCollectionPath(String mCollectionPath) {
        this.mCollectionPath = mCollectionPath;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public QuotesCategoryFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes, container, false);
        mRecyclerView = view.findViewById(R.id.recview);
        mLoadingPB = view.findViewById(R.id.loadingbar);
        initQuotesRecyleView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment, which comes back through the no-argument constructor
        // without its setters being called, still knows its collection.
        outState.putString(KEY_COLLECTION_ID, mCollectionPath);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCollectionPath = savedInstanceState.getString(KEY_COLLECTION_ID);
        }
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        getQuotesByTag();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    private void initQuotesRecyleView() {
        // mContext comes from onAttach, which runs before onCreateView.
        mQuotesLM = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mQuotesLM);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void getQuotesByTag() {
        mDB = FirebaseFirestore.getInstance();

        // Needs mCollectionPath and mCategory to be set; with no orderBy, pages follow Firestore's
        // default document order.
        mDB.collection(mCollectionPath).
                whereEqualTo(FireStoreParameters.KEY_QUOTE_CATEGOREY, mCategory)
                .limit(MAX_QUOTES_NUMBER_PER_PAGE).get()
                .addOnSuccessListener(mFirstQueryOnSL);
    }

    private OnSuccessListener<QuerySnapshot> mLastQueryOnSL = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot documentSnapshots) {
            // Hides the bar shown when the request started, whether or not this page had any
            // quotes.
            mLoadingPB.setVisibility(View.INVISIBLE);
            for (DocumentSnapshot document : documentSnapshots.getDocuments()) {
                Quote quote = document.toObject(Quote.class);
                mQuotes.add(quote);
            }
            // An empty page leaves mLastQuote and the adapter untouched, so the next drag to the
            // end sends the same query again.
            if (documentSnapshots.size() != 0) {
                mLastQuote = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
                mQuotesRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    private OnSuccessListener<QuerySnapshot> mFirstQueryOnSL = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot documentSnapshots) {
            // A first page starts the list again, so a later start does not add it twice.
            mQuotes.clear();
            for (DocumentSnapshot document : documentSnapshots.getDocuments()) {
                Quote quote = document.toObject(Quote.class);
                mQuotes.add(quote);
            }
            // A new adapter over the same mQuotes list is set on every first page; later pages
            // only add to that list and notify.
            mQuotesRecyclerAdapter = new QuotesRecyclerAdapter(mQuotes, mContext);
            mRecyclerView.setAdapter(mQuotesRecyclerAdapter);

            // After an empty first page, mLastQuote keeps its earlier value, or stays null.
            if (documentSnapshots.size() != 0) {
                mLastQuote = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
            }
            // The scroll listener is attached only after the first page, so paging cannot start
            // before the adapter and cursor exist.
            mRecyclerView.setOnScrollListener(mOnScrollListener);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The end is reached when the first visible position plus the number of rows shown
            // equals the item count, for example first position 3 plus 3 rows shown with 6 items.
            int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int visibleItemNo = recyclerView.getLayoutManager().getChildCount();
            int totalItemNo = recyclerView.getLayoutManager().getItemCount();
            if (isScrolling && (firstVisibleItem + visibleItemNo == totalItemNo) && !isLastItemReached) {
                isScrolling = false;
                mLoadingPB.setVisibility(View.VISIBLE);
                mDB.collection(mCollectionPath)
                        .whereEqualTo(FireStoreParameters.KEY_QUOTE_CATEGOREY, mCategory)
                        .startAfter(mLastQuote).limit(10).get()
                        .addOnSuccessListener(mLastQueryOnSL);
            }

        }
    };

    /**
     * Shared by both success listeners and handed to the adapter, so the rows added here appear
     * once the adapter is notified.
     */
    List<Quote> mQuotes = new ArrayList<>();

}
