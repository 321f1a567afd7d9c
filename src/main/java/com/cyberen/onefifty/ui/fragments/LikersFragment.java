/*
 * Shows who liked a post, loading the likers from the server page by page into feed's liker list.
 * onViewCreated wires up the list, the swipe refresh and the empty-state view, and clears any
 * likers the post already carried. onStart, when this is the top fragment, shows the Likers title
 * and posts loadFirstPage 300 ms later if the list is empty. The page methods share the loading
 * and hasMore flags with FirstPageCallback, NextPageCallback and LoadMoreScrollListener. Taps and
 * back navigation are gated by the activity-ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.LikeListRequest;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

public class LikersFragment extends OFBaseFragment {
    /**
     * The post whose likers are shown. It is set through newInstance, and every adapter and
     * callback reads its liker list.
     */
    Post feed;
    OFRecyclerView recyclerView;
    /**
     * True while a page request is running. loadNextPage skips when it is set, and both page
     * callbacks clear it on success and on failure.
     */
    boolean loading;
    /**
     * Whether another page may exist. LoadMoreScrollListener clears it before calling
     * loadNextPage, so one scroll to the end sends one request.
     */
    boolean hasMore;
    SwipeRefreshLayout refreshLayout;
    View noDataView;

    public LikersFragment() {
    }

    public static LikersFragment newInstance(Post feed) {
        LikersFragment fragment = new LikersFragment();
        fragment.feed = feed;
        return fragment;
    }

    @Override
    public String getAnalyticsScreen() {
        return "Likers Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_likes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (OFRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new FeedUserAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The spinner's resting offset is the toolbar inset plus 30dp converted to pixels.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar)
                        + UiUtils.dpToPx(30, getResources())));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        noDataView = view.findViewById(R.id.noDataLyaout);
        noDataView.setAlpha(0);

        // Clears likers carried in with the post, so onStart finds an empty list and loads a fresh
        // first page.
        if (feed != null && feed.getLikers() != null) {
            feed.getLikers().clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTopFragment()) {
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(getString(R.string.common_likers));
            getHostActivity().getTitleTextView().setAlpha(0);
            getHostActivity().getTitleTextView().animate()
                    .alpha(1.0f)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(300)
                    .start();

            // Loads only when the liker list is empty. The load is posted 300 ms later, the same
            // length as the title fade.
            if (feed != null && feed.getLikers() != null && feed.getLikers().size() == 0) {
                try {
                    getMainHandler().postDelayed(new LoadFirstPageRunnable(this), 300);
                } catch (Exception x) {
                    Logger.logError(x);
                }
            } else if (recyclerView != null) {
            }
        }
    }

    /**
     * Shows the spinner and requests the first 20 likers with no maxId. It does not check the
     * loading flag, and FirstPageCallback replaces the whole list.
     */
    final void loadFirstPage() {
        loading = true;
        refreshLayout.setRefreshing(true);
        LikeListRequest request = new LikeListRequest(getAppContext());

        request.postId = "" + feed.getId();
        request.limit = "" + 20;
        request.execute(new FirstPageCallback(this));
    }

    final void loadNextPage() {
        if (!loading) {
            loading = true;
            LikeListRequest request = new LikeListRequest(getAppContext());
            request.postId = "" + feed.getId();
            request.limit = "" + 20;
            // maxId is the likeId of the last liker held, so the request asks for the page after
            // it. The liker list must not be empty when this runs.
            request.maxId = "" + feed.getLikers().get(feed.getLikers().size() - 1).getLikeId();
            request.execute(new NextPageCallback(this));
        }
    }

    @Override
    public void onHidden() {
        // The ready flag lets back handling run once. It stays false after navigating back.
        if (isActivityReady()) {
            setActivityReady(false);
            try {
                getHostActivity().navigateBack();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    void openLikerDelayed(User liker) {
        // Taps are ignored while not ready. Otherwise the profile opens 400 ms later through
        // OpenLikerRunnable, and the flag is not set back here.
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new OpenLikerRunnable(this, liker), 400);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
    }

    @Override
    public void runWithTransition(boolean started, SimpleCallback callback) {
        // The list is redrawn only when the transition starts, but callback.onDone runs in both
        // cases.
        if (started) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        callback.onDone();
    }

    void showLiker(User user) {
        // Pushes the liker's ProfileFragment over this fragment with a horizontal fade transition.
        ProfileFragment fragment = ProfileFragment.newInstance(user);
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }
}
