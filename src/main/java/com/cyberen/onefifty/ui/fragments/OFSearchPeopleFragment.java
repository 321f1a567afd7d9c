/*
 * Screen for searching people by name, with a saved history of opened profiles. performSearch
 * reads the search field and sends a member search request only when the trimmed query is longer
 * than two characters. Otherwise it clears old results, and it shows the history only when the
 * field is blank. Opening a person hides the keyboard, moves the user to the front of the history
 * (deduplicated by id, capped at 50) and pushes a profile fragment. The history is loaded from the
 * app cache as JSON when the view is created and written back in onStop, and the host window's
 * readiness flag gates navigation.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.MemberFindRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRobotoEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OFSearchPeopleFragment extends OFBaseFragment {
    /**
     * Non-null only while the last performSearch saw a trimmed query longer than two characters.
     */
    String searchQuery;

    @Bind(R.id.backButton)
    ImageButton mBackButton;

    @Bind(R.id.inputLayout)
    View mInputLayout;

    @Bind(R.id.searchEditText)
    OFRobotoEditText mSearchEditText;

    @Bind(R.id.recyclerView)
    RecyclerView mSearchResultRecyclerView;

    @Bind(R.id.historyLayout)
    View mHistoryLayout;

    @Bind(R.id.clearHistoryButton)
    View mClearHistoryButton;

    @Bind(R.id.historyRecyclerView)
    RecyclerView mSearchHistoryRecyclerView;

    /**
     * Both lists are changed in place and followed by adapter notifications rather than replaced.
     */
    ArrayList<User> searchResults = new ArrayList<>();
    /**
     * Most recent first; addToHistory keeps it unique by user id and at most 50 entries long.
     */
    ArrayList<User> historyItems = new ArrayList<>();

    public static OFSearchPeopleFragment newInstance() {
        return new OFSearchPeopleFragment();
    }

    public OFSearchPeopleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_people, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The input row starts shifted 44dp to the left; runWithTransition slides it back to 0
        // when the fragment is shown by a non-push transition.
        int movement = (int) UiUtils.dpToPx(44, OFApplication.getInstance().getResources());

        mInputLayout.setTranslationX(-movement);

        mBackButton.setOnClickListener(SearchPeopleFirstClickListener.create(this));

        mSearchResultRecyclerView.setAdapter(new SearchResultsAdapter(this, mSearchResultRecyclerView));
        mSearchResultRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        mSearchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // setFilters replaces the whole filter array, so this is the only filter on the field.
        InputFilter usernameFilter = new UsernameInputFilter2(this);
        mSearchEditText.setFilters(new InputFilter[] {usernameFilter});

        mSearchHistoryRecyclerView.setAdapter(new SearchHistoryAdapter(this, mSearchHistoryRecyclerView));
        mSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // History must be loaded before the visibility check below, which reads historyItems.
        loadHistory();
        if (historyItems.size() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }

        RippleBackgroundDrawable.apply(mClearHistoryButton, false, 0.0F, 0xffeeeeee);
        mClearHistoryButton.setOnClickListener(SearchPeopleSecondClickListener.create(this));


    }

    void onBackClicked(View v) {
        onHidden();
    }

    void showClearHistoryDialog(View v) {
        String title = OFApplication.getInstance().getString(R.string.chat_list_search_people_clear_searches_dialog_title);

        String okLabel = OFApplication.getInstance().getString(R.string.common_delete);

        getHostActivity().showConfirmDialog(title, new SearchPeopleListener(this), okLabel);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hides the shared toolbar that OFBaseFragment.onStart just made visible, since this
        // screen has its own back button and input row in its layout.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarContentLayout().setVisibility(View.GONE);
            getHostActivity().getTopToolbar().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.GONE);
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getBackButton().setVisibility(View.GONE);

            if (historyItems.size() > 0) {
                mSearchHistoryRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

    }



    @Override
    public void onStop() {
        // Saving before super.onStop writes the history each time the fragment stops, including
        // after clearHistory.
        saveHistory();

        super.onStop();
    }

    final void clearHistory() {
        try {
            // The old count is taken before clearing so the adapter is told exactly which range
            // was removed.
            int prevCount = historyItems.size();
            historyItems.clear();

            mSearchHistoryRecyclerView.getAdapter().notifyItemRangeRemoved(0, prevCount);

            // Rerunning the search recomputes history visibility; with the history now empty, the
            // history section is hidden.
            performSearch();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void addToHistory(User user) {
        if (user == null) {
            return;
        }

        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        ArrayList<User> remove = new ArrayList<>();
        for (User u : historyItems) {
            if (u != null && u.getId().equals(user.getId())) {
                remove.add(u);
            }
        }

        historyItems.removeAll(remove);

        // The newest user goes to index 0; for example 50 entries plus this one make 51, and the
        // trim below keeps indices 0 to 49, dropping the oldest.
        historyItems.add(0, user);
        // keep only the most recent entries
        if (historyItems.size() > 50) {
            // The subList view is copied before clear, because a view of historyItems is no longer
            // usable once the list is cleared.
            List<User> list = new ArrayList<>(historyItems.subList(0, 50));
            historyItems.clear();
            historyItems.addAll(list);
        }
    }

    private void saveHistory() {
        try {
            // The type token carries the generic element type so Gson can serialize the list of
            // users; any failure is only logged, so onStop never throws from here.
            Type type = new SearchPeopleTypeTokenA(this).getType();

            String serialized = new Gson().toJson(historyItems, type);
            AppCache.getInstance().setUserSearchHistory(getAppContext(), serialized);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void loadHistory() {
        String serialized = AppCache.getInstance().getUserSearchHistory(getAppContext());
        // With no stored history, historyItems stays as it is; malformed JSON throws before the
        // clear, is logged, and also leaves the items unchanged.
        if (serialized != null) {
            try {
                Logger.logDebug("#### history : " + serialized);

                Type type = new SearchPeopleTypeTokenB(this).getType();

                List<User> loaded = new Gson().fromJson(serialized, type);
                // A null result from Gson keeps the current items.
                if (loaded != null) {
                    historyItems.clear();
                    historyItems.addAll(loaded);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(),
                0);
    }



    /**
     * Example: "ab " trims to 2 characters, so no request is sent and any previous results are
     * cleared; "abc" sends a MemberFindRequest with the untrimmed query.
     */
    final void performSearch() {
        String query = mSearchEditText.getText().toString();

        if (query.trim().length() > 2) {
            searchQuery = query;
        } else {
            searchQuery = null;
        }

        if (searchQuery != null) {
            MemberFindRequest request = new MemberFindRequest(getAppContext());
            request.query = searchQuery;

            request.execute(new SearchPeopleLoadCallback(this));
        } else if (searchResults.size() > 0) {
            searchResults.clear();

            mSearchResultRecyclerView.getAdapter().notifyDataSetChanged();

        }

        // The history section shows only for a blank field with saved entries; any typed text,
        // even if too short to search, hides it.
        if (query.trim().length() <= 0 && historyItems.size() != 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mSearchHistoryRecyclerView.getAdapter().notifyDataSetChanged();

        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHidden() {
        // Readiness is cleared before navigating back and not restored here, so a repeated call
        // while it is false does nothing.
        if (isActivityReady()) {
            try {
                setActivityReady(false);

                hideKeyboard();

                getHostActivity().navigateBack(false);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

    }

    /**
     * Clears readiness and posts the selection runnable to the main thread after 300 ms; calls
     * made before readiness returns post nothing further.
     */
    private void selectPersonDelayed(final User user) {
        if (isActivityReady()) {
            setActivityReady(false);

            getMainHandler().postDelayed(SearchPeopleUserRunnable.create(this, user), 300L);
        }
    }

    /**
     * On failure readiness is restored so the screen accepts input again; on success it stays
     * cleared while the profile fragment is pushed.
     */
    void selectPerson(User user) {
        try {
            openPerson(user);
        } catch (Exception e) {
            setActivityReady(true);

            Logger.logError(e);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    @Override
    public void runWithTransition(boolean isPushFragment, SimpleCallback listener) {
        // When another fragment is being pushed there is no animation. Otherwise the input row
        // slides in over 300 ms, the search field takes focus, and a refresh runnable is posted
        // after the same 300 ms.
        if (isPushFragment) {
            listener.onDone();
        } else {
            mInputLayout.animate().cancel();
            mInputLayout.animate().translationX(0).setDuration(300).start();

            listener.onDone();

            if (mSearchEditText != null) {
                mSearchEditText.requestFocus();
                mSearchEditText.postDelayed(SearchPeopleRefreshRunnable.create(this), 300L);
            }
        }
    }

    final void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchEditText, 0);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The user is added to the history before the profile fragment is pushed.
     */
    private void openPerson(final User user) {
        hideKeyboard();

        addToHistory(user);

        final ProfileFragment fragment = ProfileFragment.newInstance(user);
        FadeHorizontalTransition transition = new FadeHorizontalTransition();
        getHostActivity().pushFragmentWithTransition(this, fragment, transition);
    }
}
