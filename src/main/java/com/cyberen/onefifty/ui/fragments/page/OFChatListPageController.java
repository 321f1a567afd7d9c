/*
 * Runs the chat-list page inside a MainTabFragment: it binds its views, shows the cached chat
 * rooms in a horizontally scrolling RecyclerView, and listens to both the app cache and the chat
 * socket client. Incoming direct and group messages update the matching cached room's last message
 * and timestamp and re-sort the cache. While the host's current tab is 2, they also post an
 * empty-state update through onReady. Taps on a room and on the search bar mark the fragment not
 * ready and act 300 ms later, while the chat button pushes the search-people fragment at once. The
 * listeners added in onViewBound must be removed in onPageDestroyed.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ChatListResult;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatListener;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.cache.OnReadyListener;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;
import com.cyberen.onefifty.ui.fragments.OFPeopleSuggestionsFragment;
import com.cyberen.onefifty.ui.fragments.OFSearchPeopleFragment;
import com.cyberen.onefifty.ui.fragments.ProfileFragment;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.HorizontalScrollLayoutManager;

public class OFChatListPageController extends BasePageHandler implements ChatListener, OnReadyListener {

    /**
     * These fields are filled by the binder when onViewBound calls ButterKnife.bind, and are set
     * back to null by its unbind, so any of them may be null after the page is unbound.
     */
    @Bind({R.id.chatButton})
    Button mChatButton;

    @Bind({R.id.chatButtonContainer})
    View mChatButtonContainer;

    @Bind({R.id.noDataBottomBanner})
    View mNoDataBottomBanner;

    @Bind({R.id.noDataLyaout})
    View mNoDataLayout;

    @Bind({R.id.recyclerView})
    RecyclerView mRecyclerView;

    @Bind({R.id.refreshLayout})
    SwipeRefreshLayout mRefreshLayout;

    @Bind({R.id.searchPeopleBottomLayout})
    View mSearchPeopleBottomLayout;

    @Bind({R.id.searchPeopleLayout})
    View mSearchPeopleLayout;

    public OFChatListPageController(MainTabFragment fragment, View view) {
        super(fragment, view);
    }

    @Override
    public void onViewBound(View rootView) {
        // This must run before every other line here, since each of them dereferences a bound
        // field.
        ButterKnife.bind(this, rootView);
        this.mRecyclerView.setAdapter(new ChatListAdapterImpl(this, this.mRecyclerView));
        this.mRecyclerView.setLayoutManager(new HorizontalScrollLayoutManager(rootView.getContext()));
        // The refresh spinner ends at the tab-bar inset plus 30 dp. For example, an inset of 168
        // px and 30 dp at 3x density (90 px) give an end offset of 258 px.
        this.mRefreshLayout.setProgressViewOffset(false, 0, (int) (getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_tabbar_plus_48dp) + UiUtils.dpToPx(30, getResources())));
        this.mRefreshLayout.setOnRefreshListener(ChatListRefreshListener.create(this));
        this.mRefreshLayout.setDrawingCacheEnabled(false);
        this.mRefreshLayout.setAnimationCacheEnabled(false);
        // The empty-state layout starts fully transparent, whatever the cache already holds.
        this.mNoDataLayout.setAlpha(0.0f);
        RippleBackgroundDrawable.apply(this.mChatButton, true, UiUtils.dpToPx(64, getActivity().getResources()), Integer.MAX_VALUE);
        this.mChatButton.setOnClickListener(ChatListClickListener.create(this));
        View searchLayout = this.mSearchPeopleLayout;
        searchLayout.setOnClickListener(ChatListClickListener2.create(this));
        // Both registrations are undone in onPageDestroyed; without that, the singletons would
        // keep calling back into a destroyed page.
        AppCache.getInstance().addStateListener(this);
        ChatSocketClient.getInstance().addListener(this);
    }

    /**
     * Wraps loadChatRooms so that a failure to start the request is logged instead of thrown to
     * the caller.
     */
    final void refreshChatList() {
        try {
            loadChatRooms();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    final void onSearchPeopleClick(View view) {
        scheduleStartSearch();
    }

    void onChatButtonClick(View view) {
        startNewChat();
    }

    @Override
    public void trackScreen() {
        super.trackScreen();
        // Only while the fragment is attached is a ChatListLoadTask posted, to run 450 ms after
        // tracking.
        if (isFragmentAttached()) {
            getHandler().postDelayed(new ChatListLoadTask(this), 450L);
        }
    }

    @Override
    public void onPageDetached() {
        super.onPageDetached();
    }

    @Override
    public void onPageDestroyed() {
        // Removes the two listeners added in onViewBound before the base class tears the page
        // down.
        AppCache.getInstance().removeStateListener(this);
        ChatSocketClient.getInstance().removeListener(this);
        super.onPageDestroyed();
    }

    @Override
    public String getTrackingName() {
        return "Chatroom Screen";
    }

    private void loadChatRooms() {
        // Starts a ChatListResult request on the current context; its result goes to a
        // ChatListLoadCallback bound to this controller.
        new ChatListResult(getContext()).execute(new ChatListLoadCallback(this));
    }

    @Override
    public void onMessage(OFChatMessage message) {
        try {
            boolean roomFound = false;
            // The scan locks the cached room list. The loop has no break, so every room whose id
            // matches is updated, not just the first.
            synchronized (AppCache.getInstance().getMessages()) {
                for (ChatRoom room : AppCache.getInstance().getMessages()) {
                    if (room.getId().equals(message.getIdChatRoom())) {
                        // "post" messages sent by the current user do not update the room preview
                        if ("post".equals(message.getType())) {
                            if (!message.getIdSender().equals(AppCache.getInstance().getCurrentProfile().getId())) {
                                room.setLastMessage(message);
                                room.setLastUpdated(message.getCreatedAt());
                            }
                        } else {
                            room.setLastMessage(message);
                            room.setLastUpdated(message.getCreatedAt());
                        }
                        roomFound = true;
                    }
                }
            }
            // Sorting happens outside the lock and even when no room matched; an unmatched message
            // makes loadConfig reload from the context instead.
            AppCache.getInstance().sortMessages();
            if (!roomFound) {
                AppCache.getInstance().loadConfig(getContext());
            }
            // The cast assumes the host is a MainTabFragment; the empty-state refresh runs only
            // while it is attached and its current tab is 2.
            MainTabFragment controller = (MainTabFragment) getFragment();
            if (isFragmentAttached() && controller.getCurrentTab() == 2) {
                onReady();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onMessageUpdated(OFChatMessage message) {
        // No cached data changes here; this only reposts the empty-state update under the same
        // attached and tab-2 condition.
        MainTabFragment controller = (MainTabFragment) getFragment();
        if (isFragmentAttached() && controller.getCurrentTab() == 2) {
            onReady();
        }
    }

    @Override
    public void onGroupMessage(GroupChatMessage message) {
        try {
            boolean roomFound = false;
            synchronized (AppCache.getInstance().getMessages()) {
                for (ChatRoom room : AppCache.getInstance().getMessages()) {
                    if (room.getId().equals(message.getIdChatRoom())) {
                        // Unlike onMessage, every group message updates the matching room's
                        // preview, whatever its type or sender.
                        room.setLastMessage(message);
                        room.setLastUpdated(message.getCreatedAt());
                        roomFound = true;
                    }
                }
            }
            AppCache.getInstance().sortMessages();
            if (!roomFound) {
                // For an unknown room, a ChatListRefreshRunnable is posted to the handler, whereas
                // onMessage calls loadConfig directly.
                getHandler().post(ChatListRefreshRunnable.create(this));
            }
            MainTabFragment controller = (MainTabFragment) getFragment();
            if (isFragmentAttached() && controller.getCurrentTab() == 2) {
                onReady();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Reloads the app cache config from the current context, the same call that onMessage makes
     * for an unknown room.
     */
    final void resetChatRooms() {
        AppCache.getInstance().loadConfig(getContext());
    }

    @Override
    public void onPageReselected() {
        try {
            if (this.mRecyclerView != null) {
                this.mRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    void onChatRoomClick(int position, View v) {
        // Taps while the fragment is not active are dropped. Otherwise the fragment is marked not
        // ready and the room opens 300 ms later through ChatItemClickTask.
        if (isFragmentActive()) {
            setFragmentReady(false);
            getHandler().postDelayed(ChatItemClickTask.create(this, position, v), 300L);
        }
    }

    final void openChatRoomSafely(int position, View v) {
        try {
            showChatRoom(position, v);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void scheduleStartSearch() {
        // This follows the same pattern as a room tap: not ready first, then a ChatListRefreshTask
        // posted after 300 ms.
        if (isFragmentActive()) {
            setFragmentReady(false);
            getHandler().postDelayed(ChatListRefreshTask.create(this), 300L);
        }
    }

    final void showPeopleSuggestionsSafely() {
        try {
            showPeopleSuggestions();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void startNewChat() {
        // Unlike the delayed paths, this one pushes the fragment immediately and sets the fragment
        // ready again if the push throws.
        if (isFragmentActive()) {
            setFragmentReady(false);
            try {
                showSearchPeople();
            } catch (Exception e) {
                setFragmentReady(true);
                Logger.logError(e);
            }
        }
    }

    void navigateToChat(ChatRoom chatRoom) {
        // Single rooms get the chat-room more dialog with ChatItemActions; every other room gets
        // the group dialog with GroupLeaveActions.
        if (!chatRoom.isSingle()) {
            getActivity().showGroupChatRoomMoreDialog(new GroupLeaveActions(this, chatRoom));
        } else {
            getActivity().showChatRoomMoreDialog(new ChatItemActions(this, chatRoom));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Hides the activity's transition container; onVisibilityChangedWith fades it back to full
        // alpha over 300 ms.
        getActivity().getTransitionContainer().setAlpha(0.0f);
    }

    @Override
    public void onVisibilityChangedWith(boolean visible, SimpleCallback callback) {
        // With no tracked views, the callback fires at once.
        if (getFragment().getTrackedViews().size() == 0) {
            callback.onDone();
        } else {
            // The tracked views are copied into one array that every ViewRemovalListener shares,
            // along with the callback.
            View[] clones = getFragment().getTrackedViews().toArray(new View[0]);
            int l = clones.length;
            for (int i = 0; i < l; i++) {
                View view = clones[i];
                // 0 is View.VISIBLE, so each view is shown before its hide transition runs.
                view.setVisibility(0);
                ViewTransition.forView(view).setListener(new ViewRemovalListener(this, clones, callback)).hide();
            }
        }
        // This fade runs in both branches, whether or not the callback has fired yet.
        getActivity().getTransitionContainer().animate().alpha(1.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showChatRoom(int position, View v) {
        try {
            // The room is read at this position from the cached list when this runs, after the 300
            // ms delay. That list is the one the message callbacks re-sort. A position outside the
            // list throws and is logged.
            OFChatRoomFragment fragment = OFChatRoomFragment.newInstance((ChatRoom) AppCache.getInstance().getMessages().get(position));
            getActivity().pushFragmentWithTransition(getFragment(), fragment, new FadeHorizontalTransition());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    void showDetailFragment(User user) {
        ProfileFragment detailFragment = ProfileFragment.newInstance(user);
        getActivity().pushFragmentWithTransition(getFragment(), detailFragment, new FadeHorizontalTransition());
    }

    private void showPeopleSuggestions() {
        OFPeopleSuggestionsFragment fragment = OFPeopleSuggestionsFragment.newInstance();
        getActivity().pushFragmentWithTransition(getFragment(), fragment, new FadeHorizontalTransition());
    }

    private void showSearchPeople() {
        OFSearchPeopleFragment fragment = OFSearchPeopleFragment.newInstance();
        // This push uses ChatListActionForwarder as its transition; the other pushes use
        // FadeHorizontalTransition.
        getActivity().pushFragmentWithTransition(getFragment(), fragment, ChatListActionForwarder.create(this));
    }

    final void animateSearchTransition(OFBaseFragment previousFragment, OFBaseFragment nextFragment, SimpleCallback starter) {
        try {
            // Moves the bottom bar into the activity's transition layer and grows it to span from
            // the top down to the screen height minus getActivityIndex. For example, from
            // (0,1700,1080,1850) on a 1920 px screen with index 0, it ends at (0,0,1080,1920).
            Rect from = getActivity().moveViewToTransitionLayer(this.mSearchPeopleBottomLayout);
            Rect to = new Rect(from);
            to.top = 0;
            to.bottom = OFApplication.getInstance().getScreenHeight() - getActivityIndex();
            ViewTransition.forView(this.mSearchPeopleBottomLayout).setBounds(from, to).setDuration(300).setInterpolator(Interpolators.gentleDecelerate()).setListener(new DetachedViewCleaner(this)).show(true);
            // The search bar keeps its height and slides to the top: from (0,200,1080,344) it ends
            // at (0,0,1080,144).
            Rect from2 = getActivity().moveViewToTransitionLayer(this.mSearchPeopleLayout);
            Rect to2 = new Rect(from2);
            to2.top = 0;
            to2.bottom = from2.height();
            int bottom = to2.bottom;
            // Only this second animation's listener receives the starter; the first one gets a
            // DetachedViewCleaner.
            ViewTransition.forView(this.mSearchPeopleLayout).setBounds(from2, to2).setDuration(300).setInterpolator(Interpolators.decelerate()).setListener(new ViewRemovedThenNotify(this, starter)).show(true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onReady() {
        // The empty-state update is posted to the page handler rather than run on the caller's
        // thread.
        getHandler().post(new EmptyStateUpdateTask(this));
    }
}
