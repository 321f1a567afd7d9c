/*
 * Shows a paged list of people suggestions with pull-to-refresh, fetched by
 * PeopleSuggestionsRequest 20 at a time. The next page is requested with the id of the last loaded
 * entry as its cursor. Navigation methods that check the activity-ready flag clear it before
 * acting; onHidden and showUserProfileSafely restore it if their action throws, and
 * openChatRoomForUser restores it for a null user. Most of those actions run through runnables
 * posted 300 ms later on the main handler. openContactPicker sets skipReload, so the next
 * top-fragment onStart reloads the list.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.PeopleSuggestionsRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.model.UserSuggestion;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

import java.util.ArrayList;

public class OFPeopleSuggestionsFragment extends OFBaseFragment {


    @Bind(R.id.inviteFriendLayout)
    View mInviteFriendLayout;

    @Bind(R.id.searchLayout)
    View mSearchLayout;

    /**
     * These four views are found with findViewById in onViewCreated rather than bound by
     * ButterKnife, so unbind does not clear them.
     */
    OFRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CircleProgressBar moreProgress;
    private View noDataView;


    ArrayList<UserSuggestion> suggestions = new ArrayList<>();
    ArrayList<UserSuggestion> invitedUsers = new ArrayList<>();
    /**
     * An empty list makes onStart load, and the id of the last entry is the paging cursor.
     */
    ArrayList<UserSuggestion> peopleList = new ArrayList<>();

    /**
     * Set whenever a page request starts. While it is true, loadMorePeople does nothing, so
     * scrolling cannot stack a second page request on a pending one.
     */
    boolean loading;
    boolean initialized;
    boolean genderSet = true;
    /**
     * When true, the next top-fragment onStart reloads even if peopleList is not empty.
     */
    private boolean skipReload;


    public static OFPeopleSuggestionsFragment newInstance() {
        OFPeopleSuggestionsFragment fragment = new OFPeopleSuggestionsFragment();
        return fragment;
    }



    @Override
    public String getAnalyticsScreen() {
        return "People Suggestions Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_suggestions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        recyclerView = (OFRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new PeopleSuggestionsAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        recyclerView.setOnScrollListener(new InfiniteScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The refresh spinner's end offset is the toolbar inset dimension plus dpToPx(30),
        // truncated to int. For example, 150 px plus 90 ends the spinner 240 px down.
        refreshLayout.setProgressViewOffset(false, 0, (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar_plus_72dp) + UiUtils.dpToPx(30,getResources())));
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener2(this));


        // The no-data view starts fully transparent and the page spinner starts gone;
        // loadMorePeople shows the spinner.
        noDataView  = view.findViewById(R.id.noDataLyaout);
        noDataView.setAlpha(0f);

        moreProgress = (CircleProgressBar) view.findViewById(R.id.moreProgress);
        moreProgress.setVisibility(View.GONE);

        RippleBackgroundDrawable.apply(mInviteFriendLayout,false,0f,0x80FFFFFF);

        RippleBackgroundDrawable.apply(mSearchLayout,false,0f,0x80FFFFFF);
        mInviteFriendLayout.setOnClickListener(new SecondaryClickListener(this));
        mSearchLayout.setOnClickListener(new SuggestionsClickListener(this));

    }

    @Override
    public void onStart() {
        super.onStart();

        if (isTopFragment()) {
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(getString(R.string.chat_people_suggestions_title));
            getHostActivity().getTitleTextView().setAlpha(0f);
            getHostActivity().getTitleTextView().animate().alpha(1f).setInterpolator(new LinearInterpolator()).setDuration(300).start();
            updateGenderFlag();

            // Load the list when nothing is loaded yet or a reload was requested
            if (peopleList.size()==0 || skipReload) {
                // skipReload is cleared only after postDelayed returns. If posting throws, the
                // flag stays set and the next onStart tries again.
                try {
                    getMainHandler().postDelayed(new ReloadRunnable2(this),300);
                    skipReload=false;
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    /**
     * genderSet is true only when profile info exists and the gender is exactly "male" or
     * "female", so "Male" gives false. Calling equals on the literal lets a null gender count as
     * unset instead of throwing.
     */
    private void updateGenderFlag() {
        User user = AppCache.getInstance().getCurrentProfile();
        if (user.getProfileInfo()!=null && ("male".equals(user.getGender()) || "female".equals(user.getGender()))) {
            genderSet = true;
        } else {
            genderSet = false;
        }
    }

    /**
     * Starts over from the first page. It sets loading without checking it, shows the
     * pull-to-refresh spinner and requests 20 entries without setting after; the result goes to
     * SuggestionsLoadCallback.
     */
    final void refreshPeople() {
        loading = true;
        refreshLayout.setRefreshing(true);

        PeopleSuggestionsRequest request = new PeopleSuggestionsRequest(getAppContext());
        request.limit = "20";
        request.execute(new SuggestionsLoadCallback(this));
    }

    /**
     * The after cursor is the id of the last loaded entry turned into a string, so id 42 gives
     * "42". peopleList must not be empty here, because get(size - 1) on an empty list throws
     * IndexOutOfBoundsException.
     */
    final void loadMorePeople() {
        if (!loading) {
            loading = true;
            moreProgress.setVisibility(View.VISIBLE);

            PeopleSuggestionsRequest request = new PeopleSuggestionsRequest(getAppContext());
            request.limit = "20";
            request.after = peopleList.get(peopleList.size() - 1).getId() + "";
            request.execute(new SuggestionsAppendCallback(this));
        }
    }


    @Override
    public void onHidden() {
        // If navigateBack throws, the flag is restored so the user can still leave later.
        if (isActivityReady()){
            setActivityReady(false);
            try {
                getHostActivity().navigateBack();
            } catch (Exception e){
                setActivityReady(true);
                Logger.logError(e);
            }
        }
    }

    /**
     * This follows the same guard; on failure it restores the flag and logs the error.
     */
    void showUserProfileSafely(User user) {
        if (isActivityReady()){
            setActivityReady(false);
            try {
                showUserProfile(user);
            } catch (Exception e){
                setActivityReady(true);
                Logger.logError(e);
            }
        }
    }

    /**
     * showChatRoom, openInviteScreen, openContacts and openSettings share one pattern. Each skips
     * unless ready, clears the flag, then posts its runnable 300 ms later. The flag stays cleared
     * until something sets it true again.
     */
    void showChatRoom(final User user) {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new ApplySuggestionRunnable(this, user),300);
        }
    }

    final void openInviteScreen() {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new LoadTaskRunnable(this),300);
        }
    }

    final void openContacts() {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new LoadSuggestionsRunnable(this),300);
        }
    }

    final void openSettings() {
        if (isActivityReady()){
            setActivityReady(false);
            getMainHandler().postDelayed(new LoadSecondaryRunnable(this),300);

        }
    }


    @Override
    public void onFocusChanged(boolean isNowFocused) {
        super.onFocusChanged(isNowFocused);
    }

    @Override
    public void runWithTransition(boolean hasChanges, final SimpleCallback listener) {
        // The tracked views are copied once, so every ViewAnimationCallback gets the same array
        // and listener. With no views, the listener finishes at once. Each view is made visible
        // before its hide transition starts, so the hide runs from a shown state.
        View[] trackingViews = getTrackedViews().toArray(new View[0]);
        if (trackingViews.length == 0) {
            listener.onDone();
        } else {
            for(final View v : trackingViews){
                v.setVisibility(View.VISIBLE);
                ViewTransition.forView(v).setListener(new ViewAnimationCallback(this, trackingViews, listener)).hide();
            }
        }
    }

    private void showUserProfile(User user) {
        ProfileFragment fragment = ProfileFragment.newInstance(user);
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    /**
     * A null user only sets the ready flag back to true and opens nothing. Otherwise the cached
     * room for the user's id is reused. If there is none, a temporary room for the user with zero
     * unread messages is built.
     */
    final void openChatRoomForUser(User user) {
        if (user == null) {
            setActivityReady(true);
        } else {
            ChatRoom chatRoom = AppCache.getInstance().findMessageByUserName(user.getId());
            if (chatRoom == null) {
                chatRoom = new ChatRoom();
                chatRoom.setUser(user);
                chatRoom.setUnreadMessagesCount(0L);
                chatRoom.setTemporary(true);
            }
            OFChatRoomFragment fragment = OFChatRoomFragment.newInstance(chatRoom);
            getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
        }
    }

    final void openSearchPeople() {
        OFSearchPeopleFragment fragment = OFSearchPeopleFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    final void openContactPicker() {
        // Set before pushing the profile editor so that returning to this screen reloads the suggestions.
        skipReload=true;
        EditProfileFragment fragment = EditProfileFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }


    /**
     * The invite text is offered as plain text through an ACTION_SEND chooser titled with
     * common_share.
     */
    final void shareInviteText(){
        String isntallText = OFApplication.getInstance().getString(R.string.common_invite_text);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,isntallText);
        startActivity(Intent.createChooser(share,OFApplication.getInstance().getString(R.string.common_share)));
    }



}
