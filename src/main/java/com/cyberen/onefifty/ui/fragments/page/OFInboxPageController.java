/*
 * Runs the inbox page, which shows a swipeable deck of nearby users' posts. onViewBound wires the
 * views, gives the deck an InboxDeckAdapter, starts the location update service and sends an app
 * status request. trackScreen then either opens a location-consent step or loads cards in the
 * background. The close and like buttons swipe the top card left or right through listener
 * objects. showCurrentCard fills the user panel and toggles between the normal and user-info
 * states through animations. The cards list, viewStatus and the deck's current index are the
 * shared state. Each action first calls setFragmentReady(false), and the callbacks or the shown
 * error paths set it back to true.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arasthel.asyncjob.AsyncJob;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.AppStatusRequest;
import com.cyberen.onefifty.core.api.NearbyRequest;
import com.cyberen.onefifty.core.api.NearbyUsersRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.callback.OnCompleteListener;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeVerticalTransition;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.LocationAgreeFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.WebViewFragment;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.misc.VersionChecker;
import com.cyberen.onefifty.ui.widget.OFCardDeckView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

import java.util.ArrayList;
import java.util.Locale;

public class OFInboxPageController extends BasePageHandler {
	/**
	 * Holds the request started by requestNearbyLocation; loadNearbyUsers clears it before sending
	 * its own request.
	 */
	NearbyRequest nearbyRequest;
	/**
	 * When true, checkLocationPermission returns at once without starting a version check.
	 */
	boolean isLocationPending;
	@Bind(R.id.likeButtonImageView)
	ImageView mLikeButtonImageView;
	@Bind(R.id.groupChatInButton)
	Button mGroupChatInButton;
	// For Card deck View
	ArrayList<String> cardIds = new ArrayList<>();
	/**
	 * Its getCurrentIndex is used throughout as the position in cards, so the deck and the list
	 * must stay in step.
	 */
	OFCardDeckView cardDeckView;
	View userSimpleInfoContainer;
	private View userSimpleInfoView;
	private ImageButton userSimpleInfoCloseButton;
	ImageView shadowView;

	View userImageContainer;
	View closeButtonContainer;
	View likeButtonContainer;
	Button closeButton;
	Button likeButton;
	View noCardView;
	TextView noMorePhotoTextView;
	TextView gotoButtonText;
	ImageView gotoImageView;
	private Button gotoLikeButton;
	View nearbyImageView;
	CircleProgressBar inboxProgress;
	private TextView usernameTextView, nicknameTextView, ageTextView;
	private TextView locationTextView;
	private ImageView locationIconImageView;
	private TextView postCountTextView;
	private TextView greetingTextView;
	private ImageView genderImageView;
	private FrameLayout rootLayout;
	private Location lastLocation;
	/**
	 * Cycles between Normal and UserInfo, passing through ViewAnimating. showCurrentCard starts an
	 * animation only from Normal or UserInfo, so calls that arrive mid-animation do nothing.
	 */
	ViewState viewStatus = ViewState.ViewStatusNormal;
	private double cardRadius = 30;
	/**
	 * Indexed by the deck's current index. The cards left after the top one are size minus index
	 * minus one.
	 */
	ArrayList<Post> cards = new ArrayList<>();
	/**
	 * Once true, trackScreen stops starting the background load even when the deck is empty.
	 */
	boolean loadingComplete = false;
	private long lastActionTime = 0;

	public OFInboxPageController(MainTabFragment fragment, View view) {
		super(fragment, view);
	}

	@Override
	public String getTrackingName() {
		return "Inbox Screen";
	}

	@Override
	public void onPageDetached() {
		super.onPageDetached();
	}

	/**
	 * Does its work only while the fragment is attached. Showing the location consent screen takes
	 * priority over loading cards, and in that case no load starts on this pass.
	 */
	@Override
	public void trackScreen() {
		boolean needShowLocationAgree = false;
		super.trackScreen();
		if (isFragmentAttached()) {
			// Locale.equals needs an exact match, so only ja_JP or a bare ja locale counts as
			// Japanese.
			boolean isJapanese = Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE);
			boolean locationAgreed = AppCache.getInstance().isLocationAgree(getContext());
			if (isJapanese && !locationAgreed) {
				needShowLocationAgree = true;
			}
			// Example: with 5 cards, index 3 leaves 1, index 4 leaves 0 and starts a load, and an
			// empty list at index 0 gives -1.
			int remaining = cards.size() - cardDeckView.getCurrentIndex() - 1;
			Logger.logDebug("#### isNeedShowLocationAgree : " + needShowLocationAgree);
			if (needShowLocationAgree) {
				AsyncJob.doInBackground(new LocationAgreeRunnable(this));
			} else if (!loadingComplete && (cards.size() == 0 || remaining < 1)) {
				// DelayedRunTask runs off the main thread; the page itself does not wait for it.
				AsyncJob.doInBackground(new DelayedRunTask(this));
			}
			try {
				// A negative count, meaning no card at or past the index, makes the pager
				// swipeable again; any card present locks it. Failures such as a fragment of
				// another type are only logged.
				if (remaining < 0) {
					((MainTabFragment) getFragment()).setPagerTouchable(true);
				} else {
					((MainTabFragment) getFragment()).setPagerTouchable(false);
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
			// Runs on every tracked visit while attached, not only the first.
			scheduleCheck();
		}
	}

	@Override
	public void onViewBound(View view) {
		super.onViewBound(view);

		// Must come before the tint and listener setup on mGroupChatInButton below, which would
		// otherwise hit null.
		ButterKnife.bind(this, view);

		rootLayout = (FrameLayout) view;

		lastLocation = null;

		cardDeckView = (OFCardDeckView) view.findViewById(R.id.card_deck_view);
		// The adapter gets this controller, so it can reach the cards list and the deck.
		cardDeckView.setAdapter(new InboxDeckAdapter(this));

		userSimpleInfoContainer = view.findViewById(R.id.userSimpleInfoContainer);
		userSimpleInfoView = view.findViewById(R.id.userSimpleInfoView);
		// Parks the info panel one screen height below its place, visible but transparent;
		// animateCardToDetail slides it to 0 and sets alpha 1.
		userSimpleInfoView.setTranslationY(getResources().getDisplayMetrics().heightPixels);
		userSimpleInfoView.setVisibility(View.VISIBLE);
		userSimpleInfoView.setAlpha(0.0f);

		userSimpleInfoCloseButton = (ImageButton) view.findViewById(R.id.userSimpleInfoCloseButton);
		RippleBackgroundDrawable.apply(userSimpleInfoCloseButton, true, UiUtils.dpToPx(30, view.getResources()), 0xffeeeeee);

		shadowView = (ImageView) view.findViewById(R.id.shadowView);
		// The shadow stays invisible and lets touches through until animateCardToDetail makes it
		// clickable.
		shadowView.setAlpha(0.0f);
		shadowView.setClickable(false);

		closeButtonContainer = view.findViewById(R.id.closeButtonContainer);
		closeButton = (Button) view.findViewById(R.id.closeButton);
		UiUtils.tintBackground(closeButton, getResources().getColor(R.color.card_deck_close_button_background));
		RippleBackgroundDrawable.apply(closeButton, true, UiUtils.dpToPx(28, view.getResources()), 0x55000000);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCloseClicked(v);
			}
		});
		// Both button containers start gone and transparent; showLikeButtons fades them in.
		closeButtonContainer.setVisibility(View.GONE);
		closeButtonContainer.setAlpha(0.0f);

		likeButtonContainer = view.findViewById(R.id.likeButtonContainer);
		likeButton = (Button) view.findViewById(R.id.likeButton);
		UiUtils.tintBackground(likeButton, getResources().getColor(R.color.card_deck_like_button_background));
		RippleBackgroundDrawable.apply(likeButton, true, UiUtils.dpToPx(28, view.getResources()), 0x9ff1719c);
		likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLikeClicked(v);
			}
		});
		likeButtonContainer.setVisibility(View.GONE);
		likeButtonContainer.setAlpha(0.0f);

		UiUtils.tintBackground(mGroupChatInButton, getResources().getColor(R.color.card_deck_like_button_background));
		RippleBackgroundDrawable.apply(mGroupChatInButton, true, UiUtils.dpToPx(28, view.getResources()), 0x8000bcd4);
		mGroupChatInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets this controller directly through its controller field, not
				// through arguments.
				GroupCreationConfirmDialog dialog = GroupCreationConfirmDialog.newInstance(getFragment());
				dialog.controller = OFInboxPageController.this;
				dialog.show(getFragment().getChildFragmentManager(), null);
			}
		});

		// Example at density 2 with a 1600px screen and a 200px card bottom: topSpace 280,
		// bottomBoundary 1500, btnSize 112, so buttonTop = 280 + (1500 - 200 - 280) / 2 - 56 =
		// 734.
		int topSpace = (int) UiUtils.dpToPx(118 + 22, getResources());
		int bottomBoundary = (int) (getResources().getDisplayMetrics().heightPixels - UiUtils.dpToPx(50, getResources()));
		int btnSize = (int) UiUtils.dpToPx(56, getResources());
		// buttons sit vertically centered between the top space and the card's bottom area
		int buttonTop = topSpace + (bottomBoundary - getResources().getDimensionPixelSize(R.dimen.view_card_bottom_height) - topSpace) / 2 - btnSize / 2;

		((ViewGroup.MarginLayoutParams) closeButtonContainer.getLayoutParams()).topMargin = buttonTop;
		((ViewGroup.MarginLayoutParams) likeButtonContainer.getLayoutParams()).topMargin = buttonTop;

		noCardView = view.findViewById(R.id.noCardView);

		gotoLikeButton = (Button) view.findViewById(R.id.gotoLikeButton);
		RippleBackgroundDrawable.apply(gotoLikeButton, false, 0, 0xffe4e4e4);
		// Switches the main tab fragment to the tab at index 1; this needs the activity's current
		// fragment to be a MainTabFragment.
		gotoLikeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainTabFragment) getActivity().getCurrentFragment()).setCurrentTab(1);
			}
		});
		gotoImageView = (ImageView) view.findViewById(R.id.gotoImageView);
		gotoButtonText = (TextView) view.findViewById(R.id.gotoButtonText);
		noMorePhotoTextView = (TextView) view.findViewById(R.id.noMorePhotoTextView);

		nearbyImageView = view.findViewById(R.id.nearbyImageView);
		nearbyImageView.setVisibility(View.GONE);
		usernameTextView = (TextView) view.findViewById(R.id.usernameTextView);
		nicknameTextView = (TextView) view.findViewById(R.id.nicknameTextView);
		ageTextView = (TextView) view.findViewById(R.id.ageTextView);
		locationIconImageView = (ImageView) view.findViewById(R.id.locationIconImageView);
		locationTextView = (TextView) view.findViewById(R.id.locationTextView);
		postCountTextView = (TextView) view.findViewById(R.id.postCountTextView);
		greetingTextView = (TextView) view.findViewById(R.id.greetingTextView);
		genderImageView = (ImageView) view.findViewById(R.id.genderImageView);

		inboxProgress = (CircleProgressBar) view.findViewById(R.id.inboxProgress);

		// Clears the service's trigger before starting it, so each bind of the view begins from a
		// fresh trigger state.
		OFLocationUpdateService.clearTrigger(getContext());
		getContext().startService(new Intent(getContext(), OFLocationUpdateService.class));
		AppCache.getInstance().loadConfig(getContext());
		noCardView.setAlpha(0.0f);

		AppStatusRequest api = new AppStatusRequest(getContext());
		// No callback is passed, so this page ignores the status result.
		api.execute((RequestCallback) null);
	}

	/**
	 * Shows the spinner and hides the empty view before the request. The limit is sent as the
	 * string "50", and any failure while building the request is only logged.
	 */
	public void loadNearbyUsers() {
		try {
			noCardView.setAlpha(0.0f);
			inboxProgress.setVisibility(View.VISIBLE);
			nearbyImageView.setVisibility(View.GONE);
			nearbyRequest = null;
			NearbyUsersRequest request = new NearbyUsersRequest(getContext());
			request.limit = "50";
			request.execute(new InboxLoadCallback(this));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Runs GcmTokenTask in the background; an error while scheduling it is logged, not thrown.
	 */
	private void scheduleCheck() {
		try {
			AsyncJob.doInBackground(new GcmTokenTask(this));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Ignored while the fragment is inactive; otherwise readiness is dropped until
	 * InboxCardListener handles the left swipe.
	 */
	final void onCloseClicked(View view) {
		if (isFragmentActive()) {
			setFragmentReady(false);
			cardDeckView.swipeTopCardLeft(new InboxCardListener(this));
		}
	}

	/**
	 * Works like onCloseClicked, but swipes right and reports to InboxSwipeListener.
	 */
	final void onLikeClicked(View view) {
		if (isFragmentActive()) {
			setFragmentReady(false);
			cardDeckView.swipeTopCardRight(new InboxSwipeListener(this));
		}
	}

	/**
	 * Does nothing when the index is past the end of cards, the post is null or the fragment is
	 * inactive. Otherwise it fills the info panel from the post's user, then toggles the panel's
	 * state.
	 */
	final void showCurrentCard() {
		final int index = cardDeckView.getCurrentIndex();
		if (cards.size() > index) {
			Post post = cards.get(index);
			if (post != null) {
				if (isFragmentActive()) {
					User user = post.getUser();

					usernameTextView.setText(user.getUsername());
					String ageStr = UiUtils.formatAge(user);
					// Example: an age string "25" shows as ", 25" after the username; an empty
					// string clears the field.
					if (ageStr.length() > 0) {
						ageTextView.setText(", " + ageStr);
					} else {
						ageTextView.setText("");
					}

					// The icon stays visible only for exactly "male" or "female"; any other value,
					// including null, hides it while keeping its space.
					genderImageView.setVisibility(View.VISIBLE);
					if ("male".equals(user.getGender())) {
						genderImageView.setImageResource(R.drawable.ic_male_blue_12dp);
					} else if ("female".equals(user.getGender())) {
						genderImageView.setImageResource(R.drawable.ic_female_pink_12dp);
					} else {
						genderImageView.setVisibility(View.INVISIBLE);
					}

					nicknameTextView.setText(user.getNickname());
					// A null or whitespace-only nickname removes the row from the layout.
					if (user.getNickname() == null || user.getNickname().trim().length() == 0) {
						nicknameTextView.setVisibility(View.GONE);
					} else {
						nicknameTextView.setVisibility(View.VISIBLE);
					}

					locationTextView.setText(user.getLocationName());
					// The icon and the text are hidden together, so an empty location leaves no
					// stray icon.
					if (user.getLocationName() == null || user.getLocationName().trim().length() == 0) {
						locationIconImageView.setVisibility(View.GONE);
						locationTextView.setVisibility(View.GONE);
					} else {
						locationIconImageView.setVisibility(View.VISIBLE);
						locationTextView.setVisibility(View.VISIBLE);
					}
					// Concatenating an empty string turns the count into text.
					postCountTextView.setText(user.getPostCount() + "");

					final String greeting = user.getGreeting();

					greetingTextView.setText(greeting);

					// From Normal the card animates into the detail view; from UserInfo it
					// animates back. An exception during setup restores readiness, because no
					// completion callback would then run.
					if (viewStatus == ViewState.ViewStatusNormal) {
						setFragmentReady(false);
						viewStatus = ViewState.ViewAnimating;
						try {
							animateCardToDetail(new InboxEnableCallback(this));
						} catch (Exception e) {
							setFragmentReady(true);
						}
					} else if (viewStatus == ViewState.ViewStatusUserInfo) {
						setFragmentReady(false);
						viewStatus = ViewState.ViewAnimating;
						try {
							animateCardBack(new InboxEnableCallback(this));
						} catch (Exception e) {
							setFragmentReady(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Readiness returns at once when cards remain after the top one. Otherwise
	 * InboxEmptyCheckRunnable runs 300ms later, so readiness stays off until that runnable acts.
	 */
	final void onNextCard() {
		if (isFragmentActive()) {
			setFragmentReady(false);
			// Example: with 3 cards at index 2 this is 0, which takes the delayed empty-check
			// path.
			final int remaining = cards.size() - cardDeckView.getCurrentIndex() - 1;
			if (remaining > 0) {
				setFragmentReady(true);
			} else {
				getHandler().postDelayed(new InboxEmptyCheckRunnable(this), 300);
			}
		}
	}

	void scheduleCard(Post card) {
		if (isFragmentActive()) {
			setFragmentReady(false);
			// Loading is posted to the handler, not run inline, so the current call stack finishes
			// first.
			getHandler().post(new CardLoadRunnable(this, card));
		}
	}

	/**
	 * Fades out the empty view only when it is fully shown, then sends a nearby request using the
	 * best available location.
	 */
	final void requestNearbyLocation() {
		if (noCardView.getAlpha() == 1.0f) {
			noCardView.animate().alpha(0).setDuration(300)
					.setInterpolator(new LinearInterpolator()).start();
		}

		inboxProgress.setVisibility(View.VISIBLE);

		// Falls back to the service's saved location. If both are null, the request is sent
		// without latitude and longitude.
		Location bestLocation = LocationHelper.getInstance().getBestLastLocation();
		if (bestLocation == null) {
			bestLocation = OFLocationUpdateService.loadSavedLocation(getContext());
		}

		NearbyRequest request = new NearbyRequest(getContext());
		if (bestLocation != null) {
			request.latitude = bestLocation.getLatitude() + "";
			request.longitude = bestLocation.getLongitude() + "";
		}
		// The live request is kept in nearbyRequest so other code can tell which request is
		// current.
		nearbyRequest = request;
		request.execute(new InboxResultListener(this));
	}

	/**
	 * Reports the post at the deck's current index; RefreshCallback handles what happens after the
	 * block dialog.
	 */
	final void reportCard() {
		getActivity().showBlockDialog(cards.get(cardDeckView.getCurrentIndex()), new RefreshCallback(this));
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	/**
	 * With no tracked views the callback runs at once. Otherwise each view is made visible and
	 * then hidden through a transition, and each ViewRestoreCallback gets the same views array and
	 * callback.
	 */
	@Override
	public void onVisibilityChangedWith(boolean visible, final SimpleCallback callback) {
		if (getFragment().getTrackedViews().size() == 0) {
			callback.onDone();
		} else {
			// Copies the tracked views into an array, so every listener sees one fixed set even if
			// the tracked collection changes later.
			View[] views = getFragment().getTrackedViews().toArray(new View[0]);
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
				ViewTransition.forView(view).setListener(new ViewRestoreCallback(this, views, callback)).hide();
			}
		}
	}

	/**
	 * Opens the location consent screen over the current fragment with a vertical fade.
	 */
	final void showInboxDialog() {
		LocationAgreeFragment modal = LocationAgreeFragment.newInstance();
		getActivity().pushFragmentWithTransition(getFragment(), modal, new FadeVerticalTransition());
	}

	/**
	 * Cancels any running animation before fading both buttons in over 150ms.
	 */
	final void showLikeButtons() {
		closeButtonContainer.animate().cancel();
		// ViewPropertyAnimator keeps its listener between animations. Clearing it stops a hide
		// listener set by hideLikeButtons from firing when this show animation ends.
		closeButtonContainer.animate().setListener(null);
		closeButtonContainer.setVisibility(View.VISIBLE);
		closeButtonContainer.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new LinearInterpolator()).start();
		likeButtonContainer.animate().cancel();
		likeButtonContainer.animate().setListener(null);
		likeButtonContainer.setVisibility(View.VISIBLE);
		likeButtonContainer.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new LinearInterpolator()).start();
	}

	/**
	 * Shrinks both buttons to half size while fading them out. Each gets its own end listener,
	 * which a later showLikeButtons clears.
	 */
	final void hideLikeButtons() {
		closeButtonContainer.animate().cancel();
		closeButtonContainer.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(150).
				setInterpolator(new LinearInterpolator()).setListener(new HideNoMoreViewListener(this)).start();
		likeButtonContainer.animate().cancel();
		likeButtonContainer.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(150).
				setInterpolator(new LinearInterpolator()).setListener(new HideSecondViewListener(this)).start();
	}

	/**
	 * Lifts the shadow, the info container and the top card's user image into the activity's
	 * transition layer. The image then slides and scales to sit just above the measured info
	 * panel. Completion reaches callback through UserInfoAnimationListener.
	 */
	protected void animateCardToDetail(OnCompleteListener callback) {
		final View topItem = cardDeckView.getTopView();

		// Making the shadow clickable stops touches from reaching the deck beneath it while the
		// detail is shown.
		shadowView.setClickable(true);
		getActivity().moveViewToTransitionLayer(shadowView);
		shadowView.animate().alpha(1.0f).setDuration(300).setInterpolator(Interpolators.decelerate()).start();

		getActivity().moveViewToTransitionLayer(userSimpleInfoContainer);
		userSimpleInfoView.setAlpha(1.0f);
		userSimpleInfoView.animate().translationY(0).setDuration(300).setInterpolator(Interpolators.decelerate()).start();

		userImageContainer = topItem.findViewById(R.id.userImageViewContainer);
		final Rect userImageContainer_bounds = getActivity().moveViewToTransitionLayer(userImageContainer);

		// Measures the panel at most one screen wide with no height limit, so its natural height
		// is known before it is laid out in the new layer.
		userSimpleInfoView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));

		int measuredHeight = userSimpleInfoView.getMeasuredHeight();
		Logger.logDebug("### height : " + userSimpleInfoView.getHeight() + ", mesure : " + measuredHeight);

		// Example: screen height 1920, getActivityIndex 48, panel height 600 and image center 400
		// give 1920 - 48 - 600 - 400 = 872 pixels down.
		float translate = getResources().getDisplayMetrics().heightPixels
				- getActivityIndex() - measuredHeight - userImageContainer_bounds.centerY();

		userImageContainer.animate().cancel();
		// The image grows to 1.3 times its size during the 300ms slide.
		userImageContainer.animate().translationY(translate).scaleX(1.3f).scaleY(1.3f).setDuration(300).setInterpolator(Interpolators.decelerate()).setListener(new UserInfoAnimationListener(this, callback)).start();

		UiUtils.setBackgroundCompat(userImageContainer, null);
		// The image goes above its siblings, and the transition container goes above the
		// activity's other content, so the moving image draws on top.
		userImageContainer.bringToFront();

		getActivity().getTransitionContainer().bringToFront();

		// The close button turns 90 degrees, starting 150ms after the slide begins.
		userSimpleInfoCloseButton.animate().rotation(90).setStartDelay(150).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
	}

	/**
	 * Reverses animateCardToDetail. It relies on userImageContainer set by that method; if it is
	 * still null, the exception surfaces in showCurrentCard, which restores readiness.
	 */
	protected void animateCardBack(OnCompleteListener callback) {
		shadowView.animate().alpha(0.0f).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
		shadowView.setClickable(false);

		// Puts back the circular shadow background that animateCardToDetail removed.
		userImageContainer.setBackgroundResource(R.drawable.circle_shadow);

		userImageContainer.animate().cancel();
		// NormalStatusAnimationListener receives callback when the image returns to its place and
		// size.
		userImageContainer.animate().translationY(0).scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(Interpolators.decelerate()).setListener(new NormalStatusAnimationListener(this, callback)).start();
		userSimpleInfoView.animate().translationY(getResources().getDisplayMetrics().heightPixels).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
		userSimpleInfoCloseButton.animate().rotation(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
	}

	/**
	 * Each early return (null card, no top view, no holder tag) calls setFragmentReady(true)
	 * before leaving.
	 */
	void showCardDetail(Post card) {
		if (card == null) {
			setFragmentReady(true);
			return;
		}

		// The deck's top view must hold the holder in its tag; both the view and the tag are
		// checked.
		final View topItem = cardDeckView.getTopView();
		if (topItem == null) {
			setFragmentReady(true);
			return;
		}

		// Built before the holder check; on the early return below it is simply dropped.
		LikesDetailFragment fragment = LikesDetailFragment.newInstance(card, true, true);
		fragment.setListener(new PageStateListener(this));

		final OFInboxPageController$CardDeckViewHolder holder = (OFInboxPageController$CardDeckViewHolder) topItem.getTag();

		if (holder == null) {
			setFragmentReady(true);
			return;
		}

		// The card image is passed for blurring only when it is a BitmapDrawable; other drawables
		// leave blurBitmap unset.
		if (holder.cardImageView.getDrawable() instanceof BitmapDrawable) {
			fragment.blurBitmap = ((BitmapDrawable) holder.cardImageView.getDrawable()).getBitmap();
		}

		// CardDismissListener gets the holder, so the transition can animate that card's views.
		getActivity().pushFragmentWithTransition(getFragment(), fragment, new CardDismissListener(this, holder));
	}

	/**
	 * Moves the card's bottom layer into the transition layer and grows it to full width, below a
	 * square the width of the screen. Errors are logged, not thrown.
	 */
	void animateHolderOut(OFInboxPageController$CardDeckViewHolder holder) {
		try {
			final View target = holder.bottomLayer;

			// Reuses the layer's position among its siblings, plus one, as its stacking index in
			// the transition layer.
			int index = ((ViewGroup) target.getParent()).indexOfChild(target);

			Rect rect = getActivity().moveViewToTransitionLayer(target, index + 1);

			Rect dest = new Rect(rect);

			// Example on a 1080x1920 screen with getActivityIndex 48: the target is (0, 1080,
			// 1080, 1872), just under the square that animateHolderImage fills.
			dest.left = 0;
			dest.right = getResources().getDisplayMetrics().widthPixels;
			dest.top = getResources().getDisplayMetrics().widthPixels;
			dest.bottom = getResources().getDisplayMetrics().heightPixels - getActivityIndex();

			ViewTransition.forView(target).setBounds(rect, dest).setDuration(300).setInterpolator(Interpolators.decelerate()).setStartDelay(150).setListener(new HideViewCallback(this)).show(true);
		} catch (Exception ex) {
			Logger.logError(ex);
		}
	}

	/**
	 * Turns the card image into a full-width square at the top of the screen. RecycleViewCallback
	 * passes completion on to callback. The cast requires cardImageView to be an
	 * OFRoundCropImageView; otherwise the error is logged and callback is never called here.
	 */
	void animateHolderImage(OFInboxPageController$CardDeckViewHolder holder, final SimpleCallback callback) {
		try {
			OFRoundCropImageView bg = (OFRoundCropImageView) holder.cardImageView;

			// Radius 0 gives square corners, matching the full-width square target.
			bg.setRadius(0);

			// The returned bounds are the image's current position, used as the start of the
			// transition.
			Rect bounds = getActivity().moveViewToTransitionLayer(bg);
			Rect dest = new Rect(bounds);

			dest.left = 0;
			dest.top = 0;
			dest.right = getResources().getDisplayMetrics().widthPixels;
			dest.bottom = getResources().getDisplayMetrics().widthPixels;

			ViewTransition.forView(bg).setBounds(bounds, dest).setDuration(300).
					setInterpolator(Interpolators.decelerate()).setStartDelay(150).setListener(new RecycleViewCallback(this, callback)).show(true);
		} catch (Exception ex) {
			Logger.logError(ex);
		}
	}

	/**
	 * Does nothing when detached, when the pending token is null or blank, or when the event for
	 * it is already marked seen.
	 */
	final void showReviewDialog() {
		if (!isFragmentAttached()) {
			return;
		}

		// The pending token is used directly as the URL the web view loads.
		final String url = AppCache.getInstance().getPendingToken();
		if (url == null || url.trim().length() == 0)  {
			return;
		}

		if (AppCache.getInstance().isEventSeen(getContext(), url)) {
			return;
		}

		// The page title comes from the common_event string, fetched through getStringSafely.
		WebViewFragment modal = WebViewFragment.newInstance(getStringSafely(R.string.common_event), url);
		try {
			getActivity().pushFragmentWithTransition(getFragment(), modal, new FadeVerticalTransition());
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Only starts a version check with UpdateCheckListener. It returns early when detached or when
	 * isLocationPending is set.
	 */
	final void checkLocationPermission() {
		if (!isFragmentAttached()) {
			return;
		}

		if (isLocationPending) {
			return;
		}

		VersionChecker.checkVersion(new UpdateCheckListener(this));
	}

	/**
	 * Compares dot-separated numeric parts from left to right and returns -1, 0 or 1. Example:
	 * "1.2" vs "1.10" compares 2 with 10 and gives -1; "1.2" vs "1.2.0" gives 0.
	 */
	static int compareVersions(String v1, String v2) {
		String[] vals1 = v1.split("\\.");
		String[] vals2 = v2.split("\\.");
		int length = Math.max(vals1.length, vals2.length);
		int result = 0;
		for (int i = 0 ; i < length; i ++) {
			// A missing part counts as 0. A part that is not an integer throws
			// NumberFormatException, and a null argument throws at split.
			Integer left = i < vals1.length ? Integer.parseInt(vals1[i]) : 0;
			Integer right = i < vals2.length ? Integer.parseInt(vals2[i]) : 0;
			// The first unequal part decides the result, and the loop stops there.
			int compare = left.compareTo(right);
			if (compare != 0) {
				result = compare;
				break;
			}
		}
		return result;
	}
}
