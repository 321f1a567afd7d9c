/*
 * Builds the start screen and drives its login flows. Each social button handler checks and clears
 * the activity-ready flag, puts a spinner over its button, hides the text by making it transparent
 * and posts a runnable after 700 ms. The provider callbacks then come back into the request, fetch
 * and send methods here in turn, and a flow ends either with a fragment switch or with a failure
 * callback that gives the flag back. onFocusChanged parks the views out of place so that
 * runWithTransition can animate them in one after another.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.Result;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.MyProfileRequest;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.api.RegisterInstagramRequest;
import com.cyberen.onefifty.core.api.RegisterRequest;
import com.cyberen.onefifty.core.api.RegisterTwitterRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.store.InstagramUser;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRandomParallaxImageView;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen with Facebook, Instagram, Twitter and email login. Each social flow is a chain of
 * callbacks: provider login, register request, profile request, then a fragment switch. Each flow
 * puts a spinner over its button and blanks the button text. Every failure callback removes that
 * spinner, reapplies the saved text color and calls setActivityReady(true).
 */
public class LoginFragment extends OFBaseFragment {

    /**
     * The containers are moved and faded as units in onFocusChanged and runWithTransition.
     */
    View fbButtonContainer;
    View instaButtonContainer;
    View twitterButtonContainer;
    View idButtonContainer;
    View idSignUpContainer;
    View divider;
    /**
     * The three social buttons are package-private because the flow callbacks set their text color
     * back directly on failure.
     */
    Button fbButton;
    Button instaButton;
    Button twitterButton;

    private Button idButton;

    OFRandomParallaxImageView backgroundImage;
    private ImageView bigLogoImageView;
    OFRobotoTextView descTextView;
    private TextView idSignupTextView;
    
    private ArrayList<View> pendingViews = new ArrayList<>();

    // ------ lifecycle

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    // ------ android

    @Override
    public String getAnalyticsScreen() {
        return "Login Screen";
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only when this fragment is on top are the host toolbar, logo and back button hidden and
        // the background started; the bitmap is decoded again on each start because onStop clears
        // it.
        if (isTopFragment()) {
            getHostActivity().getTopToolbar().setVisibility(View.GONE);
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getBackButton().setVisibility(View.GONE);

            if (backgroundImage!=null) {
                backgroundImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_bg));
                backgroundImage.startAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        // Stops the background animation and drops its bitmap before super.onStop, the reverse of
        // onStart, so the decoded image is not kept while stopped.
        if (backgroundImage!=null) {
            backgroundImage.cancelAnimation();
            backgroundImage.setImageBitmap(null);
        }

        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate layout
        final View view = inflater.inflate(R.layout.fragment_start, container, false);
        
        // background image
        backgroundImage = (OFRandomParallaxImageView) view.findViewById(R.id.backgroundImageView);
        backgroundImage.setLayerType(View.LAYER_TYPE_NONE, null);

        // fb button
        fbButtonContainer = view.findViewById(R.id.fbButtonContainer);
        fbButton = (Button) view.findViewById(R.id.fbButton);
        // Each social button gets the same tinted background and a ripple with color 0xffeeeeee.
        UiUtils.tintBackground(fbButton, getResources().getColor(R.color.start_social_button_background));
        RippleBackgroundDrawable.apply(fbButton, false, 0, 0xffeeeeee);
        // FbButtonClickListener forwards the tap to onFbButtonClick.
        fbButton.setOnClickListener(new FbButtonClickListener(this));

        // insta button
        instaButtonContainer = view.findViewById(R.id.instaButtonContainer);
        instaButton = (Button) view.findViewById(R.id.instaButton);
        UiUtils.tintBackground(instaButton, getResources().getColor(R.color.start_social_button_background));
        RippleBackgroundDrawable.apply(instaButton, false, 0, 0xffeeeeee);
        instaButton.setOnClickListener(new ProfileClickListener2(this));

        // twitter button
        twitterButtonContainer = view.findViewById(R.id.twitterButtonContainer);
        twitterButton = (Button) view.findViewById(R.id.twitterButton);
        UiUtils.tintBackground(twitterButton, getResources().getColor(R.color.start_social_button_background));
        RippleBackgroundDrawable.apply(twitterButton, false, 0, 0xffeeeeee);
        twitterButton.setOnClickListener(new EditClickListener(this));

        // desc
        divider = view.findViewById(R.id.divider);
        bigLogoImageView = (ImageView) view.findViewById(R.id.bigLogoImageView);
        descTextView = (OFRobotoTextView) view.findViewById(R.id.descTextView);

        // id button
        idButtonContainer = view.findViewById(R.id.idButtonContainer);
        idButton = (Button) view.findViewById(R.id.idButton);
        // The mask clears only the top alpha bit: 0x7fffffff & 0xffeeeeee = 0x7feeeeee, the same
        // light gray at about half opacity for the email button ripple.
        RippleBackgroundDrawable.apply(idButton, false, 0, 0x7fffffff & 0xffeeeeee);
        idButton.setOnClickListener(new SubmitClickListener2(this));

        // sign up
        idSignUpContainer = view.findViewById(R.id.idSignUpContainer);
        idSignupTextView = (TextView) view.findViewById(R.id.idSignupTextView);
        idSignupTextView.setOnClickListener(new CaptureClickListener(this));

        // return
        return view;
    }
    
    // ------ app
    
    @Override
    public void onHidden() {
        // Hiding finishes the host activity only while the screen is ready; during a login flow
        // the flag is false and the call does nothing. The flag is cleared first so no other
        // handler starts while finishing.
        if (!isActivityReady()) return;

        setActivityReady(false);
        getHostActivity().finish();
    }
    
    // ------ api
    
    public void onFbButtonClick(View view) {
        // The ready flag works as a lock: a tap while any flow is running returns here, and
        // clearing it before the work starts blocks a second tap.
        if (!isActivityReady()) return;
        
        setActivityReady(false);
        
        try {
            // The spinner view created here is the one the flow callbacks later detach from its
            // parent.
            View spinner = UiUtils.addSpinner(fbButton, 0xff000000);
            
            // update button
            int buttonTextColor = fbButton.getCurrentTextColor();
            fbButton.setTextColor(0x00000000);
            
            // After 700 ms ShowFirstButtonRunnable gets the spinner and saved color; the flag
            // stays false here, so only a later callback can give control back.
            getMainHandler().postDelayed(new ShowFirstButtonRunnable(this, spinner, buttonTextColor), 700);
            
        } catch (Exception ex) {
            // If setup throws, the error is shown and setActivityReady is set back to true.
            getHostActivity().showError(ex);
            setActivityReady(true);
        }
    }

    public void onInstaButtonClick(View view) {
        if (!isActivityReady()) return;
        
        setActivityReady(false);
        
        try {
            View spinner = UiUtils.addSpinner(instaButton, 0xff000000);
            // Only the Instagram spinner is shifted, 15 dp down, converted to pixels with the
            // tapped view's resources.
            spinner.setTranslationY(UiUtils.dpToPx(15, view.getResources()));
            
            // update button
            int buttonTextColor = instaButton.getCurrentTextColor();
            instaButton.setTextColor(0x00000000);
            
            // Same pattern as the Facebook button, through ShowSecondButtonRunnable after 700 ms.
            getMainHandler().postDelayed(new ShowSecondButtonRunnable(this, spinner, buttonTextColor), 700);
            
        } catch (Exception ex) {
            getHostActivity().showError(ex);
            setActivityReady(true);
        }
    }

    public void onTwitterButtonClick(View view) {
        if (!isActivityReady()) return;
        
        setActivityReady(false);
        
        try {
            View spinner = UiUtils.addSpinner(twitterButton, 0xff000000);
            
            // update button
            int buttonTextColor = twitterButton.getCurrentTextColor();
            twitterButton.setTextColor(0x00000000);
            
            // Same pattern for Twitter, through ShowThirdButtonRunnable after 700 ms.
            getMainHandler().postDelayed(new ShowThirdButtonRunnable(this, spinner, buttonTextColor), 700);
            
        } catch (Exception ex) {
            getHostActivity().showError(ex);
            setActivityReady(true);
        }
    }

    final void onIdButtonClick() {
        if (!isActivityReady()) return;
        
        setActivityReady(false);

        try {
            // Email login switches to UidLoginFragment; if that throws, the error is only logged,
            // not shown, and the flag is set back.
            loginWithEmail();
            
        } catch (Exception ex) {
            Logger.logError(ex);
            setActivityReady(true);
        }
    }

    final void onSignUpClick() {
        // Ignored while a flow runs, like the other handlers; this method does not set the flag
        // back.
        if (!isActivityReady()) return;
        
        setActivityReady(false);
        
        // The next step is deferred 300 ms through OpenSignUpRunnable.
        getMainHandler().postDelayed(new OpenSignUpRunnable(this), 300);
    }

    // ------ private

    public void requestFacebookLogin(View view, int textColor) {
        // Read permissions for the login; the same list object goes to FacebookSessionCallback3,
        // which later reuses it for the publish request.
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("user_location");
        permissions.add("email");
        permissions.add("user_birthday");
        
        // allowLoginUI is true so the Facebook SDK may show its login screen; status updates reach
        // FacebookSessionCallback3 with the spinner view and saved color.
        Session.openActiveSession(getHostActivity(), true, permissions, new FacebookSessionCallback3(this, view, textColor, permissions));
    }

    public void requestTwitterLogin(View view, int textColor) {
        // Twitter authorization uses the identity held by AppCache; the result lands in
        // TwitterLoginCallback3.
        AppCache.getInstance().getTwitterIdentity().authorize(getHostActivity(), new TwitterLoginCallback3(this, view, textColor));
    }
    
    public void requestInstagramLogin(View view, int textColor) {
        // Instagram authorization goes through the AppCache session store into
        // InstagramLoginCallback.
        AppCache.getInstance().getSessionStore().authorize(getHostActivity(), new InstagramLoginCallback(this, view, textColor));
    }
    
    void fetchFacebookProfile(View view, Session session, int errorColor) {
        // Sends the Facebook access token to the backend as RegisterRequest.secret;
        // FacebookProfileCallback then stores the returned secret and runs requestFacebookMe.
        String secret = session.getAccessToken();

        RegisterRequest request = new RegisterRequest(getHostActivity());
        request.secret = secret;
        request.execute(new FacebookProfileCallback(this, view, session, errorColor));
    }

    void fetchTwitterProfile(View view, Result<TwitterSession> result, int errorColor) {
        RegisterTwitterRequest request = new RegisterTwitterRequest(getHostActivity());
        // Both parts of the Twitter auth token, secret and token, are sent to register with the
        // backend.
        request.secret = result.data.getAuthToken().secret;
        request.token = result.data.getAuthToken().token;
        request.execute(new TwitterProfileCallback2(this, result, view, errorColor));
    }

    void fetchInstagramProfile(final View view, final InstagramUser user, final int errorColor) {
        final RegisterInstagramRequest request = new RegisterInstagramRequest(getHostActivity());
        // The Instagram access token goes out as the request secret; InstagramProfileCallback
        // handles the reply.
        request.secret = user.accessToken;
        request.execute(new InstagramProfileCallback(this, user, view, errorColor));
    }

    /**
     * Registers the GCM id first, then asks for the user's own profile; SocialPictureCallback
     * opens the main tabs on success or falls back to fetchFacebookPicture on certain error codes.
     */
    void sendFacebookPicture(View view, Session session, int errorColor, ProfileData profile) {
        // send gcm id
        sendGcmId();

        // request profile
        final MyProfileRequest request = new MyProfileRequest(getHostActivity());
        request.execute(new SocialPictureCallback(this, view, session, errorColor, profile));
    }

    /**
     * Same as sendFacebookPicture, but the profile reply goes to RequestErrorCallback together
     * with the button passed in.
     */
    void sendInstagramPicture(Button button, View view, int errorColor, ProfileData profile) {
        // send gcm id
        sendGcmId();
        
        // request profile
        final MyProfileRequest request = new MyProfileRequest(getHostActivity());
        request.execute(new RequestErrorCallback(this, profile, view, button, errorColor));
    }

    final void fetchFacebookPicture(View view, Session session, int errorColor, ProfileData profile) {
        // prepare query
        Bundle parameters = new Bundle();
        // Asks the Graph /me/picture edge for a 200 by 200 square image with redirect off, so the
        // response describes the picture instead of redirecting to it; FacebookPhotoCallback
        // receives it with the profile.
        parameters.putBoolean("redirect", false);
        parameters.putString("height", "200");
        parameters.putString("type", "square");
        parameters.putString("width", "200");

        // request picture
        Request request = new Request(session, "/me/picture", parameters, HttpMethod.GET, new FacebookPhotoCallback(this, profile, view, errorColor));
        request.executeAsync();
    }
    
    void requestFacebookMe(View view, Session session, int errorColor) {
        // Loads the logged-in user through Request.newMeRequest; FacebookUserCallback gets the
        // result along with the session.
        Request request = Request.newMeRequest(session, new FacebookUserCallback(this, view, errorColor, session));
        request.executeAsync();
    }

    void verifyTwitterCredentials(View view, Result<TwitterSession> result, int errorColor) {
        TwitterSession session = result.data;
        // Verifies the Twitter session through the Twitter API client's account service;
        // TwitterUserCallback gets the result.
        TwitterCore.getInstance().getApiClient(session).getAccountService().verifyCredentials(true, true, new TwitterUserCallback(this, view, errorColor));
    }

    // ------ transition

    @Override
    public void onFocusChanged(boolean focus) {
        // The focus value is not read: each call parks every animated view 100 dp below its place
        // and fully transparent, and the logo 30 dp above, so runWithTransition can animate them
        // back to zero offset and full opacity.
        int translationY = (int) UiUtils.dpToPx(100, getResources());
        fbButtonContainer.setTranslationY(translationY);
        fbButtonContainer.setAlpha(0f);
        instaButtonContainer.setTranslationY(translationY);
        instaButtonContainer.setAlpha(0f);
        twitterButtonContainer.setTranslationY(translationY);
        twitterButtonContainer.setAlpha(0f);
        divider.setTranslationY(translationY);
        divider.setAlpha(0f);
        descTextView.setTranslationY(translationY);
        descTextView.setAlpha(0f);
        bigLogoImageView.setAlpha(0f);
        bigLogoImageView.setTranslationY(-UiUtils.dpToPx(30, getResources()));
        idButtonContainer.setTranslationY(translationY);
        idButtonContainer.setAlpha(0f);
        idSignUpContainer.setTranslationY(translationY);
        idSignUpContainer.setAlpha(0f);
    }

    @Override
    public void runWithTransition(boolean withAnim, SimpleCallback callback) {
        // With animation the base class transition runs instead; the staggered entrance below runs
        // only when withAnim is false.
        if (withAnim) {
            super.runWithTransition(withAnim, callback);
            return;
        } else {
            // Start delays step by 50 ms: logo none, description 50, Instagram 100, Facebook 150,
            // Twitter 200, divider 250, email button 300, sign-up 350.
            int delay = 50;
            bigLogoImageView.animate().alpha(1f).translationY(0f).setDuration(900).setInterpolator(Interpolators.decelerate()).start();
            descTextView.animate().alpha(1f).translationY(0f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            instaButtonContainer.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            fbButtonContainer.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            twitterButtonContainer.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            divider.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            idButtonContainer.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += 50;
            idSignUpContainer.animate().translationY(0).alpha(1f).setDuration(600).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            
            // delay ends at 350 + 50 + 300 = 700 ms, when the callback is posted; the sign-up row,
            // started at 350 ms with a 600 ms duration, keeps moving until 950 ms.
            delay += 50;
            delay += 300;
            getMainHandler().postDelayed(new ActivityCallbackRunnable(this, callback), delay);
        }
    }

    // ------ actions

    // note: this is not an api call 
    void loginWithSocialToken(ProfileData profile) {
        // Opens SignupFragment with the given profile through the host's fragment transition,
        // using HideTransitionStart.
        final SignupFragment fragment = SignupFragment.newInstance(profile);
        getHostActivity().replaceFragmentWithTransition(this, fragment, new HideTransitionStart(this));
    }
    
    // note: this is not an api call 
    private void loginWithEmail() {
        final UidLoginFragment fragment = UidLoginFragment.newInstance();
        getHostActivity().replaceFragmentWithTransition(this, fragment, new HideTransitionStartAlt(this));
    }
    
    // note: this is not an api call 
    final void showMainTabs() {
        final MainTabFragment fragment = MainTabFragment.newInstance();
        // Called from SocialPictureCallback on success; FadeTransitionStart drives the switch to
        // MainTabFragment.
        getHostActivity().replaceFragmentWithTransition(this, fragment, new FadeTransitionStart(this));
    }

    final void sendGcmId() {
        try {
            // A missing or empty GCM id skips the request, and any exception is logged and
            // swallowed, so a GCM problem never interrupts the login flow.
            String regId = AppCache.getInstance().getGcmId(getAppContext(), false);

            if (regId!=null && !regId.isEmpty()) {
                RegisterGcmRequest request = new RegisterGcmRequest(getAppContext());
                request.gcmId = regId;
                // The device UUID from AppCache is sent along with the GCM id.
                request.uuid = AppCache.getInstance().getDeviceUuid(getAppContext());
                Logger.logDebug("### send gcm id");
                request.execute(new EmptyRequestCallback(this));
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
