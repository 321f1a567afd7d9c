/*
 * Lays out a sectioned list of suggested users: an official header and rows, a recommend header
 * with rows, an empty cell or an edit-profile cell, then a liked header with rows or an empty
 * cell. getItemCount, getItemViewType and onBindViewHolder each recompute section sizes from
 * getOfficialCount, getRecommendCount, getLikedCount and isRecommendEnabled, so these must return
 * consistent values between calls. Row data comes from getOfficialUser, getRecommendedUser and
 * getLikedUser. Clicks go through small listener classes to the onChatClicked, onProfileClicked
 * and onEditProfileClicked hooks. As shown, the counts are 0 and the getters return null, so the
 * list has no rows.
 */
package com.cyberen.onefifty.ui.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.model.UserSuggestion;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFPeopleSuggestionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the constructor and onAttachedToRecyclerView, and cleared by
     * onDetachedFromRecyclerView.
     */
    private RecyclerView recyclerView;

    /**
     * The given RecyclerView is dereferenced at once, so it must not be null.
     */
    public OFPeopleSuggestionsRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_with_chat, parent, false);
            viewHolder = new OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder(this, itemView);
            RippleBackgroundDrawable.apply(itemView, false, 0, 0xffeeeeee);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_header, parent, false);
            viewHolder = new OFPeopleSuggestionsRecyclerAdapter$HeaderHolder(this, itemView);
        } else if (viewType == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_profile, parent, false);
            viewHolder = new OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder(this, itemView);
        } else if (viewType == 4) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data_single, parent, false);
            viewHolder = new OFPeopleSuggestionsRecyclerAdapter$NoDataHolder(this, itemView);
        }
        // Any other view type gets a holder around a bare View, so this method never returns null.
        if (viewHolder == null) {
            viewHolder = new PeopleSuggestionsViewHolder(new View(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            UserSuggestion user = null;
            final int officialCount = getOfficialCount();
            final int recommendCount = getRecommendCount();
            getLikedCount();
            // The recommend section always takes at least one row, either the empty cell or the
            // edit-profile cell. For example, with recommendCount 0 this gives 1, and with 3 and
            // recommend enabled it gives 3.
            int displayRecommendCount = recommendCount == 0 || !isRecommendEnabled() ? 1 : recommendCount;

            Resources resources = OFApplication.getInstance().getResources();
            // Layout: header, official, header, recommend, header, liked
            if (holder.getItemViewType() == 2) {
                OFPeopleSuggestionsRecyclerAdapter$HeaderHolder headerHolder = (OFPeopleSuggestionsRecyclerAdapter$HeaderHolder)holder;
                // Header positions, for example with officialCount 2 and displayRecommendCount 3:
                // position 0 is official, 3 is recommend and 7 is liked. Each bind sets the margin
                // again, because a reused header may have come from another section.
                if (position == 0) {
                    headerHolder.TitleTextView.setText(R.string.people_suggestions_header_official);
                    ((ViewGroup.MarginLayoutParams)headerHolder.TitleTextView.getLayoutParams()).topMargin = (int) UiUtils.dpToPx(8, resources);
                } else if (position == 1 + officialCount) {
                    headerHolder.TitleTextView.setText(R.string.people_suggestions_header_recommend);
                    ((ViewGroup.MarginLayoutParams)headerHolder.TitleTextView.getLayoutParams()).topMargin = (int) UiUtils.dpToPx(20, resources);
                } else if (position == 2 + officialCount + displayRecommendCount) {
                    headerHolder.TitleTextView.setText(R.string.people_suggestions_header_liked);
                    ((ViewGroup.MarginLayoutParams)headerHolder.TitleTextView.getLayoutParams()).topMargin = (int) UiUtils.dpToPx(20, resources);
                }
            } else if (holder.getItemViewType() == 1) {
                // With officialCount 2 and displayRecommendCount 3, positions 1 and 2 map to
                // official indexes 0 and 1, positions 4 to 6 map to recommend indexes 0 to 2, and
                // positions 8 and up map to liked index position minus 8. The header positions
                // inside these ranges never reach here, because they have type 2.
                if (position >= 1 && position < 1 + officialCount + 1) {
                    user = getOfficialUser(position - 1);
                } else if (position >= 1 + officialCount + 1 && position < 1 + officialCount + 1 + displayRecommendCount + 1) {
                    user = getRecommendedUser(position - (1 + officialCount + 1));
                } else if (position >= 1 + officialCount + 1 + displayRecommendCount + 1) {
                    user = getLikedUser(position - (1 + officialCount + 1 + displayRecommendCount + 1));
                }

                OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder itemHolder = (OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder)holder;
                // The last row of a section hides its divider. With officialCount 2 that is
                // position 2, and with displayRecommendCount 3 it is position 6. Every other row
                // shows it, which resets reused holders.
                if (position == (1 + officialCount + 1 - 2)) {
                    itemHolder.Divider.setVisibility(View.GONE);
                } else if (position == (1 + officialCount + 1 + displayRecommendCount + 1 - 2)) {
                    itemHolder.Divider.setVisibility(View.GONE);
                } else {
                    itemHolder.Divider.setVisibility(View.VISIBLE);
                }
                // Cleared first, so a reused holder whose user is null does not keep the previous
                // row's clicks or text.
                itemHolder.itemView.setOnClickListener(null);
                itemHolder.ChatButton.setOnClickListener(null);
                itemHolder.UsernameTextView.setText(null);
                itemHolder.NicknameTextView.setVisibility(View.GONE);

                if (user != null) {
                    if (user.isOnline()) {
                        itemHolder.OnlineTextView.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.OnlineTextView.setVisibility(View.GONE);
                    }
                    User coreUser = user.getUser();
                    // If the suggestion has no core User, the click listeners stay null and the
                    // username stays empty from the reset above.
                    if (coreUser != null) {
                        itemHolder.ChatButton.setOnClickListener(new PersonClickListener(coreUser));
                        itemHolder.itemView.setOnClickListener(new ProfileClickListener(coreUser));

                        // Clears the old bitmap first, so a reused row does not show the previous
                        // user's picture while the new image loads.
                        itemHolder.ProfileImageView.setImageBitmap(null);
                        ImageDisplayHelper.loadCircleImage(itemHolder.ProfileImageView, coreUser.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
                        itemHolder.UsernameTextView.setText(coreUser.getUsername());
                        // The nickname line is shown only for a non-null, non-empty nickname.
                        // Otherwise it is hidden and takes no space.
                        if (coreUser.getNickname() != null && !coreUser.getNickname().isEmpty()) {
                            itemHolder.NicknameTextView.setText(coreUser.getNickname());
                            itemHolder.NicknameTextView.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.NicknameTextView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (holder.getItemViewType() == 3) {
                // Edit profile button
                OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder editProfileHolder = (OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder)holder;
                // A new listener is attached on every bind. Clicking it calls
                // onEditProfileClicked.
                editProfileHolder.EditProfileButton.setOnClickListener(new SuggestionsRetryClickListener());
            } else if (holder.getItemViewType() == 4) {
                // No data
                OFPeopleSuggestionsRecyclerAdapter$NoDataHolder noDataHolder = (OFPeopleSuggestionsRecyclerAdapter$NoDataHolder)holder;
                // The recommend empty cell sits right after the recommend header, at officialCount
                // + 2 (position 4 when officialCount is 2). Any other empty cell is taken to be
                // the liked one.
                if (position == officialCount + 2) { // Recommend
                    noDataHolder.TitleTextView.setText(OFApplication.getInstance().getString(R.string.chat_people_suggestions_no_recommend));
                } else {
                    noDataHolder.TitleTextView.setText(OFApplication.getInstance().getString(R.string.chat_people_suggestions_no_liked));
                }
            }

        } catch (Exception ex) {
            // Any exception is logged and swallowed. The holder keeps whatever state it had
            // reached, and RecyclerView carries on with the other rows.
            Logger.logError(ex);
        }
    }

    /**
     * Called by ProfileClickListener when a user row is tapped. It does nothing here, and since it
     * is public a subclass can override it.
     */
    public void onProfileClicked(final User user) {

    }

    /**
     * Called by PersonClickListener when a row's chat button is tapped. It does nothing here.
     */
    public void onChatClicked(final User user) {

    }

    /**
     * Called through SuggestionsRetryClickListener when the edit-profile button is tapped. It does
     * nothing here.
     */
    public void onEditProfileClicked() {

    }

    @Override
    public int getItemViewType(int position) {
        final int officialCount = getOfficialCount();
        final int recommendCount = getRecommendCount();
        final int likedCount = getLikedCount();
        if (position == 0) {
            return 2; // Header
        } else if (position == 1 + officialCount) {
            return 2; // Header
        } else if (!isRecommendEnabled() && position == 2 + officialCount) {
            return 3; // Edit profile for recommend
        } else if (recommendCount == 0 && position == officialCount + 2) {
            return 4; // Empty recommend cell
        } else if (position == 2 + officialCount + (recommendCount == 0 || !isRecommendEnabled() ? 1 : recommendCount)) {
            return 2; // Header for liked
        } else if (likedCount == 0 && position == getItemCount() - 1) {
            return 4; // Empty liked cell
        } else {
            // Every position not matched above, including header-free rows of all three sections,
            // is a user row.
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        final int officialCount = getOfficialCount();
        final int recommendCount = getRecommendCount();
        final int likedCount = getLikedCount();
        if (officialCount == 0 && recommendCount == 0 && likedCount == 0) {
            return 0;
        } else {
            return 1 // Header
                + (officialCount) // Official
                + 1 // Header
                + (recommendCount == 0 || !isRecommendEnabled() ? 1 : recommendCount) // Recommend
                + 1 // Header
                + (likedCount == 0 ? 1 : likedCount); // Liked
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the reference keeps the adapter from holding a RecyclerView it is no longer
        // attached to.
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Restores the reference when the adapter is attached again after a detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Empty holder used only for unknown view types in onCreateViewHolder.
     */
    private class PeopleSuggestionsViewHolder extends RecyclerView.ViewHolder {

        public PeopleSuggestionsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Captures the row's User at bind time and sends chat-button taps to onChatClicked. A null
     * user does nothing.
     */
    private class PersonClickListener implements View.OnClickListener {

        private User user;

        public PersonClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (user != null) {
                onChatClicked(user);
            }
        }
    }

    /**
     * Captures the row's User at bind time and sends row taps to onProfileClicked. A null user
     * does nothing.
     */
    private class ProfileClickListener implements View.OnClickListener {

        private User user;

        public ProfileClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(final View v) {
            if (user != null) {
                onProfileClicked(user);
            }
        }
    }

    /**
     * Takes no state and always calls onEditProfileClicked. It is protected, so subclasses can use
     * it.
     */
    protected class SuggestionsRetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onEditProfileClicked();
        }
    }

    /**
     * The three counts return 0 here, so getItemCount is 0 and no rows are laid out.
     */
    public int getOfficialCount() {
        return 0;
    }

    public int getRecommendCount() {
        return 0;
    }

    public int getLikedCount() {
        return 0;
    }

    /**
     * Returns false here, so any non-empty list shows the edit-profile cell in place of
     * recommended users.
     */
    public boolean isRecommendEnabled() {
        return false;
    }

    /**
     * Each getter takes an index within its own section and returns null here. onBindViewHolder
     * then leaves the row's user fields in their cleared state.
     */
    public UserSuggestion getOfficialUser(int position) {
        return null;
    }

    public UserSuggestion getRecommendedUser(int position) {
        return null;
    }

    public UserSuggestion getLikedUser(int position) {
        return null;
    }
}
