/*
 * Feeds the inbox card deck from OFInboxPageController and reacts to each card the user swipes.
 * getView binds the Post at a position in controller.cards into a recycled CardDeckViewHolder,
 * resetting views a reused holder may still carry, and attaches the profile, block and cover
 * listeners. Skipping a card sends an archive request; liking sends either a group chat join or a
 * like request. After either one, the number of cards left decides whether the pager can be
 * swiped. When controller.nearbyRequest is null, that number also goes to AppCache and can fade in
 * the nearby image.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.location.Location;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ArchiveRequest;
import com.cyberen.onefifty.core.api.GroupChatJoinRequest;
import com.cyberen.onefifty.core.api.LikeRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.ImageSize;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.CardDeckBaseAdapter;

public class InboxCardAdapter extends CardDeckBaseAdapter {

    /**
     * The owning page controller; this adapter and its listeners and callbacks reach cards, views,
     * resources and the activity through it.
     */
    final OFInboxPageController controller;

    public InboxCardAdapter(OFInboxPageController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        // The deck size comes from controller.cardIds, while binding and the deck callbacks read
        // controller.cards at the same position.
        return controller.cardIds.size();
    }

    @Override
    public Object getItem(int position) {
        // The deck works by position into controller.cards, so no item or id is supplied here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OFInboxPageController$CardDeckViewHolder holder = null;
        // Only a fresh view is inflated and given a new holder. A recycled view brings its holder
        // back through the tag, so whatever is set below can still hold another card's values
        // unless it is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, null);
            holder = new OFInboxPageController$CardDeckViewHolder(controller, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OFInboxPageController$CardDeckViewHolder) convertView.getTag();
        }
        // Any exception while binding is logged, and the view is returned partly bound instead of
        // failing the deck.
        try {
            Post item = controller.cards.get(position);
            if (item.isHasChatroom()) {
                holder.blockButton.setVisibility(View.GONE);
            } else {
                holder.blockButton.setVisibility(View.VISIBLE);
            }
            // The old bitmap is cleared before the new load starts, so a recycled view does not
            // show the previous card's image in the meantime.
            holder.cardImageView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.cardImageView.setImageBitmap(null);
            ImageDisplayHelper.loadFadeImageSized(holder.cardImageView, item.getImageUrl(), new ImageSize(Integer.MIN_VALUE, Integer.MIN_VALUE), true, R.drawable.xbox_640x640);
            holder.profileImageView.setLayerType(View.LAYER_TYPE_NONE, null);
            holder.profileImageView.setImageBitmap(null);
            ImageDisplayHelper.loadCircleImage(holder.profileImageView, item.getOwner().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);


            // The ripple is set up only while the background is not yet a
            // RippleBackgroundDrawable, so later binds of a recycled holder keep the first one.
            // Its radius is 32dp converted with the display metrics, for example 64px at density
            // 2.0.
            if (!(holder.userButton.getBackground() instanceof RippleBackgroundDrawable)) {
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, controller.getResources().getDisplayMetrics());
                RippleBackgroundDrawable.apply(holder.userButton, true, radius, Integer.MAX_VALUE);
            }

            // A new listener is attached on each bind; it opens the controller's current card
            // rather than this position's post.
            holder.userButton.setOnClickListener(new ProfileClickListener(this));

            holder.usernameTextView.setText(item.getOwner().getUsername());
            // formatAge can return an empty string. Only a non-empty age is shown, after a comma,
            // so if formatAge returns "24" the row reads username followed by ", 24".
            String ageString = UiUtils.formatAge(item.getOwner());
            if (ageString.length() > 0) {
                holder.ageTextView.setText(", " + ageString);
            } else {
                holder.ageTextView.setText("");
            }
            holder.contentTextView.setText(item.getContent());

            // Prefers the best last known location and falls back to the location loaded from
            // OFLocationUpdateService. If both are null, no distance is shown.
            Location myLocation = LocationHelper.getInstance().getBestLastLocation();
            if (myLocation == null) {
                myLocation = OFLocationUpdateService.loadSavedLocation(controller.getContext());
            }

            // Margin and background are reset to plain first, because a recycled view may still
            // carry the near-distance highlight from an earlier card.
            holder.LocationLayout.setBackgroundColor(0);
            ((ViewGroup.MarginLayoutParams) holder.LocationLayout.getLayoutParams()).leftMargin = (int) UiUtils.dpToPx(0, controller.getResources());
            holder.LocationLayout.requestLayout();

            if (myLocation != null) {
                Location location = new Location("");
                location.setLongitude(item.getLongitude());
                location.setLatitude(item.getLatitude());
                double distance = OFLocationUpdateService.distanceKm(myLocation, location);

                holder.locationTextView.setText(item.getLocationText() + ",");
                holder.distanceTextView.setText(UiUtils.formatDistance(distance));
                // At a distance of 10.0 or less, as returned by OFLocationUpdateService.distanceKm, the row
                // gets a 3dp margin and a highlighted background.
                if (distance <= 10.0) {
                    ((ViewGroup.MarginLayoutParams) holder.LocationLayout.getLayoutParams()).leftMargin = (int) UiUtils.dpToPx(3, controller.getResources());
                    holder.LocationLayout.requestLayout();
                    holder.LocationLayout.setBackgroundResource(R.drawable.shape_round_rect_2_8c9eff);
                }
            } else {
                // With no location, the place text has no trailing comma and the distance is
                // emptied.
                holder.locationTextView.setText(item.getLocationText());
                holder.distanceTextView.setText(("").toString());
            }

            // A null or blank item.getLocationText() hides the whole location row, overriding the texts set
            // above.
            if ((item.getLocationText() != null) && (item.getLocationText().trim().length() != 0)) {
                holder.locationIconImageView.setVisibility(View.VISIBLE);
                holder.locationTextView.setVisibility(View.VISIBLE);
                holder.distanceTextView.setVisibility(View.VISIBLE);
            } else {
                holder.locationIconImageView.setVisibility(View.GONE);
                holder.locationTextView.setVisibility(View.GONE);
                holder.distanceTextView.setVisibility(View.GONE);
            }

            holder.dateLeftTextView.setText(UiUtils.formatRelativeTime(item.getCreatedAt()));

            holder.blockButton.setOnClickListener(new ChatClickListener(this));

            // Posts with 90 or more likes show the popular label: 90 shows it and 89 hides it.
            if (item.getLikeCount() >= 90L) {
                holder.popularTextView.setVisibility(View.VISIBLE);
            } else {
                holder.popularTextView.setVisibility(View.GONE);
            }

            // This comes after the popular check so a chatroom post hides that label even at 90 or
            // more likes, and shows the group chat label instead.
            if (item.isHasChatroom()) {
                holder.popularTextView.setVisibility(View.GONE);
                holder.GroupChatTextView.setVisibility(View.VISIBLE);
            } else {
                holder.GroupChatTextView.setVisibility(View.GONE);
            }

            // The null check comes first because item.getProfileTag() is compared by unboxing, which would
            // throw on null.
            if ((item.getProfileTag() != null) && (item.getProfileTag() == 1)) {
                holder.profileTagTextView.setVisibility(View.VISIBLE);
            } else {
                holder.profileTagTextView.setVisibility(View.GONE);
            }

            // Posts reported 3 or more times get the cover, and 2 or fewer do not. Translations
            // are reset to 0 because a hide animation on a recycled view may have left them
            // shifted down.
            if (item.getReported() >= 3L) {
                holder.blockedCoverLayout.setTranslationY(0);
                holder.blockedCoverBlockButton.setTranslationY(0);
                holder.blockedCoverLayout.setVisibility(View.VISIBLE);
                holder.blockedCoverBlockButton.setVisibility(View.VISIBLE);

                // The content button starts the delayed hide animation; the cover's block button
                // reports the card after a pause.
                holder.blockedContentViewButton.setOnClickListener(new HideCardClickListener(this, holder));
                holder.blockedCoverBlockButton.setOnClickListener(new ShowCardClickListener(this));
            } else {
                holder.blockedCoverLayout.setVisibility(View.GONE);
                holder.blockedCoverBlockButton.setVisibility(View.GONE);

                // Listeners are cleared on uncovered cards so a recycled view keeps no handlers
                // from a previous reported card.
                holder.blockedContentViewButton.setOnClickListener(null);
                holder.blockedCoverBlockButton.setOnClickListener(null);
            }

        } catch (Exception e) {
            Logger.logError(e);
        }
        return convertView;
    }

    /**
     * Switches the page's action buttons to the card at the deck's current index. Chatroom posts
     * get the group chat button and the cyan icon; other posts get the like button and the red
     * heart. An index past the end changes nothing, but showLikeButtons still runs.
     */
    @Override
    public void refreshActionButtons() {
        try {
            int current = controller.cardDeckView.getCurrentIndex();
            if (current < controller.cards.size()) {
                Post item = controller.cards.get(current);
                if (item.isHasChatroom()) {
                    controller.mGroupChatInButton.setVisibility(View.VISIBLE);
                    controller.likeButton.setVisibility(View.GONE);
                    controller.mLikeButtonImageView.setImageResource(R.drawable.ic_group_chat_cyan_24dp);
                } else {
                    controller.mGroupChatInButton.setVisibility(View.GONE);
                    controller.likeButton.setVisibility(View.VISIBLE);
                    controller.mLikeButtonImageView.setImageResource(R.drawable.ic_heart_red_24dp);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        controller.showLikeButtons();
    }

    /**
     * Hides the like buttons on resume; onPause shows them again.
     */
    @Override
    public void onResume() {
        controller.hideLikeButtons();
    }

    @Override
    public void onPause() {
        controller.showLikeButtons();
    }

    /**
     * index is the card just swiped away. An index at or past controller.cards.size() is ignored.
     */
    @Override
    public void onCardSkipped(int index) {
        if (index < controller.cards.size()) {
            Post item = controller.cards.get(index);

            ArchiveRequest request = new ArchiveRequest(controller.getContext());
            // The id is sent as a decimal string; ArchiveCallback marks the post seen only once
            // the request succeeds.
            request.targetId = "" + item.getId();
            request.execute(new ArchiveCallback(this, item));

            // Counts the cards after this one: with 5 cards, skipping index 3 leaves 1 and
            // skipping index 4 leaves 0. While any remain the pager is set untouchable, and at 0
            // it is set touchable again.
            int remaining = controller.cards.size() - index - 1;
            if (remaining > 0) {
                ((MainTabFragment) controller.getFragment()).setPagerTouchable(false);
            } else {
                ((MainTabFragment) controller.getFragment()).setPagerTouchable(true);
            }

            // When nearbyRequest is null, the remaining count goes to AppCache, and at 0 the
            // nearby image fades in over 300 ms. Otherwise a visible nearby image is made
            // invisible once 0 is reached.
            if (controller.nearbyRequest == null) {
                AppCache.getInstance().notifyCounterChanged(remaining);

                /* 最后一个，显示提示 */
                if (remaining == 0 && controller.nearbyImageView.getVisibility() != View.VISIBLE) {
                    controller.nearbyImageView.setVisibility(View.VISIBLE);
                    controller.nearbyImageView.setAlpha(0.0f);
                    controller.nearbyImageView.animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
                }
            } else {
                if (remaining == 0 && controller.nearbyImageView.getVisibility() == View.VISIBLE) {
                    controller.nearbyImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Follows the same steps as onCardSkipped, but the request depends on the post, and any
     * failure, including the MainTabFragment cast, is logged rather than thrown to the deck.
     */
    @Override
    public void onCardLiked(int index) {
        try {
            if (index < controller.cards.size()) {
                Post item = controller.cards.get(index);
                if (item.isHasChatroom()) {
                    GroupChatJoinRequest request = new GroupChatJoinRequest(controller.getContext());
                    request.userId = "" + item.getId();
                    request.chatroomId = "" + item.getChatroomId();
                    request.execute(new GroupChatCallback(this, item));
                } else {
                    LikeRequest request = new LikeRequest(controller.getContext());
                    request.targetId = "" + item.getId();
                    request.execute(new LikeCallback(this, item));
                    // The like count is raised locally once the request is sent, without waiting
                    // for the response. A post at 89 therefore shows the popular label on its next
                    // bind.
                    item.setLikeCount(item.getLikeCount() + 1L);
                }

                // Worked out as in onCardSkipped: liking the last card leaves 0 and lets the pager
                // be swiped again.
                int remaining = controller.cards.size() - index - 1;
                if (remaining > 0) {
                    ((MainTabFragment) controller.getFragment()).setPagerTouchable(false);
                } else {
                    ((MainTabFragment) controller.getFragment()).setPagerTouchable(true);
                }

                if (controller.nearbyRequest == null) {
                    AppCache.getInstance().notifyCounterChanged(remaining);

                    /* 最后一个，显示提示 */
                    if (remaining == 0 && controller.nearbyImageView.getVisibility() != View.VISIBLE) {
                        controller.nearbyImageView.setVisibility(View.VISIBLE);
                        controller.nearbyImageView.setAlpha(0.0f);
                        controller.nearbyImageView.animate().alpha(1.0f).setDuration(300).setInterpolator(new LinearInterpolator()).start();
                    }
                } else {
                    if (remaining == 0 && controller.nearbyImageView.getVisibility() == View.VISIBLE) {
                        controller.nearbyImageView.setVisibility(View.INVISIBLE);
                    }
                }

                // Announced to the group listeners right after the request starts, whatever its outcome.
                if (!item.isHasChatroom()) {
                    AppCache.getInstance().notifyGroupAdded(item);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
