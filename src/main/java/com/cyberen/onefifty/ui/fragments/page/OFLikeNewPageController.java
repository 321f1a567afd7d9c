/*
 * Shows a paged list of like groups with pull-to-refresh, loading more while scrolling, and
 * opening profiles, chat rooms and photo details. onViewBound wires the recycler, the refresh
 * layout, the scroll listener and an app-cache group listener, which onPageDestroyed removes
 * again. trackScreen loads the first page of 20 when no groups are held. Otherwise it schedules a
 * reload if a group arrived while another tab was showing. Navigation and animation code finds a
 * row's SuggestionViewHolder by position, then moves its views to the activity's transition layer.
 * setFragmentReady(false) marks work in progress, and openPhoto and openChatRoom reset it to true
 * on every early exit.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.logging.Logger;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.LikesRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.GroupChangeListener;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.LikeGroup;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.adapters.SuggestionViewHolder;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;
import com.cyberen.onefifty.ui.fragments.ProfileFragment;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

import java.util.ArrayList;

public class OFLikeNewPageController extends BasePageHandler implements GroupChangeListener {

    // View Binding
    @Bind(R.id.recyclerView)
    OFRecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.noDataLyaout)
    View mNoDataLayout;
    @Bind(R.id.moreProgress)
    View mMoreProgress;


    /**
     * Loaded like groups. An empty list makes trackScreen request the first page. loadNextPage
     * reads the last element's id, so it expects at least one group.
     */
    ArrayList<LikeGroup> groups = new ArrayList<>();
    ArrayList<User> items = new ArrayList<>();
    /**
     * Set true when a request starts; while true, loadNextPage sends no further request.
     */
    boolean loading;
    boolean hasMore;
    /**
     * Set by onGroupAdded; trackScreen reads it to decide whether to post a reload.
     */
    boolean pendingRefresh;

    public OFLikeNewPageController(MainTabFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /// PAGE
    @Override
    public String getTrackingName() {
        return "Likes Screen";
    }

    @Override
    public void onViewBound(View rootView) {
        // Must run first: the lines below dereference the fields that binding fills.
        ButterKnife.bind(this, rootView);


        mRecyclerView.setAdapter(new LikeNewPageAdapter(this, mRecyclerView));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The spinner's end offset is the tab-bar inset dimension plus 30 dp converted to pixels,
        // cast to int after the sum, so it settles below the inset.
        mRefreshLayout.setProgressViewOffset(false, 0, (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_tabbar) + UiUtils.dpToPx(30, getResources())));

        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        mRefreshLayout.setDrawingCacheEnabled(false);
        mRefreshLayout.setAnimationCacheEnabled(false);

        mRecyclerView.setOnScrollChangedListener(new LoadMoreScrollListener(this));
        // Keeps this controller registered in the shared cache until onPageDestroyed removes it.
        AppCache.getInstance().addGroupListener(this);

        // The empty-state view starts fully transparent and the bottom load-more spinner starts
        // hidden.
        mNoDataLayout.setAlpha(0);
        mMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPageDetached() {
        super.onPageDetached();
        if(mRecyclerView != null) {
        }

    }

    @Override
    public void trackScreen() {
        super.trackScreen();
        // Acts only while attached; an exception from the first load is logged instead of
        // propagating out of tracking.
        if (isFragmentAttached()) {
            // Load First Page
            if (groups.size() == 0) {
                try {
                    loadFirstPage();
                } catch (Exception e) {
                    Logger.logError(e);
                }

            } else if(mRecyclerView != null) {
                if(pendingRefresh)
                    scheduleRefresh();
            }
        }
    }

    @Override
    public void onPageDestroyed() {
        AppCache.getInstance().removeGroupListener(this);
        clearPending();
    }

    /// Page Logic
    final void loadFirstPage() {
        // Shows the refresh spinner and marks the fragment not ready. No cursor is set, so the
        // request starts at the first group.
        loading = true;
        mRefreshLayout.setRefreshing(true);
        setFragmentReady(false);
        LikesRequest request = new LikesRequest(getContext());
        request.limit = "20";
        request.execute(new LikeNewPageLoadCallback(this));
    }

    final void loadNextPage() {
        // Stops repeated scroll events from sending overlapping page requests.
        if (!loading) {
            loading = true;
            mMoreProgress.setVisibility(View.VISIBLE);
            LikesRequest request = new LikesRequest(getContext());
            // Continue after the last loaded group
            request.cursor = groups.get(groups.size() - 1).getId() + "";
            request.limit = "20";
            request.execute(new LoadMoreCallback(this));
        }
    }

    /**
     * Row lookup tries layout position, then adapter position, then the layout manager's child
     * view. If no row is found, the exception from using it is caught and logged, and nothing
     * animates.
     */
    final void animateExpand(int groupIdx, int likeIdx) {
        try {
            SuggestionViewHolder vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForLayoutPosition(groupIdx);
            if (vh == null) vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForAdapterPosition(groupIdx);
            if (vh == null) {
                View itemView = mRecyclerView.getLayoutManager().findViewByPosition(groupIdx);
                if (itemView != null) vh = (SuggestionViewHolder) mRecyclerView.getChildViewHolder(itemView);
            }

            View bottom = vh.postBottoms.get(likeIdx);
            Rect fromRect = getActivity().moveViewToTransitionLayer(bottom);
            // The target spans the full width, from y = screen width down to screen height minus
            // getActivityIndex(); on a 1080×1920 display that is top 1080, bottom 1920 minus the
            // index.
            Rect full = new Rect(fromRect);
            full.left = 0;
            full.right = getResources().getDisplayMetrics().widthPixels;

            full.top = getResources().getDisplayMetrics().widthPixels;

            full.bottom = getResources().getDisplayMetrics().heightPixels - getActivityIndex();

            // After a 150 ms delay, the view moves over 300 ms with deceleration.
            // RemoveViewListener gets this controller once the move ends.
            ViewTransition alphaInterp = ViewTransition.forView(bottom)
                    .setBounds(fromRect, full)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(150)
                    .setListener(new RemoveViewListener(this));
            alphaInterp.show(true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Same row lookup as animateExpand. Here the post image is moved instead, and the caller's
     * callback is passed on to the end listener.
     */
    final void animateReturn(int groupIdx, int likeIdx, SimpleCallback callback) {
        try {

            SuggestionViewHolder vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForLayoutPosition(groupIdx);
            if (vh == null) vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForAdapterPosition(groupIdx);
            if (vh == null) {
                View itemView = mRecyclerView.getLayoutManager().findViewByPosition(groupIdx);
                if (itemView != null) vh = (SuggestionViewHolder) mRecyclerView.getChildViewHolder(itemView);
            }

            ImageView iv = vh.postImages.get(likeIdx);
            Rect fromRect = getActivity().moveViewToTransitionLayer(iv);
            // The target is a full-width square at the top of the screen: 0,0 to w,w, so a
            // 1080-wide display gives 1080×1080.
            Rect full = new Rect(fromRect);
            full.left = 0;
            full.top = 0;
            full.right = getResources().getDisplayMetrics().widthPixels;
            full.bottom = getResources().getDisplayMetrics().widthPixels;

            ViewTransition alphaInterp = ViewTransition.forView(iv)
                    .setBounds(fromRect, full)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(150)
                    .setListener(new RemoveViewAndRefreshListener(this, callback));
            alphaInterp.show(true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Acts only while the fragment is active; the runnable is posted, so it runs after the current
     * message finishes.
     */
    void scrollToItem(User user) {
        if (isFragmentActive()) {
            setFragmentReady(false);

            getHandler().post(new LikeNewPageLoadRunnable(this, user));
        }
    }

    /**
     * Like scrollToItem, but posts a different runnable and waits 300 ms first.
     */
    void scrollToItemDelayed(User user) {
        if (isFragmentActive()) {
            setFragmentReady(false);

            getHandler().postDelayed(new LikeNewPageItemRunnable(this, user), 300);
        }
    }

    private void scheduleRefresh() {
        // Posting defers the reload until trackScreen has returned.
        getHandler().post(new ReloadRunnable(this));
    }


    private void clearPending() {

    }

    @Override
    public void onPageReselected() {
        try {
            if (mRecyclerView != null) {
                // Reselecting the tab jumps the list back to the top; errors are only logged.
                mRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Marks the fragment not ready before navigating, because openPhoto may start a fragment
     * transition.
     */
    void showPhoto(int groupIdx, int itemIdx) {
        if (isFragmentActive()) {
            setFragmentReady(false);
            try {
                openPhoto(groupIdx, itemIdx);
            } catch (Exception e) {
                // Undoes the setFragmentReady(false) above when opening fails.
                setFragmentReady(true);
                Logger.logError(e);
            }
        }
    }

    /// VIEW TRANSITIONS

    void openLikeFragment(User user) {
        // Pushes the user's profile with a horizontal fade; the ready flag is not changed here.
        ProfileFragment fragment = ProfileFragment.newInstance(user);
        getActivity().pushFragmentWithTransition(getFragment(), fragment, new FadeHorizontalTransition());
    }

    final void openChatRoom(User user) {

        // A null user opens nothing and only calls setFragmentReady(true).
        if (user == null) {
            setFragmentReady(true);
            return;
        }

        // Reuses a cached chat room found by the user's id. Otherwise it builds a local one with
        // timestamp 0 so the chat fragment has a room to open.
        ChatRoom targetGroup = AppCache.getInstance().findMessageByUserName(user.getId());
        if (targetGroup == null) {
            targetGroup = new ChatRoom();
            targetGroup.setUser(user);
            targetGroup.setTimestamp(0L);
            targetGroup.setLocal(true);
        }


        OFChatRoomFragment fragment = OFChatRoomFragment.newInstance(targetGroup);
        getActivity().pushFragmentWithTransition(getFragment(), fragment, new FadeHorizontalTransition());

    }

    private void openPhoto(int groupIdx, int itemIdx) {

        // Each invalid index or null post calls setFragmentReady(true) and returns without
        // opening anything. A negative groupIdx is not checked here.
        if(groupIdx >= groups.size()) {
            setFragmentReady(true);
            return;
        }
        LikeGroup likeGroup = groups.get(groupIdx);
        if (itemIdx < 0 || itemIdx >= likeGroup.getItems().size()) {
            setFragmentReady(true);
            return;
        }

        // Items are cast to Post, so each item in a group's list has to be a Post.
        Post likes = (Post) likeGroup.getItems().get(itemIdx);
        if(likes == null) {
            setFragmentReady(true);
            return;
        }

        LikesDetailFragment detailFragment = LikesDetailFragment.newInstance(likes, false, true, true);

        // The row is looked up the same way as in animateExpand, because the transition reads the
        // row's image.
        View currentView = null;
        SuggestionViewHolder vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForLayoutPosition(groupIdx);
        if (vh == null) vh = (SuggestionViewHolder) mRecyclerView.findViewHolderForAdapterPosition(groupIdx);
        if (vh == null) {
            currentView = mRecyclerView.getLayoutManager().findViewByPosition(groupIdx);
            if (currentView != null) vh = (SuggestionViewHolder) mRecyclerView.getChildViewHolder(currentView);
        }

        ImageView fromFrag = vh.postImages.get(itemIdx);

        // The detail fragment gets a bitmap from the tapped image only when that image already has
        // a drawable.
        if(fromFrag.getDrawable() != null)
            detailFragment.blurBitmap = ImageDisplayHelper.extractBitmap(fromFrag.getDrawable());

        // The transition receives both indexes so it can find the same row and image again.
        getActivity().pushFragmentWithTransition(getFragment(), detailFragment, new LikeNewPageTransition(this, groupIdx, itemIdx));

    }

    /// Callbacks
    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onVisibilityChangedWith(boolean visible, final SimpleCallback callback) {
        Logger.logDebug("enter");
        if(visible) {
            // Restores the list's opacity before tracked views are shown.
            mRecyclerView.setAlpha(1);

            // With no tracked views, the callback completes at once; otherwise each tracked view's
            // hide transition reports to a listener.
            if(getFragment().getTrackedViews().size() == 0) {
                callback.onDone();
            } else {
                // Copied into an array, so every listener shares one fixed set of views even if
                // the tracked collection changes later.
                final View[] trackedViews = getFragment().getTrackedViews().toArray(new View[]{});
                for (View trackedView : trackedViews) {
                    trackedView.setVisibility(View.VISIBLE);
                    // Parallax is turned off on round-crop images before they are hidden.
                    if(trackedView instanceof OFRoundCropImageView)
                        ((OFRoundCropImageView) trackedView).setUseParallax(false);

                    ViewTransition.forView(trackedView)
                            .setListener(new LikeNewPageViewListener(this, trackedViews, callback))
                            .hide();
                }
            }
        } else {
            // Becoming hidden needs no animation, so the callback runs at once.
            callback.onDone();
        }
    }

    // GROUP CHANGE

    @Override
    public void onGroupAdded(Post group) {
        // Refresh later only when another tab than the likes tab is showing
        if(getFragment() instanceof MainTabFragment) {
            // Tab index 1 is treated as the likes tab. A group added while it is showing clears
            // the flag. If the fragment is not a MainTabFragment, the flag is left as it was.
            if(((MainTabFragment) getFragment()).getCurrentTab() == 1) {
                pendingRefresh = false;
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public void onGroupUpdated(Post group) {}

    @Override
    public void onGroupRemoved(Post group) {

    }
}
