/*
 * Binds suggested users into a RecyclerView of suggestion rows. Each row comes from a LikeGroup
 * holding one user and a list of posts, of which only the first six are shown. onCreateViewHolder
 * inflates the row and SuggestionViewHolder caches its views. onBindViewHolder then fills the
 * avatar, name, age, nickname and post thumbnails from getGroup. Taps go through small listener
 * objects back to onProfileClick, onChatClick and onPostClick. updateVisibleItems later refreshes
 * only the like covers and popular labels of on-screen rows, using the RecyclerView reference that
 * the attach and detach callbacks keep current.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.LikeGroup;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.util.List;

public class SuggestionsAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    /**
     * Set by the constructor and by onAttachedToRecyclerView; updateVisibleItems reads it to reach
     * the layout manager and the holders.
     */
    private RecyclerView recyclerView;

    public SuggestionsAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Tells RecyclerView its own size may change when adapter contents change, and turns off
        // the overscroll edge effect.
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.support.v7.widget.RecyclerView.ViewHolder holder;

        // getItemViewType returns 1 for every position, so each row gets the inflated suggestion
        // layout. Any other type would get an empty PlaceholderViewHolder around a bare View.
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            View view = inflater.inflate(R.layout.item_people_suggestions, parent, false);
            holder = new SuggestionViewHolder(this, view);
        }
        else {
            holder = new PlaceholderViewHolder(this, new View(parent.getContext()));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int position) {
        // Any exception during binding is logged, and the row keeps whatever was set before the
        // failure. This includes a ClassCastException when the holder isn't a SuggestionViewHolder
        // and any failure inside a model getter.
        try {
            LikeGroup group = getGroup(position);

            // A null group skips binding for this position entirely.
            if (group != null) {
                SuggestionViewHolder holder = (SuggestionViewHolder)viewHolder;

                User profile = group.getUser();

                // With a null user, the avatar, name, age, nickname and their listeners keep their
                // earlier values, but the posts below are still bound.
                if (profile != null) {
                    holder.chatButton.setOnClickListener(new ChatClickListener(this, profile));

                    holder.profileImage.setOnClickListener(new PhotoClickListener(this, profile));
                    // Clears the picture from an earlier binding before the circular load starts;
                    // the drawable resource is passed along to the helper.
                    holder.profileImage.setImageBitmap(null);
                    ImageDisplayHelper.loadCircleImage(holder.profileImage, profile.getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);

                    String age = UiUtils.formatAge(profile);

                    // The comma joins the age to the username, so if formatAge returns "24" the
                    // view shows ", 24". An empty result clears the text left on a recycled row.
                    if (age.length() > 0)
                        holder.age.setText(", " + age);
                    else
                        holder.age.setText("");

                    holder.age.setOnClickListener(new AgeClickListener(this, profile));

                    holder.username.setText(profile.getUsername());

                    holder.username.setOnClickListener(new UsernameClickListener(this, profile));

                    // The nickname is shown and clickable only when it is non-empty; otherwise
                    // GONE removes its space from the row. Its click reaches onProfileClick
                    // through LocationClickListener.
                    if (profile.getNickname() != null && !profile.getNickname().isEmpty()) {
                        holder.nickname.setText(profile.getNickname());
                        holder.nickname.setVisibility(View.VISIBLE);
                        holder.nickname.setOnClickListener(new LocationClickListener(this, profile));
                    }
                    else {
                        holder.nickname.setVisibility(View.GONE);
                    }
                }

                List<Post> posts = group.getPosts();
                int postCount = posts.size();

                // Fewer than four posts hide the second row: 3 posts hide it, 4 show it.
                if (postCount < 4) {
                    holder.postRow2.setVisibility(View.GONE);
                }
                else {
                    holder.postRow2.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < 6; ++i) {
                    // The test i > postCount - 1 is the same as i >= postCount, so with 2 posts,
                    // slots 2 to 5 are hidden. INVISIBLE, unlike GONE, keeps the slot's width in
                    // the row. Dropping the listener stops a hidden slot from reporting a post.
                    if (i > postCount - 1) {
                        // if there aren't enough posts for this thumbnail, just hide it
                        holder.postThumbnails.get(i).setVisibility(View.INVISIBLE);
                        holder.postThumbnails.get(i).setOnClickListener(null);
                    }
                    else {
                        Post post;

                        holder.postThumbnails.get(i).setVisibility(View.VISIBLE);

                        ImageView img = holder.postImages.get(i);
                        post = posts.get(i);

                        if (post != null) {
                            ImageDisplayHelper.loadImage(img, post.getImageUrl(), true, R.drawable.xbox_640x640);

                            // The like status is a boxed value, so it is checked for null before
                            // the == 1 comparison unboxes it. Only status 1 shows the like cover.
                            if (post.getLikeStatus() != null && post.getLikeStatus() == 1) {
                                holder.likeCovers.get(i).setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.likeCovers.get(i).setVisibility(View.GONE);
                            }

                            // A score of 90 or more shows the popular label; 89 hides it.
                            if (post.getScore() >= 90) {
                                holder.popularLabels.get(i).setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.popularLabels.get(i).setVisibility(View.GONE);
                            }

                            // The listener carries the adapter position at bind time and the slot
                            // index i, which is also the index into posts.
                            holder.postThumbnails.get(i).setOnClickListener(new PostClickListener(this, position, i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, the suggestion row.
        return 1;
    }

    @Override
    public int getItemCount() {
        // RecyclerView lays out and binds only positions below this count.
        return 0;
    }

    /**
     * The field is nulled here until the next attach, so updateVisibleItems throws in between.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Restores the reference cleared on detach, so updateVisibleItems can reach the list again
        // after reattaching.
        this.recyclerView = recyclerView;
    }

    /**
     * Refreshes the like covers and popular labels of on-screen rows in place, without rebinding
     * text or reloading images. The layout manager must be a LinearLayoutManager, and this cast
     * sits outside the per-row try.
     */
    public void updateVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // shown, so the loop is skipped.
        if (firstVisible >= 0) {
            for (int i = firstVisible; i <= lastVisible; ++i) {
                try {
                    LikeGroup group = getGroup(i);

                    if (group != null) {
                        // Tries three lookups in turn: by layout position, then by adapter
                        // position, then through the view the layout manager holds at that
                        // position. A row whose holder none of them finds is skipped.
                        android.support.v7.widget.RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForLayoutPosition(i);

                        if (viewHolder == null)
                            viewHolder = this.recyclerView.findViewHolderForAdapterPosition(i);

                        if (viewHolder == null) {
                            View view = this.recyclerView.getLayoutManager().findViewByPosition(i);

                            if (view != null)
                                viewHolder = this.recyclerView.getChildViewHolder(view);
                        }

                        if (viewHolder instanceof SuggestionViewHolder) {
                            SuggestionViewHolder holder = (SuggestionViewHolder)viewHolder;

                            List<Post> posts = group.getPosts();
                            int postCount = posts.size();

                            for (int j = 0; j < 6; ++j) {
                                // Same bound as in onBindViewHolder: slots at or beyond postCount
                                // are left alone, and posts past the sixth are never read.
                                if (j <= postCount - 1) {
                                    Post post;
                                    post = posts.get(j);

                                    if (post != null) {
                                        if (post.getLikeStatus() != null && post.getLikeStatus() == 1) {
                                            holder.likeCovers.get(j).setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            holder.likeCovers.get(j).setVisibility(View.GONE);
                                        }

                                        if (post.getScore() >= 90) {
                                            holder.popularLabels.get(j).setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            holder.popularLabels.get(j).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(android.support.v7.widget.RecyclerView.ViewHolder viewHolder) {
        // Clears all six post images when a row is recycled, so the idle holder keeps no old
        // bitmaps; the avatar is cleared in onBindViewHolder instead.
        if (viewHolder instanceof SuggestionViewHolder) {
            SuggestionViewHolder holder = (SuggestionViewHolder)viewHolder;

            for (int i = 0; i < 6; ++i) {
                holder.postImages.get(i).setImageBitmap(null);
            }
        }
    }

    /**
     * Returns the LikeGroup for a row; a null result makes onBindViewHolder and updateVisibleItems
     * skip that position.
     */
    public LikeGroup getGroup(int position) {
        return null;
    }

    /**
     * Called with the row's user by the photo, age, username and nickname listeners.
     */
    public void onProfileClick(User profile) {
    }

    /**
     * Called by PostClickListener with the row position and a thumbnail slot from 0 to 5.
     */
    public void onPostClick(int groupPosition, int postIndex) {
    }

    /**
     * Called by ChatClickListener when a row's chat button is tapped.
     */
    public void onChatClick(User profile) {
    }
}
