/*
 * Renders a notification list in a RecyclerView: onCreateViewHolder inflates a row per view type,
 * and onBindViewHolder fills a NotificationViewHolder from the Notification2 that getItem returns,
 * choosing icon, description template, thumbnail and detail text by the notification's type
 * string. Every bind first hides the sections that only some types reveal, because the same holder
 * is reused for rows of different types. Clicks go back to the adapter through small listener
 * classes: PositionClickListener looks up the row position through the stored recyclerView, while
 * ProfileClickListener2 and NotificationNameSpan pass the notification's user to onItemUpdated.
 * onViewRecycled clears the four image views, and the recyclerView reference follows attach and
 * detach.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.Notification2;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: onCreateViewHolder maps DEFAULT to a notification row, LOADING to a
     * spinning progress row, and any other value to a blank View.
     */
    private static final int ITEM_TYPE_DEFAULT = 1;
    private static final int ITEM_TYPE_LOADING = -1;

    /**
     * Read by bind for resources and by PositionClickListener at click time. It is set to null in
     * onDetachedFromRecyclerView(RecyclerView), so both paths need it to run before that.
     */
    RecyclerView recyclerView;

    /**
     * Stores the list and turns off its overscroll glow; onAttachedToRecyclerView assigns the same
     * field again when the adapter is attached.
     */
    public NotificationAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Source of the notification bound at a position; a null result makes onBindViewHolder leave
     * the row with an empty date and the unsupported-notification text.
     */
    public Notification2 getItem(int position) {
        return null;
    }

    /**
     * Called by PositionClickListener with the position looked up at click time, which is
     * RecyclerView.NO_POSITION (-1) if the clicked view is no longer tied to an adapter position.
     */
    public void onItemClick(int position, View view) {
    }

    /**
     * Receives notification.getUser() from ProfileClickListener2 and NotificationNameSpan; bind
     * creates both only for notifications whose user was non-null at that moment.
     */
    public void onItemUpdated(User user) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == ITEM_TYPE_DEFAULT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false);

            viewHolder = new NotificationViewHolder(this, v);

            // Ripple touch feedback on the row root, which is the same view PositionClickListener
            // is attached to in bind.
            RippleBackgroundDrawable.apply(v, false, 0, 0xFFEEEEEE);
        }
        else if (viewType == ITEM_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);

            ProgressWheel loadingProgress = (ProgressWheel) v.findViewById(R.id.loadingProgress);
            // Started once here because onBindViewHolder does nothing for loading holders, so
            // nothing later would start it.
            loadingProgress.spin();

            viewHolder = new LoadingViewHolder(this, v);
        }
        else {
            // Any unrecognised view type still gets a holder, a bare View with no content, so
            // RecyclerView never receives null.
            View v = new View(parent.getContext());
            viewHolder = new NotificationEmptyViewHolder(this, v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, so one malformed notification
        // leaves its row partly filled instead of crashing the list.
        try {
            // Only default rows carry per-position data; loading and empty holders are left as
            // they were created.
            if (holder.getItemViewType() == ITEM_TYPE_DEFAULT) {
                Notification2 notification = getItem(position);
                NotificationViewHolder vh = (NotificationViewHolder) holder;

                // Reset the optional sections first: a reused holder may still show the photo,
                // detail block or accept bar of the notification it displayed before, and only the
                // matching branch below turns each back on.
                vh.photoImage.setVisibility(View.GONE);
                vh.detailLayout.setVisibility(View.GONE);
                vh.friendAcceptLayout.setVisibility(View.GONE);

                // Relative time followed by a space and the R.string.common_ago text; a null
                // notification gives an empty date.
                vh.dateLeftText.setText(notification != null ? UiUtils.formatRelativeTime(notification.getCreatedAt()) + " " + vh.itemView.getResources().getString(R.string.common_ago) : "");
                // A new listener on every bind; it reads the position at click time, so it stays
                // correct after rows are inserted or moved.
                vh.itemView.setOnClickListener(new PositionClickListener(this));

                // Fallback description that stays for a null notification and for any type string
                // that matches none of the branches below.
                vh.descText.setText(vh.itemView.getResources().getString(R.string.noti_unsupported));
                vh.emoticonImage.setVisibility(View.GONE);
                // topLineView is INVISIBLE, so it still takes its space, at position 0 and VISIBLE
                // at every later position, e.g. position 0 hidden, position 1 shown.
                if (position == 0) {
                    vh.topLineView.setVisibility(View.INVISIBLE);
                }
                else {
                    vh.topLineView.setVisibility(View.VISIBLE);
                }

                // Made visible again because an earlier bind may have set it to GONE; its parent
                // detailLayout still stays GONE unless a branch shows it.
                vh.detailText.setVisibility(View.VISIBLE);

                if (notification != null) {
                    // Stays empty when the notification has no user, so every template below then
                    // receives an empty name.
                    String nick = "";

                    // The nickname is HTML-escaped before it is wrapped in font and bold tags, so
                    // characters such as < or & in a name cannot break the markup that
                    // Html.fromHtml parses; read and unread get different font colors.
                    if (notification.getUser() != null) {
                        if(notification.isRead()) {
                            nick = "<font color=#444444><b>" + TextUtils.htmlEncode(String.valueOf(notification.getUser().getNickname())) + "</b></font>";
                        } else {
                            nick = "<font color=#ffb300><b>" + TextUtils.htmlEncode(String.valueOf(notification.getUser().getNickname())) + "</b></font>";
                        }
                    }

                    // Branches are chosen by exact, case-sensitive match of the type string;
                    // calling equals on the literal keeps a null type from throwing and lets it
                    // fall through to the fallback text.
                    if ("first_msg".equals(notification.getType())) {
                        // Read state picks between the off and on variants of the icon, the same
                        // pattern the like and comment branches use.
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_off_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_on_24dp);
                        }

                        // The template is filled with the HTML nickname first and then parsed, so
                        // the tags become bold colored text instead of showing literally.
                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_first_msg), nick);
                        vh.descText.setText(Html.fromHtml(descString));

                        vh.detailLayout.setVisibility(View.VISIBLE);
                        // Detail line: the message itself for a plain message, a photo placeholder
                        // string for any other message type, and hidden when a plain message is
                        // null or empty.
                        vh.detailText.setText(notification.getMessage());

                        if (!"message".equals(notification.getMessageType())) {
                            vh.detailText.setText(vh.itemView.getResources().getText(R.string.noti_message_photo));
                        }
                        else if (notification.getMessage() == null || notification.getMessage().length() <= 0) {
                            vh.detailText.setVisibility(View.GONE);
                        }

                        String emoticon = notification.getEmoticon();
                        if (emoticon != null && emoticon.length() > 0) {
                            String emoticonLocalUrl = String.format("file:///android_asset/emot/%s.png", notification.getEmoticon());

                            vh.emoticonImage.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadImage(vh.emoticonImage, emoticonLocalUrl, true, 0);
                        }
                        else {
                            vh.emoticonImage.setVisibility(View.GONE);
                        }
                    }
                    else if ("like".equals(notification.getType())) {
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_heart_off_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_heart_on_24dp);
                        }

                        // The post thumbnail appears only when both the post and its image URL are
                        // non-null; otherwise it stays GONE from the reset above.
                        if (notification.getPost() != null && notification.getPost().getImageUrl() != null) {
                            vh.photoImage.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadFadeImage(vh.photoImage, notification.getPost().getImageUrl(), true, R.drawable.xbox_640x640);
                        }

                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_like), nick);
                        vh.descText.setText(Html.fromHtml(descString));
                    }
                    else if ("comment".equals(notification.getType())) {
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_off_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_on_24dp);
                        }

                        if (notification.getPost() != null && notification.getPost().getImageUrl() != null) {
                            vh.photoImage.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadFadeImage(vh.photoImage, notification.getPost().getImageUrl(), true, R.drawable.xbox_640x640);
                        }

                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_comment), nick);
                        vh.descText.setText(Html.fromHtml(descString));

                        vh.detailLayout.setVisibility(View.VISIBLE);
                        // The raw message is kept here for the emptiness test further down.
                        String textMessage = notification.getMessage();
                        String emoticon = null;

                        // The comment's emoticon is shown only when the comment exists and its
                        // emoticon name is non-empty; both other cases hide the view.
                        if (notification.getComment() != null) {
                            if (notification.getComment().getEmoticon() != null && notification.getComment().getEmoticon().length() > 0) {
                                emoticon = notification.getComment().getEmoticon();

                                String emoticonLocalUrl = String.format("file:///android_asset/emot/%s.png", emoticon);

                                vh.emoticonImage.setVisibility(View.VISIBLE);
                                ImageDisplayHelper.loadImage(vh.emoticonImage, emoticonLocalUrl, true, 0);
                            }
                            else {
                                vh.emoticonImage.setVisibility(View.GONE);
                            }

                        }
                        else {
                            vh.emoticonImage.setVisibility(View.GONE);
                        }

                        vh.detailText.setText(notification.getMessage());

                        // A blank message, null or whitespace only such as "  ", becomes the photo
                        // placeholder when the comment has a non-empty image URL, and otherwise
                        // hides the detail line.
                        if ((textMessage == null || textMessage.trim().length() == 0)) {
                            if (notification.getComment() != null && notification.getComment().getImageUrl() != null && notification.getComment().getImageUrl().length() > 0) {
                                vh.detailText.setText(vh.itemView.getResources().getText(R.string.noti_message_photo));
                            }
                            else {
                                vh.detailText.setVisibility(View.GONE);
                            }
                        }

                    }
                    else if ("comment_mention".equals(notification.getType())) {
                        // comment_mention repeats the comment branch step for step; only the
                        // description template differs.
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_off_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_chat_on_24dp);
                        }

                        if (notification.getPost() != null && notification.getPost().getImageUrl() != null) {
                            vh.photoImage.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadFadeImage(vh.photoImage, notification.getPost().getImageUrl(), true, R.drawable.xbox_640x640);
                        }

                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_comment_mention), nick);
                        vh.descText.setText(Html.fromHtml(descString));

                        vh.detailLayout.setVisibility(View.VISIBLE);
                        String textMessage = notification.getMessage();
                        String emoticon = null;

                        if (notification.getComment() != null) {
                            if (notification.getComment().getEmoticon() != null && notification.getComment().getEmoticon().length() > 0) {
                                emoticon = notification.getComment().getEmoticon();

                                String emoticonLocalUrl = String.format("file:///android_asset/emot/%s.png", emoticon);

                                vh.emoticonImage.setVisibility(View.VISIBLE);
                                ImageDisplayHelper.loadImage(vh.emoticonImage, emoticonLocalUrl, true, 0);
                            }
                            else {
                                vh.emoticonImage.setVisibility(View.GONE);
                            }
                        }
                        else {
                            vh.emoticonImage.setVisibility(View.GONE);
                        }

                        vh.detailText.setText(notification.getMessage());

                        if ((textMessage == null || textMessage.trim().length() == 0)) {
                            if (notification.getComment() != null && notification.getComment().getImageUrl() != null && notification.getComment().getImageUrl().length() > 0) {
                                vh.detailText.setText(vh.itemView.getResources().getText(R.string.noti_message_photo));
                            }
                            else {
                                vh.detailText.setVisibility(View.GONE);
                            }
                        }

                    }
                    else if ("accepted_friend".equals(notification.getType())) {
                        // The friend-related types use fixed icons that do not change with read
                        // state and show no thumbnail.
                        vh.iconImage.setImageResource(R.drawable.ic_noti_head_alt_on_24dp);

                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_accepted_friend), nick);
                        vh.descText.setText(Html.fromHtml(descString));
                    }
                    else if ("request_friend".equals(notification.getType())) {
                        vh.iconImage.setImageResource(R.drawable.ic_noti_head_on_24dp);

                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_request_friend), nick);
                        vh.descText.setText(Html.fromHtml(descString));

                        // The accept and ignore bar is shown only when the user's friend status
                        // equals 2; a null user or status leaves it hidden from the reset above.
                        if (notification.getUser() != null && notification.getUser().getFriendStatus() != null && notification.getUser().getFriendStatus().longValue() == 2) {
                            vh.friendAcceptLayout.setVisibility(View.VISIBLE);
                        }
                    }else if ("spread".equals(notification.getType())) {
                        // Both read states select the same icon here.
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_target_pink_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_target_pink_24dp);
                        }

                        if (notification.getPost() != null && notification.getPost().getImageUrl() != null) {
                            vh.photoImage.setVisibility(View.VISIBLE);
                            ImageDisplayHelper.loadFadeImage(vh.photoImage, notification.getPost().getImageUrl(), true, R.drawable.xbox_640x640);
                        }

                        // Count and distance stay empty strings when the post is null; with a
                        // post, a null distance makes doubleValue throw, and the outer catch logs
                        // it.
                        Post message = notification.getPost();
                        String count = "";
                        String distance = "";

                        if (message != null) {
                            count = UiUtils.formatCount(message.getSpreadCount());
                            distance = UiUtils.formatDistance(message.getDistance().doubleValue());
                        }

                        // Unlike the other branches this text is not parsed as HTML and holds no
                        // nickname; the template takes the count and then the distance as its two
                        // arguments.
                        String descString = recyclerView.getResources().getString(R.string.noti_spread);

                        vh.descText.setText(
                                String.format(descString, count, distance)
                        );

                    }
                    else if ("like_both".equals(notification.getType())) {
                        if(notification.isRead()) {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_heart_off_24dp);
                        } else {
                            vh.iconImage.setImageResource(R.drawable.ic_noti_heart_on_24dp);
                        }

                        // The nickname fills both placeholders of the like_both template.
                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_like_both), nick, nick);
                        vh.descText.setText(Html.fromHtml(descString));
                    }
                    else if ("like_total".equals(notification.getType())) {
                        vh.iconImage.setImageResource(R.drawable.ic_heart_red_24dp);

                        // The template's only argument is getLikeCount(); no nickname is passed.
                        String descString = String.format(recyclerView.getResources().getString(R.string.noti_like_total), notification.getLikeCount());
                        vh.descText.setText(Html.fromHtml(descString));
                    }

                    // With a user, load the circular avatar and make the nickname in the text
                    // clickable; without one, hide the avatar and switch text clicking off.
                    if (notification.getUser() != null) {
                        ImageDisplayHelper.loadCircleImage(vh.profileImage, notification.getUser().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

                        vh.profileImage.setVisibility(View.VISIBLE);

                        // make the nickname inside the description clickable
                        CharSequence charSequence = vh.descText.getText();
                        Spannable spannable = new SpannableStringBuilder(charSequence);

                        // Finds the first occurrence of the plain nickname in the rendered
                        // description, whose tags fromHtml has already removed, e.g. nickname Ann
                        // in the text "Ann liked your post" gives a span from 0 to 3.
                        int start = charSequence.toString().indexOf(notification.getUser().getNickname());
                        if(start >= 0) {
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
                            // inserted at its edges.
                            spannable.setSpan(new NotificationNameSpan(this, notification), start, start + notification.getUser().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.descText.setText(spannable);
                            vh.descText.setClickable(true);
                            vh.descText.setLinksClickable(true);
                            // A ClickableSpan inside a TextView only receives taps when the view
                            // uses LinkMovementMethod.
                            vh.descText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // No match, so clickability set by an earlier bind of this reused
                            // holder is turned off again.
                            vh.descText.setClickable(false);
                            vh.descText.setLinksClickable(false);
                        }
                        // A new listener on each bind, so it always carries the notification bound
                        // now rather than an earlier one.
                        vh.profileImage.setOnClickListener(new ProfileClickListener2(this, notification) );
                    }
                    else {
                        vh.descText.setClickable(false);
                        vh.descText.setLinksClickable(false);

                        vh.profileImage.setVisibility(View.GONE);
                    }
                }

            }
        }
        catch (Exception e) {
            // Logged only; the row keeps whatever state it reached before the exception.
            Logger.logError(e);
        }
    }

    /**
     * Clears the four images when a default row is recycled, so a reused holder does not show the
     * previous item's pictures while the new loads run.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        int itemType = holder.getItemViewType();

        if (itemType == ITEM_TYPE_DEFAULT) {
            NotificationViewHolder vh = (NotificationViewHolder) holder;
            vh.photoImage.setImageBitmap(null);
            vh.iconImage.setImageBitmap(null);
            vh.profileImage.setImageBitmap(null);
            vh.emoticonImage.setImageBitmap(null);
        }
    }

    /**
     * getItemCount returns this value, so it alone sets how many rows the list has.
     */
    public int getNotificationCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as a default row.
        return ITEM_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        return getNotificationCount();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
