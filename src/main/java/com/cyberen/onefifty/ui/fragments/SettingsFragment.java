/*
 * Presents the settings screen as a RecyclerView whose adapter, SettingsAdapterListener, routes
 * row taps back here, and performs what those taps lead to. That covers pushing sub-screens and
 * web pages, composing a feedback email, linking or unlinking Facebook, Twitter and Instagram,
 * quitting the account and logging out. Tap handlers clear the ready flag and post a task, while
 * connect and unlink methods show a non-cancellable spinner and pass it to callbacks that dismiss
 * it. Those callbacks reach recyclerView to refresh the list. logout wipes cached credentials,
 * chat messages and the profile before restarting OFMainActivity.
 */
package com.cyberen.onefifty.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.Session;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.UnlinkFacebookRequest;
import com.cyberen.onefifty.core.api.UnlinkInstagramRequest;
import com.cyberen.onefifty.core.api.UnlinkTwitterRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.widget.HorizontalScrollLayoutManager;

import java.util.ArrayList;

public class SettingsFragment extends OFBaseFragment {

	/**
	 * Assigned in onViewCreated. onStart and the Facebook, Twitter and Instagram done callbacks
	 * call notifyDataSetChanged on its adapter, so they assume the view exists.
	 */
	RecyclerView recyclerView;

	public static SettingsFragment newInstance () {
		return new SettingsFragment();
	}

	@Override
	public String getAnalyticsScreen() {
		return "Settings Screen";
	}

	@Override
	public void onCreate (final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_settings, container, false);
		return view;
	}

	@Override
	public void onViewCreated (final View v, final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		recyclerView = ((RecyclerView) v.findViewById(R.id.recyclerView));

		// The adapter receives the same RecyclerView it is attached to, and
		// SettingsAdapterListener hands it to SettingsAdapter2's constructor.
		recyclerView.setAdapter(new SettingsAdapterListener(this, recyclerView));
		recyclerView.setLayoutManager(new HorizontalScrollLayoutManager(v.getContext()));

	}

	@Override
	public void onStart () {
		super.onStart();
		// Only the top fragment takes over the host header. The logo goes fully transparent, the
		// title shows the settings label and fades from 0 to 1 over 300 ms, and the list is
		// rebound.
		if (isTopFragment()) {
			getHostActivity().getLogoImageView().setAlpha(0f);
			getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
			getHostActivity().setTitle(getString(R.string.menu_settings));
			getHostActivity().getTitleTextView().setAlpha(0f);
			getHostActivity().getTitleTextView().animate().alpha(1f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();


			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onHidden() {
		// Leaving the screen this way navigates back once, because the ready check stops a second
		// call while a task is running. If navigateBack throws, the error is only logged and the
		// flag stays false.
		if (isActivityReady()) {
			try {
				setActivityReady(false);
				getHostActivity().navigateBack();
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * Each click handler has the same shape. Taps are ignored unless isActivityReady. Then
	 * setActivityReady(false) is called, and the task runs 300 ms later on the main handler. The
	 * login and dialog callbacks in this package call setActivityReady(true) when their flow
	 * ends.
	 */
	final void onProfileClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenAcknowledgementsTask(this), 300);
		}
	}

	final void onLogoutClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenLegalNoticesTask(this), 300);
		}
	}

	final void onPrivacyClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenFaqTask(this), 300);
		}
	}

	final void onNotificationsClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenPrivacyPolicyTask(this), 300);
		}
	}

	final void onSyncClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenTermsTask(this), 300);
		}
	}

	final void onHelpClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new SendFeedbackEmailTask(this), 300);
		}
	}

	final void onAboutClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new OpenVersionInfoTask(this), 300);
		}
	}

	final void onRateClicked() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new DisconnectInstagramTask(this), 300);
		}
	}

	/**
	 * The disconnect handlers post runnables that look at the current profile and either confirm
	 * an unlink or start connectTwitter or connectFacebook.
	 */
	final void disconnectTwitter() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new TwitterDisconnectRunnable(this), 300);
		}

	}

	final void disconnectFacebook() {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new FacebookDisconnectRunnable(this), 300);
		}
	}

	/**
	 * Connect and unlink methods neither check nor set the ready flag. Callers such as
	 * FacebookDisconnectRunnable reach them after a tap handler cleared it, and the login
	 * callbacks set it true again.
	 */
	final void connectEmail() {
		// cancelable(false) keeps the spinner on screen until a callback dismisses it, so every
		// outcome of the flow has to call dismiss.
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		// EmailLoginCallback gets the login result along with the spinner and the fragment it
		// resets.
		AppCache.getInstance().getSessionStore().login(getHostActivity(), new EmailLoginCallback(this, progressDialog));
	}

	final void connectTwitter() {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		// TwitterLoginCallback2 receives the authorization result and links the returned token and
		// secret.
		AppCache.getInstance().getTwitterIdentity().authorize(getHostActivity(), new TwitterLoginCallback2(this, progressDialog));
	}

	final void connectFacebook() {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		// Read permissions asked for when opening the session; FacebookPermissionRunnable requests
		// publish_actions separately once the session is open.
		ArrayList<String> permissions = new ArrayList<>();
		permissions.add("public_profile");
		permissions.add("user_location");
		permissions.add("email");
		permissions.add("user_birthday");

		// The same list instance is stored in FacebookSessionCallback2, which later clears it and
		// refills it with publish_actions.
		Session.openActiveSession(getHostActivity(), true, permissions, new FacebookSessionCallback2(this, permissions, progressDialog));
	}

	/**
	 * Sends UnlinkFacebookRequest after confirmation in FacebookDisconnectListener;
	 * ClearPageCacheCallback receives the result together with the spinner.
	 */
	final void connectFacebookAccount() {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		UnlinkFacebookRequest unlinkFacebookRequest = new UnlinkFacebookRequest(getAppContext());
		unlinkFacebookRequest.execute(new ClearPageCacheCallback(this, progressDialog));
	}

	/**
	 * Sends UnlinkTwitterRequest after confirmation in TwitterDisconnectListener;
	 * ClearImageCacheCallback receives the result together with the spinner.
	 */
	final void connectTwitterAccount() {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		UnlinkTwitterRequest unlinkTwitterRequest = new UnlinkTwitterRequest(getAppContext());
		unlinkTwitterRequest.execute(new ClearImageCacheCallback(this, progressDialog));
	}

	/**
	 * Sends UnlinkInstagramRequest; ClearDataCacheCallback receives the result together with the
	 * spinner.
	 */
	final void connectVenue() {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		UnlinkInstagramRequest unlinkInstagramRequest = new UnlinkInstagramRequest(getAppContext());
		unlinkInstagramRequest.execute(new ClearDataCacheCallback(this, progressDialog));
	}

	final void onNotificationsToggled () {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new LogoutDialogTask(this), 300);
		}
	}

	final void onEmailToggled () {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new DeleteAccountDialogTask(this), 300);
		}
	}

	final void onLanguageClicked () {
		if (isActivityReady()) {
			setActivityReady(false);
			getMainHandler().postDelayed(new RateAppDialogTask(this), 300);
		}
	}

	/**
	 * Sends AccountQuitRequest; SignOutCallback receives the result together with the spinner.
	 */
	final void connectGoogleAccount () {
		final MaterialDialog progressDialog = new MaterialDialog.Builder(getHostActivity())
				.customView(R.layout.item_loading, false).cancelable(false).show();
		ProgressWheel progressWheel1 = (ProgressWheel) progressDialog.getCustomView().findViewById(R.id.loadingProgress);
		progressWheel1.spin();

		com.cyberen.onefifty.core.api.AccountQuitRequest quitRequest = new com.cyberen.onefifty.core.api.AccountQuitRequest(getAppContext());
		quitRequest.execute(new SignOutCallback(this, progressDialog));
	}

	/**
	 * Logs out and returns true only when a profile exists and its Facebook, Twitter and Instagram
	 * ids are all null or blank. For example, ids of null, "  " and null give true, while a
	 * Twitter id of "42" gives false. A null profile returns false without logging out.
	 */
	final boolean clearIfAccountEmpty() {
		User accountEntity = AppCache.getInstance().getCurrentProfile();
		if (accountEntity != null && (accountEntity.getFacebookId() == null || accountEntity.getFacebookId().trim().length() == 0)
				&& (accountEntity.getTwitterId() == null || accountEntity.getTwitterId().trim().length() == 0)
				&& (accountEntity.getInstagramId() == null || accountEntity.getInstagramId().trim().length() == 0)
				) {
			logout();
			return true;
		}
		return false;
	}

	final void logout() {
		try {

			// Each service's id and secret or token are cleared, plus the Uid150 and Secret150
			// values; the GCM id is set to an empty string instead of null.
			AppCache.getInstance().setFbId(getAppContext(), null);
			AppCache.getInstance().setFbSecret(getAppContext(), null);
			AppCache.getInstance().setTwitterId(getAppContext(), null);
			AppCache.getInstance().setTwitterToken(getAppContext(), null);
			AppCache.getInstance().setTwitterSecret(getAppContext(), null);
			AppCache.getInstance().setInstaId(getAppContext(), null);
			AppCache.getInstance().setInstaSecret(getAppContext(), null);
			AppCache.getInstance().setUid150(getAppContext(), null);
			AppCache.getInstance().setSecret150(getAppContext(), null);

			AppCache.getInstance().setGcmId(getAppContext(), "");
			AppCache.getInstance().setClientUserId(getAppContext(), null);

			// Chat deletion has its own try, so a database failure still lets the profile and its
			// cache be cleared.
			try {
				AppCache.getInstance().getChatMessageDao().deleteAll();
				AppCache.getInstance().getGroupChatMessageDao().deleteAll();
			} catch (Exception e) {
				Logger.logError(e);
			}

			AppCache.getInstance().setCurrentProfile((User) null);
			AppCache.getInstance().clearProfileCache();
		} catch (Exception e) {
			Logger.logError(e);
		}

		// These calls sit outside the try, so the socket is closed and OFMainActivity restarted
		// even when clearing the cache failed. finish runs first on the same host activity.
		ChatSocketClient.getInstance().closeSocket();
		getHostActivity().finish();
		getHostActivity().startActivity(new Intent(getHostActivity(), OFMainActivity.class));
	}

	@Override
	public void onFocusChanged (final boolean hasFocus) {
		super.onFocusChanged(hasFocus);

	}

	@Override
	public void runWithTransition (final boolean pauseChange, final SimpleCallback onDoneCallback) {
		// No transition is played; the done callback runs immediately whatever pauseChange is.
		onDoneCallback.onDone();
	}

	/**
	 * The open methods push a fragment over this one with a FadeHorizontalTransition and do not
	 * touch the ready flag. This one pushes NotificationTypeFragment, while openAcknowledgements
	 * pushes NightSettingFragment and openVersionInfo pushes EditProfileFragment.
	 */
	final void openLegalNotices() {
		NotificationTypeFragment fr = NotificationTypeFragment.newInstance();
		getHostActivity().pushFragmentWithTransition(this, fr, new FadeHorizontalTransition());
	}

	final void openAcknowledgements() {
		NightSettingFragment fr = NightSettingFragment.newInstance();
		getHostActivity().pushFragmentWithTransition(this, fr, new FadeHorizontalTransition());
	}

	/**
	 * Web pages open in WebViewFragment2 with a localized title and a URL taken from ServerConfig.
	 */
	final void openFaq() {
		final WebViewFragment2 webFragment = WebViewFragment2.newInstance(getString(R.string.settings_faq), ServerConfig.getFaqUrl());
		getHostActivity().pushFragmentWithTransition(this, webFragment, new FadeHorizontalTransition());
	}

	final void openTerms() {
		final WebViewFragment2 webFragment = WebViewFragment2.newInstance(getString(R.string.settings_terms), ServerConfig.getTermsUrl());
		getHostActivity().pushFragmentWithTransition(this, webFragment, new FadeHorizontalTransition());
	}

	final void openPrivacyPolicy() {
		final WebViewFragment2 webFragment = WebViewFragment2.newInstance(getString(R.string.settings_privacy), ServerConfig.getPrivacyUrl());
		getHostActivity().pushFragmentWithTransition(this, webFragment, new FadeHorizontalTransition());
	}

	/**
	 * The body starts with three line breaks for the user's text, followed by the version name and
	 * code, the Android release, and the profile's name and uid. For example, version "1.2" with
	 * code 12 gives "via 150 Android App 1.2(12)".
	 */
	final void sendFeedbackEmail() throws PackageManager.NameNotFoundException {

		// A NameNotFoundException or a null profile ends the method before startActivity, leaving
		// the ready flag unchanged.
		String versionName = getAppContext().getPackageManager()
				.getPackageInfo(getAppContext().getPackageName(), 0).versionName;
		int versionCode = getAppContext().getPackageManager()
				.getPackageInfo(getAppContext().getPackageName(), 0).versionCode;

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that send email.
		sendIntent.setType("message/rfc822");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
		sendIntent.putExtra(Intent.EXTRA_TITLE, "");
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"\n\n\nvia 150 Android App " + versionName + "(" + versionCode + ")"
						+ "\nOS ver : " + Build.VERSION.RELEASE
						+ "\nUser : " + AppCache.getInstance().getCurrentProfile().getName()
						+ "(" + AppCache.getInstance().getCurrentProfile().getUid() + ")"
		);
		startActivity(Intent.createChooser(sendIntent, "Send Email"));
		// The flag is restored here because no callback follows the chooser.
		setActivityReady(true);
	}

	final void openVersionInfo() {
		EditProfileFragment fr = EditProfileFragment.newInstance();
		getHostActivity().pushFragmentWithTransition(this, fr, new FadeHorizontalTransition());
	}
}
