/*
 * Runs a profile page. It wires a recycler view and a swipe-refresh layout, loads the profile's
 * posts or the current user's likes through request objects with separate callback classes, and
 * shows an empty-state panel and a floating chat button. pageType picks the list shown. Adapter
 * position 0 is a row above the list, so list index i sits at adapter position i+1. Navigation
 * either marks the fragment not ready and posts a helper runnable on the handler, or pushes a new
 * fragment with a transition. Only the own profile listens to the app cache for post and user
 * changes, from onViewBound until onPageDestroyed.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ActivityRequest;
import com.cyberen.onefifty.core.api.ProfileNameRequest;
import com.cyberen.onefifty.core.api.ProfileRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.GroupChangeListener;
import com.cyberen.onefifty.core.cache.UserLoadListener;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.adapters.OFFeedRecyclerAdapter;
import com.cyberen.onefifty.ui.adapters.OFFeedRecyclerAdapter.ItemViewHolder;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.CommentFragment;
import com.cyberen.onefifty.ui.fragments.ImageShowFragment;
import com.cyberen.onefifty.ui.fragments.LikersFragment;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;
import com.cyberen.onefifty.ui.fragments.ProfileFragment;
import com.cyberen.onefifty.ui.fragments.SettingsFragment;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;
import com.cyberen.onefifty.ui.widget.OFSwipeRefreshLayout;

import java.util.ArrayList;

public class OFProfilePageController extends BasePageHandler implements GroupChangeListener, UserLoadListener {

	/**
	 * Assigned in onViewBound; the methods that use it assume the view has been bound first.
	 */
	OFRecyclerView recyclerView;
	OFSwipeRefreshLayout refreshLayout;

	/**
	 * Filled by the generated view binder when onViewBound calls ButterKnife.bind.
	 */
	@Bind(R.id.noDataTitleTextView) TextView mNoDataTitleTextView;
	@Bind(R.id.noDataDescTextView) TextView mNoDataDescTextView;

	private View noDataLayout;
	private View floatButtonLayout;

	private Button chatButton;

	/**
	 * Set to true before each request starts. loadMorePosts and loadMoreLikes do nothing while it
	 * is true, so they never start a second page request on top of a running one.
	 */
	boolean loading;
	boolean ready;
	boolean initialized;

	/**
	 * Selects the list shown: 1 uses posts, 2 uses likes. Empty-state texts, list lookups and
	 * adapter notifications all branch on this value.
	 */
	int pageType = 1;

	/**
	 * Both lists are newest first. Cache callbacks insert at index 0, and paging passes the last
	 * element's id as the upper bound.
	 */
	ArrayList<Post> posts = new ArrayList<Post>();
	ArrayList<Post> likes = new ArrayList<Post>();

	/**
	 * Can be null when only a name was given and the cache has no profile for it. loadProfilePosts
	 * then requests the profile by name.
	 */
	User user;
	private String userName;

	/**
	 * Checked only by showFloatButton; changing it does not hide a button that is already shown.
	 */
	private boolean userVisible = true;

	boolean isOwnProfile;

	/**
	 * For the own profile, user is the cache's current profile; otherwise user and userName both
	 * stay null.
	 */
	public OFProfilePageController(OFBaseFragment fragmentView, View rootView, boolean isOwnProfile) {
		super(fragmentView, rootView);

		this.isOwnProfile = isOwnProfile;

		if(isOwnProfile) {
			this.user = AppCache.getInstance().getCurrentProfile();
		}
	}

	/**
	 * The passed user is ignored for the own profile.
	 */
	public OFProfilePageController(OFBaseFragment fragmentView, View rootView, boolean isOwnProfile, User user) {
		super(fragmentView, rootView);

		this.isOwnProfile = isOwnProfile;

		if(isOwnProfile) {
			this.user = AppCache.getInstance().getCurrentProfile();
		} else {
			this.user = user;
		}
	}

	/**
	 * Looks the name up in the cache first. The own profile then replaces that result, while
	 * userName is kept for the title and for a request by name.
	 */
	public OFProfilePageController(OFBaseFragment fragmentView, View rootView, boolean isOwnProfile, String userName) {
		super(fragmentView, rootView);

		this.userName = userName;
		this.user = AppCache.getInstance().findProfileByName(userName);

		this.isOwnProfile = isOwnProfile;

		if(isOwnProfile) {
			this.user = AppCache.getInstance().getCurrentProfile();
		}
	}

	public void setUserVisible(boolean isUserVisible) {
		userVisible = isUserVisible;
	}

	@Override
	public String getTrackingName() {
		return "Profile Screen";
	}

	@Override
	public void onViewBound(View view) {
		// Binding has to come first so that mNoDataDescTextView exists before it is made
		// transparent further down.
		ButterKnife.bind(this, view);

		recyclerView = (OFRecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setAdapter(new ProfileFeedAdapter(this, recyclerView));
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

		//swipe refresh layout
		refreshLayout = (OFSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
		refreshLayout.requestDisallowInterceptTouchEvent(true);
		// The progress spinner ends at 35 dp plus the top padding set just below. For example, a
		// 160 px inset on a 2x screen gives 70 + 160 = 230 px.
		final int refreshOffset = (int) UiUtils.dpToPx(35, getResources());
		int topOffset = (int) UiUtils.dpToPx(30, getResources());

		if(isOwnProfile) {
			// The top padding clears the tab bar inset, and the bottom padding is 3 dp.
			recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_tabbar), 0, (int) UiUtils.dpToPx(3, getResources()));

			refreshLayout.setProgressViewOffset(false, 0, refreshOffset + recyclerView.getPaddingTop());
			refreshLayout.setDrawingCacheEnabled(false);
			refreshLayout.setAnimationCacheEnabled(false);
		} else {
			recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar), 0, (int) UiUtils.dpToPx(3, getResources()));

			refreshLayout.setProgressViewOffset(false, 0, refreshOffset + recyclerView.getPaddingTop());
		}

		recyclerView.setOnScrollChangedListener(new ProfileScrollListener(this));

		// Only the own profile registers with the cache. onPageDestroyed removes both listeners.
		if(isOwnProfile) {
			AppCache.getInstance().addGroupListener(this);
			AppCache.getInstance().addUserListener(this);
		}

		// The panel starts transparent, and showNoDataView fades it in. On other users' profiles
		// the description stays transparent, because only the panel's alpha is animated.
		noDataLayout = view.findViewById(R.id.noDataLyaout);
		noDataLayout.setAlpha(0);
		if(!isOwnProfile)
			mNoDataDescTextView.setAlpha(0);

		floatButtonLayout = view.findViewById(R.id.floatButtonLayout);

		chatButton = (Button) view.findViewById(R.id.chatButton);
		RippleBackgroundDrawable.apply(chatButton, true, UiUtils.dpToPx(28, getResources()), Integer.MAX_VALUE);
		chatButton.setOnClickListener(new ProfileClickListener2(this));

		// The button starts gone, and showFloatButton reveals it.
		floatButtonLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageDestroyed() {
		// Removal happens unconditionally, including for pages that never registered.
		AppCache.getInstance().removeGroupListener(this);
		AppCache.getInstance().removeUserListener(this);
	}

	@Override
	public void onPageDetached() {
		super.onPageDetached();
		if(recyclerView != null) {

		}
	}

	@Override
	public void trackScreen() {
		// Returns early when the fragment is detached. Otherwise it refreshes row 0, schedules a
		// reset after 400 ms if the posts list is empty in posts mode, and sets the title.
		super.trackScreen();

		if(!isFragmentAttached()) {
			return;
		}

		Logger.logDebug("#### start()");

		recyclerView.getAdapter().notifyItemChanged(0);

		if(pageType == 1 && posts.size() == 0) {
			try {
				getHandler().postDelayed(new ProfileResetRunnable(this), 400);
			} catch (Exception ex) {
				Logger.logError(ex);
			}
		}


		String title = null;
		// If formatAge returns "25", the title becomes "<name>, 25". An empty age leaves just the
		// name. With no user, the title falls back to userName, which can be null.
		if (user != null) {
			String age = UiUtils.formatAge(user);
			if(age.length() > 0) {
				title = String.format("%s, %s", user.getName(), age);
			} else title = user.getName();

			//show float button here
			showFloatButton();
		} else {
			title = userName;
		}

		getActivity().getTitleTextView().setText(title);
		// Inside the main tab fragment the title shows at once; elsewhere it fades in over 300 ms.
		if(getFragment() instanceof MainTabFragment) {
			getActivity().getTitleTextView().setAlpha(1);
		} else {
			getActivity().getTitleTextView().setAlpha(0);
			getActivity().getTitleTextView().animate()
					.alpha(1)
					.setInterpolator(new LinearInterpolator())
					.setDuration(300).start();
		}
	}

	/**
	 * Requests up to 20 activity items for the current profile, whatever user this page shows.
	 * ProfileFeedLoadCallback handles the result.
	 */
	final void refreshFeed() {
		loading = true;
		refreshLayout.setRefreshing(true);

		ActivityRequest action = new ActivityRequest(getContext());
		action.userId = "" + AppCache.getInstance().getCurrentProfile().getId();
		action.limit = "" + 20;

		action.execute(new ProfileFeedLoadCallback(this));
	}

	/**
	 * Places the empty-state panel below row 0. Its top margin is the tab bar or toolbar inset,
	 * plus 30 dp, plus row 0's height. Texts are set for pageType 1 or 2; any other value leaves
	 * the old texts. The panel then slides down 30 dp while fading in over 400 ms.
	 */
	final void showNoDataView() {
		Resources resources = OFApplication.getInstance().getResources();
		//show no data view here
		int position = 0;
		int topMargin;
		if(isOwnProfile) {
			topMargin  = resources.getDimensionPixelSize(R.dimen.default_fragment_inset_with_tabbar) + (int) UiUtils.dpToPx(30, resources);
		} else {
			topMargin  = resources.getDimensionPixelSize(R.dimen.default_fragment_inset_with_toolbar) + (int) UiUtils.dpToPx(30, resources);
		}

		// Row 0 is looked up by layout position, then by adapter position, then through the layout
		// manager's view.
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);

		if(holder == null) {
			holder = recyclerView.findViewHolderForAdapterPosition(position);
		}
		if(holder == null) {
			View v = recyclerView.getLayoutManager().findViewByPosition(position);
			if(v != null) {
				holder = recyclerView.getChildViewHolder(v);
			}
		}

		topMargin += holder.itemView.getHeight();

		if(pageType == 1) {
			mNoDataTitleTextView.setText(resources.getString(R.string.profile_no_data_title));
			mNoDataDescTextView.setText(resources.getString(R.string.profile_no_data_desc));
		} else if(pageType == 2) {
			mNoDataTitleTextView.setText(resources.getString(R.string.likes_no_data_title));
			mNoDataDescTextView.setText(resources.getString(R.string.likes_no_data_desc));
		}

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) noDataLayout.getLayoutParams();
		lp.topMargin = topMargin;

		noDataLayout.setAlpha(0);
		noDataLayout.setTranslationY(-UiUtils.dpToPx(30, getResources()));
		noDataLayout.animate()
				.alpha(1)
				.translationY(0)
				.setInterpolator(new LinearInterpolator())
				.setDuration(400).start();
	}

	final void hideNoDataView() {
		noDataLayout.setAlpha(0);
	}

	final void showFloatButton() {
		try{
			// The button is shown only when there is a user, the button is not already visible,
			// the page allows it, and the user is not the current profile. Any exception during
			// this check or the animation is logged.
			if(user != null && floatButtonLayout.getVisibility() != View.VISIBLE && userVisible && !user.getId().equals(AppCache.getInstance().getCurrentProfile().getId())) {
				floatButtonLayout.setVisibility(View.VISIBLE);
				floatButtonLayout.setAlpha(0);
				// The button starts 90 dp lower and transparent, then rises and fades in over 300
				// ms.
				floatButtonLayout.setTranslationY(UiUtils.dpToPx(90, getResources()));
				floatButtonLayout.animate()
						.translationY(0)
						.alpha(1)
						.setDuration(300)
						.setInterpolator(new LinearInterpolator())
						.start();
			}
		} catch (Exception ex) {
			Logger.logError(ex);
		}
	}

	/**
	 * With no user, a ProfileNameRequest (a ProfileRequest subtype) asks by userName; otherwise
	 * the request asks by id. Both ask for 20 posts.
	 */
	final void loadProfilePosts() {
		loading = true;
		refreshLayout.setRefreshing(true);

		ProfileRequest action = new ProfileRequest(getContext());
		if(user == null) {
			action = new ProfileNameRequest(getContext());
			((ProfileNameRequest)action).profileName = userName;
		} else {
			action.profileId = "" + user.getId();
		}
		action.postLimit = "" + 20;
		action.execute(new ProfileInfoLoadCallback(this));
	}

	/**
	 * Pages backwards from the id of the last loaded post, so posts must not be empty when this is
	 * called.
	 */
	final void loadMorePosts() {
		if(!loading) {
			loading = true;

			ProfileRequest action = new ProfileRequest(getContext());
			action.profileId = "" + user.getId();
			action.postLimit = "" + 20;
			action.postMaxId = "" + posts.get(posts.size() - 1).getId();

			action.execute(new ProfileMoreLoadCallback(this));
		}
	}

	/**
	 * Pages the current profile's activity using the activity id of the last like as the upper
	 * bound, so likes must not be empty.
	 */
	final void loadMoreLikes() {
		if(!loading) {
			loading = true;

			ActivityRequest action = new ActivityRequest(getContext());
			action.userId = "" + AppCache.getInstance().getCurrentProfile().getId();
			action.maxId = "" + likes.get(likes.size() - 1).getActivityId();
			action.limit = "" + 20;

			action.execute(new ProfileLoadCallback(this));
		}
	}

	@Override
	public void onPageReselected() {
		try {
			if(recyclerView != null)
				recyclerView.scrollToPosition(0);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Each open or reload method below does nothing when the fragment is inactive. Otherwise it
	 * marks the fragment not ready before posting its runnable; the delayed variants wait 300 ms.
	 */
	void openPost(final Post post) {
		if(isFragmentActive()) {
			setFragmentReady(false);

			getHandler().post(new ProfileItemLoadRunnable(this, post));
		}
	}

	void openUserProfile(final User user) {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().post(new ProfileImageRunnable(this, user));
		}
	}

	void openPostDelayed(final Post post) {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().postDelayed(new ProfileHandleRunnable(this, post), 300);
		}
	}

	final void openPostAfterDelay(final Post post) {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().postDelayed(new ProfileRefreshRunnable(this, post), 300);
		}
	}

	void openUserFragment(final User user) {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().post(new ProfileSectionRunnable(this, user));
		}
	}

	final void reloadDelayed() {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().postDelayed(new ProfileLoadRunnable(this), 300);
		}
	}

	void openProfileById(final String userId) {
		if(isFragmentActive()) {
			setFragmentReady(false);

			getHandler().post(new ProfileStringRunnable(this, userId));
		}
	}

	final void reloadChatsDelayed() {
		if(isFragmentActive()) {
			setFragmentReady(false);

			getHandler().postDelayed(new ProfileShowListRunnable(this), 300);
		}
	}

	final void reloadInboxDelayed() {
		if(isFragmentActive()) {
			setFragmentReady(false);
			getHandler().postDelayed(new ProfileShowFeedRunnable(this), 300);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Only becoming visible triggers work; a failed cast or a missing adapter is logged.
		if(visible) {
			try {
				OFFeedRecyclerAdapter adapter = (OFFeedRecyclerAdapter) recyclerView.getAdapter();
				adapter.refreshItemTexts();
			} catch (Exception ex) {
				Logger.logError(ex);
			}
		}
	}

	@Override
	public void onVisibilityChangedWith(boolean visible, final SimpleCallback callback) {
		Logger.logDebug("enter");

		if(visible){
			recyclerView.setAlpha(1);

			// With no tracked views, or when hiding, the callback runs at once. Otherwise it is
			// handed to every transition listener instead of being called here.
			if(getFragment().getTrackedViews().size() == 0) {
				callback.onDone();
			} else {
				// The array is a snapshot, so every listener receives the same set of views.
				final View[] views = getFragment().getTrackedViews().toArray(new View[0]);

				for(View view: views) {
					view.setVisibility(View.VISIBLE);

					if(view instanceof OFRoundCropImageView) {
						((OFRoundCropImageView)view).setUseParallax(false);
					}

					ViewTransition.forView(view)
							.setListener(new ProfileViewTransitionListener(this,
									views, callback))
							.hide();
				}
			}
		} else {
			callback.onDone();
		}
	}

	final void openMainFragment() {
		SettingsFragment settingsFrag = SettingsFragment.newInstance();
		getActivity().pushFragmentWithTransition(getFragment(), settingsFrag, new FadeHorizontalTransition());
	}

	void openUserList(final User user) {
		ProfileFragment userListFrag = ProfileFragment.newInstance(user);
		getActivity().pushFragmentWithTransition(getFragment(), userListFrag, new FadeHorizontalTransition());
	}

	/**
	 * Reuses a cached room for the target's id if one exists. Otherwise it builds a local room for
	 * that user with id 0.
	 */
	void openChatRoom(User target) {
		ChatRoom room = AppCache.getInstance().findMessageByUserName(target.getId());

		if(room == null) {
			room = new ChatRoom();
			room.setUser(target);
			room.setId(Long.valueOf(0));
			room.setLocal(true);
		}
		OFChatRoomFragment roomFrag = OFChatRoomFragment.newInstance(room);
		getActivity().pushFragmentWithTransition(getFragment(), roomFrag, new FadeHorizontalTransition());
	}

	final void openPostFragment(Post post) {
		LikersFragment likesDetailFrag = LikersFragment.newInstance(post);
		getActivity().pushFragmentWithTransition(getFragment(), likesDetailFrag, new FadeHorizontalTransition());

	}

	final void openPostComments(Post post) {
		CommentFragment commentFrag = CommentFragment.newInstance(post);
		getActivity().pushFragmentWithTransition(getFragment(), commentFrag, new FadeHorizontalTransition());

	}

	final void openPostTransition(final Post post) throws Exception {
		// Rejects a null post with an exception before any lookup.
		if(post == null) {
			throw new Exception("invalid post data");
		}

		// Converts the list index to an adapter position. For example, the third post (index 2) is
		// row 3.
		int position = pageType == 2 ? likes.indexOf(post) : posts.indexOf(post);
		position += 1;

		LikesDetailFragment likesFragment = LikesDetailFragment.newInstance(post, false, true ,true);
		ItemViewHolder holder = (ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(position);

		if(holder == null) {
			holder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
		}
		if(holder == null) {
			View v = recyclerView.getLayoutManager().findViewByPosition(position);
			if(v != null) {
				holder = (ItemViewHolder) recyclerView.getChildViewHolder(v);
			}
		}
		// Only a bitmap drawable is passed on as blurBitmap; other drawables leave it unset.
		if(holder.cardImageView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bmp = (BitmapDrawable) holder.cardImageView.getDrawable();
			likesFragment.blurBitmap = bmp.getBitmap();
		}
		getActivity().pushFragmentWithTransition(getFragment(), likesFragment, new ProfileTransition(this, position));
	}

	/**
	 * Moves the card's bottom layer, on a white background, into the activity's transition layer.
	 * It animates that layer from its on-screen rect to full screen width, starting at a top equal
	 * to the screen width. On a 1080×1920 screen the end rect is (0, 1080, 1080, 1920 −
	 * getActivityIndex()). The animation waits 150 ms and then runs for 300 ms. Errors are logged.
	 */
	void expandItem(int position) {
		try {

			ItemViewHolder holder = (ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(position);

			if(holder == null) {
				holder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
			}
			if(holder == null) {
				View v = recyclerView.getLayoutManager().findViewByPosition(position);
				if(v != null) {
					holder = (ItemViewHolder) recyclerView.getChildViewHolder(v);
				}
			}

			final View view = holder.cardBottomLayer;
			view.setBackgroundColor(Color.WHITE);

			Rect startRect = getActivity().moveViewToTransitionLayer(view);
			Rect endRect = new Rect(startRect);

			endRect.left = 0;
			endRect.right = getResources().getDisplayMetrics().widthPixels;
			endRect.top = getResources().getDisplayMetrics().widthPixels;
			endRect.bottom = getResources().getDisplayMetrics().heightPixels - getActivityIndex();

			ViewTransition.forView(view)
					.setBounds(startRect, endRect)
					.setDuration(300)
					.setInterpolator(Interpolators.decelerate())
					.setStartDelay(150)
					.setListener(new ProfileHiddenViewListener(this))
					.show(true);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Squares off the card image by setting its radius to 0, then animates it to the top square of
	 * the screen. On a 1080 px wide screen the end rect is (0, 0, 1080, 1080). The callback goes
	 * to the listener rather than being called here.
	 */
	void expandImage(int position, final SimpleCallback callback) {
		try {
			ItemViewHolder holder = (ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(position);

			if(holder == null) {
				holder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
			}
			if(holder == null) {
				View v = recyclerView.getLayoutManager().findViewByPosition(position);
				if(v != null) {
					holder = (ItemViewHolder) recyclerView.getChildViewHolder(v);
				}
			}
			final OFRoundCropImageView view = (OFRoundCropImageView) holder.cardImageView;
			view.setRadius(0);

			Rect startRect = getActivity().moveViewToTransitionLayer(view);
			Rect endRect = new Rect(startRect);

			endRect.left = 0;
			endRect.top = 0;
			endRect.right = getResources().getDisplayMetrics().widthPixels;
			endRect.bottom = getResources().getDisplayMetrics().widthPixels;

			ViewTransition.forView(view)
					.setBounds(startRect, endRect)
					.setDuration(300)
					.setInterpolator(Interpolators.decelerate())
					.setStartDelay(150)
					.setListener(new ProfileAnimateListener(this, callback))
					.show(true);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	void openPageByName(String pageName) {
		try {

			// A null name does nothing.
			if(pageName != null) {
				ImageShowFragment showFragment = ImageShowFragment.newInstance(pageName);
				getActivity().pushFragmentWithTransition(getFragment(), showFragment, new FadeHorizontalTransition());
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onGroupAdded(Post post) {
		// Adds the post to the front of likes unless it is null, already present, or the likes
		// list is empty. For the own profile with a user, it also raises the like count, refreshes
		// row 0, and in likes mode inserts at position 1 (index 0 + 1).
		if(post != null && !likes.contains(post)) {
			try {
				if(likes.size() == 0) {
					return;
				}

				likes.add(0, post);

				if(user != null) {
					if(isOwnProfile) {
						user.setLikeCount(user.getLikeCount() + 1);

						recyclerView.getAdapter().notifyItemChanged(0);
						if(pageType == 2) {
							recyclerView.getAdapter().notifyItemInserted(1);
						}
					}
				}
			} catch (Exception ex) {
				Logger.logError(ex);
			}
		}
	}

	@Override
	public void onGroupUpdated(Post post) {
		try{
			// Reacts only to posts by this page's user, and leaves an empty posts list untouched.
			// A new post goes to the front, and in posts mode the whole adapter is refreshed.
			if(user != null && post.getUser().getId().equals(user.getId())) {
				if(posts.size() == 0) {
					return;
				}

				if(!posts.contains(post)) {
					posts.add(0, post);
					if(pageType == 1) {
						recyclerView.getAdapter().notifyDataSetChanged();
					}
				}
			}
		} catch (Exception ex) {
			Logger.logError(ex);
		}
	}

	@Override
	public void onGroupRemoved(Post post) {
		// Locks on posts while finding and removing the post. Removing index 0 refreshes the whole
		// adapter; otherwise only position index + 1 is removed, so index 4 removes row 5. Nothing
		// is notified in likes mode.
		synchronized (posts) {
			if(post != null && posts.contains(post)) {
				try{
					int index = posts.indexOf(post);
					posts.remove(post);
					if(pageType == 1) {
						if(index == 0) {
							recyclerView.getAdapter().notifyDataSetChanged();
						} else {
							recyclerView.getAdapter().notifyItemRemoved(index + 1);
						}
					}
				} catch (Exception ex) {
					Logger.logError(ex);
				}
			}
		}
	}

	@Override
	public void onUserLoaded(User loadedUser) {
		// Reacts only when the loaded user has this page's user id. The adapter refresh is posted
		// to the main thread, since it touches views.
		if(user != null && loadedUser != null) {
			if(user.getId().equals(loadedUser.getId())) {
				com.arasthel.asyncjob.AsyncJob.doOnMainThread(new ProfileAdapterRefreshCallback(this));
			}
		}
	}
}
