/*
 * Binds the shared suggestions recycler adapter to the fragment's three lists: suggestions back
 * the official section, invitedUsers the recommended one and peopleList the liked one. Counts and
 * items are read from the lists on each call, so the fragment must notify the adapter after
 * changing them. Profile, chat and edit-profile clicks go straight to fragment methods.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.model.UserSuggestion;
import com.cyberen.onefifty.ui.adapters.OFPeopleSuggestionsRecyclerAdapter;

class PeopleSuggestionsAdapter extends OFPeopleSuggestionsRecyclerAdapter {
    final OFPeopleSuggestionsFragment fragment;

    PeopleSuggestionsAdapter(OFPeopleSuggestionsFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public int getOfficialCount() {
        return fragment.suggestions.size();
    }

    @Override
    public int getRecommendCount() {
        return fragment.invitedUsers.size();
    }

    @Override
    public int getLikedCount() {
        return fragment.peopleList.size();
    }

    @Override
    public UserSuggestion getOfficialUser(int position) {
        // A position past the end returns null instead of throwing; position 3 with 3 suggestions
        // gives null.
        return position >= fragment.suggestions.size() ? null : fragment.suggestions.get(position);
    }

    @Override
    public UserSuggestion getRecommendedUser(int position) {
        return position >= fragment.invitedUsers.size() ? null : fragment.invitedUsers.get(position);
    }

    @Override
    public UserSuggestion getLikedUser(int position) {
        return position >= fragment.peopleList.size() ? null : fragment.peopleList.get(position);
    }

    @Override
    public void onProfileClicked(User user) {
        fragment.showUserProfileSafely(user);
    }

    @Override
    public void onChatClicked(User user) {
        fragment.showChatRoom(user);
    }

    @Override
    public void onEditProfileClicked() {
        fragment.openSettings();
    }

    @Override
    public boolean isRecommendEnabled() {
        // Recommendations are enabled only while the fragment's genderSet flag is true.
        return fragment.genderSet;
    }
}
