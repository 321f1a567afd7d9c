/*
 * Supplies the detail list of LikesDetailFragment from the fragment's post and sends list events
 * back to the fragment. The data getters read fragment.post and fragment.initialized on every
 * call, so the list always shows the post the fragment holds at that moment. User, mention, url
 * and refresh events go to the fragment's schedule methods. Comment taps and header display both
 * go to onCommentClicked.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.OFFeedsDetailRecyclerAdapter;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.logging.Logger;

class FeedDetailAdapter extends OFFeedsDetailRecyclerAdapter {
    final LikesDetailFragment fragment;

    FeedDetailAdapter(LikesDetailFragment fragment, OFRecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public Post getFeed() {
        return fragment.post;
    }

    @Override
    public boolean isExpanded() {
        return fragment.initialized;
    }

    @Override
    public Comment getComment(int position) {
        Comment comment = null;
        try {
            // positions are counted from the last three comments
            int totalCnt = fragment.post.getComments().size();
            // Only the last three comments can be reached. With 5 comments, offset starts at 2, so
            // positions 0..2 map to indices 2..4. With 2 comments, offset is clamped to 0 and
            // positions map directly.
            int offset = totalCnt - 3;
            if (offset < 0) {
                offset = 0;
            }
            offset += position;
            // Indices past the end give null. Any exception, such as a null post or a null comment
            // list, is swallowed, so null is returned.
            if (offset < totalCnt && offset >= 0) {
                comment = fragment.post.getComments().get(offset);
            }
        } catch (Exception x) {
        }
        return comment;
    }

    @Override
    public int getCommentCount() {
        // Reports the full comment count. For example, with 5 comments, position 3 gives offset 5
        // and therefore null.
        return fragment.post.getComments().size();
    }

    @Override
    public void onHeaderShown(View view) {
        fragment.onCommentClicked();
    }

    @Override
    public void onLoadMore() {
        try {
            // An exception from repositioning during load-more is logged and not thrown.
            fragment.updateOverlayOnScroll();
            fragment.updateFloatButtonPosition();
        } catch (Exception x) {
            Logger.logError(x);
        }
    }

    @Override
    public void onItemUpdated(int position) {
        fragment.updateFloatButtonPosition();
    }

    @Override
    public void onCommentSelected(Comment comment) {
        fragment.onCommentClicked();
    }

    @Override
    public void onUserSelected(User user) {
        fragment.scheduleOpenItem(user);
    }

    @Override
    public void onMentionSelected(String text) {
        fragment.scheduleOpenText(text);
    }

    @Override
    public void onUrlSelected(String url) {
        fragment.scheduleOpenString(url);
    }

    @Override
    public void onRefresh() {
        fragment.scheduleOpenComments(true);
    }
}
