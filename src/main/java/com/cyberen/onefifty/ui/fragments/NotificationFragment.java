package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.NotificationListRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.Notification2;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The notification list, in pages of 30 with pull-to-refresh and loading more on scroll. The
 * switch at the top pauses pushes for one hour.
 */
public class NotificationFragment extends OFBaseFragment {

    ArrayList<Notification2> items = new ArrayList<>();

    /**
     * Set by the page callbacks when the last page was full, so another may follow.
     */
    boolean hasMore;

    /**
     * True while a page request is in flight; the page callbacks clear it.
     */
    boolean refreshing;

    OFRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View noDataView;
    View moreProgress;
    CompoundButton snoozeSwitch;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public String getAnalyticsScreen() {
        return "Notification Screen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (OFRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new NotificationListAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setOnScrollListener(new NotificationScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The spinner's end offset is the toolbar inset plus 30dp, which keeps it below the
        // toolbar.
        refreshLayout.setProgressViewOffset(false, 0,
                (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar)
                        + UiUtils.dpToPx(30, getResources())));
        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));

        // Tapping the empty state loads the list again.
        noDataView = view.findViewById(R.id.noDataLyaout);
        noDataView.setAlpha(0f);
        noDataView.setOnClickListener(new FirstClickListener(this));

        moreProgress = view.findViewById(R.id.moreProgress);
        moreProgress.setAlpha(0f);

        snoozeSwitch = (CompoundButton) view.findViewById(R.id.snoozeSwitch);
        refreshSnoozeState();
        snoozeSwitch.setOnCheckedChangeListener(new SnoozeToggleListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isTopFragment()) {
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(getString(R.string.common_notifications));
            getHostActivity().getTitleTextView().setAlpha(0f);
            getHostActivity().getTitleTextView().animate().alpha(1f)
                    .setInterpolator(new LinearInterpolator()).setDuration(300).start();

            // The first page loads after the 300 ms title fade.
            if (items.size() == 0) {
                getMainHandler().postDelayed(new RefreshRunnable(this), 300);
            }
        }
    }

    /**
     * Loads the first page again and replaces the list with it.
     */
    final void refreshItems() {
        refreshing = true;
        refreshLayout.setRefreshing(true);

        NotificationListRequest request = new NotificationListRequest(getAppContext());
        request.limit = "30";
        request.execute(new FirstPageLoadCallback(this));
    }

    /**
     * Loads the page after the last item held. Needs at least one item, whose id is the cursor.
     */
    final void loadMoreItems() {
        if (!refreshing && hasMore && items.size() > 0) {
            refreshing = true;

            NotificationListRequest request = new NotificationListRequest(getAppContext());
            request.limit = "30";
            request.maxId = "" + items.get(items.size() - 1).getId();
            request.execute(new AppendPageLoadCallback(this));
        }
    }

    final void scheduleReload() {
        if (isActivityReady() && !refreshing) {
            noDataView.setAlpha(0f);
            getMainHandler().postDelayed(new RefreshRunnable(this), 300);
        }
    }

    /**
     * The switch is on while the pause set by SnoozeToggleListener lies in the future. The
     * listener is detached while the state is set, so this does not store anything.
     */
    final void refreshSnoozeState() {
        long pauseEnd = AppCache.getInstance().getPushInstantPauseStart(getContext());
        snoozeSwitch.setOnCheckedChangeListener(null);
        snoozeSwitch.setChecked(pauseEnd > new Date().getTime());
        snoozeSwitch.setOnCheckedChangeListener(new SnoozeToggleListener(this));
    }

    /**
     * A notification about a post opens that post; any other opens its user's profile.
     */
    final void openNotification(Notification2 notification) {
        if (notification == null) {
            return;
        }
        try {
            if (notification.getPost() != null) {
                LikesDetailFragment fragment = LikesDetailFragment.newInstance(notification.getPost(), false, true, true);
                getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
            } else if (notification.getUser() != null) {
                openProfile(notification.getUser());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    final void openProfile(User user) {
        if (user == null) {
            return;
        }
        try {
            ProfileFragment fragment = ProfileFragment.newInstance(user);
            getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onHidden() {
        if (isActivityReady()) {
            setActivityReady(false);
            try {
                getHostActivity().navigateBack();
            } catch (Exception e) {
                setActivityReady(true);
                Logger.logError(e);
            }
        }
    }

    @Override
    public void runWithTransition(boolean started, SimpleCallback callback) {
        if (started && recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        callback.onDone();
    }
}
