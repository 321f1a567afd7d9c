/*
 * Screen for writing a post or a group-chat message: either a supplied photo with a caption, or a
 * text card typed over swipeable backgrounds, plus place tags, share toggles and a map.
 * onCreateView chooses which widgets show from photo and mode, then starts a location request and
 * stamps a timestamp; the done button is built in onStart and re-enabled as text changes.
 * captureAndLocate turns a text card into a 640x640 bitmap and centers the map on the best known
 * location, while startReveal plays the circular reveal and the progress animation. Share flags
 * feed updateShareButtons, which sets the 150, 300 or 600 points that startReveal shows. A shared
 * activity-ready flag gates the share toggles, onHidden and captureAndLocate.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.Session;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.exception.ApiExceptionBase;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.model.Place;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;
import com.cyberen.onefifty.ui.animation.WeakAnimatorWrapper;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.SlideHorizontalTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFPersonAnimationView;
import com.cyberen.onefifty.ui.widget.OFRobotoEditText;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;

import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class OFComposeFragment extends OFBaseFragment {
    /**
     * Photo post: mode stays 0, so the share and hotspot layouts stay visible and the text-card
     * widgets are hidden.
     */
    public static OFComposeFragment newInstance(Bitmap photo) {
        OFComposeFragment f = new OFComposeFragment();
        f.photo = photo;
        return f;
    }

    /**
     * Same as the photo factory but pre-fills the caption field; a null initialText leaves that
     * field empty, because setText(null) shows an empty text.
     */
    public static OFComposeFragment newInstance(Bitmap photo,
                                                String initialText) {
        OFComposeFragment f = new OFComposeFragment();
        f.photo = photo;
        f.initialText = initialText;
        return f;
    }

    /**
     * Group-chat variant: with no photo the text card is used, and mode 1 swaps the background
     * pager for the fixed group-chat image and hides sharing and hotspots.
     */
    public static OFComposeFragment newInstance() {
        OFComposeFragment f = new OFComposeFragment();
        f.mode = 1;
        return f;
    }

    /**
     * These five are filled by ButterKnife.bind in onCreateView and nulled by the binder's unbind;
     * the other view fields are looked up with findViewById.
     */
    @Bind(R.id.shareLayout)
    View mShareLayout;
    @Bind(R.id.groupChatBackgroundImageView)
    ImageView mGroupChatBackgroundImageView;
    @Bind(R.id.groupChatDescTextView)
    TextView mGroupChatDescTextView;
    @Bind(R.id.hotspotLayout)
    View mHotspotLayout;
    @Bind(R.id.personAnimationView)
    OFPersonAnimationView mPersonAnimView;

    ImageButton doneButton;

    /**
     * Set by the factories and null for text cards until captureAndLocate replaces it with the
     * rendered card; whether it is null decides both the layout and the done button's starting
     * state.
     */
    Bitmap photo;
    private ImageView composeImageView;

    ScrollView scrollView;
    ViewPager textBackgroundPager;
    OFRobotoEditText textComposeEditText;
    EditText composeEditText;
    ProgressWheel composeProgress;
    private FlowLayout hotspotContainer;
    private View hotspotDescLayout;
    RevealFrameLayout revealLayout;
    View postLandingLayout;
    TextView countTextView;
    ProgressWheel bigProgress;
    TextView sendDescTextView;

    /**
     * Compared by reference in renderPlaces to highlight one tag, so it must be the same object
     * that places holds.
     */
    Place selectedPlace;
    private View textComposeContainer;
    private String initialText;
    MapView mapView;

    private ImageButton facebookButton;
    private ImageButton twitterButton;
    private TextView bonusTextView;

    int mode; // 0: post, 1: groupchat

    public static final String TEXT_BACKGROUNDS[] = {
            "150_text_bg_1.jpg",
            "150_text_bg_2.jpg",
            "150_text_bg_3.jpg",
            "150_text_bg_4.jpg",
            "150_text_bg_5.jpg",
            "150_text_bg_6.jpg",
            "150_text_bg_7.jpg",
            "150_text_bg_8.jpg",
            "150_text_bg_9.jpg",
            "150_text_bg_10.jpg",
            "150_text_bg_11.jpg",
            "150_text_bg_12.jpg"
    };

    static final int TEXT_COLORS[] = {
            0xff4db6ac,
            0xfffbc02d,
            0xffff7043,
            0xff8c9eff,
            0xff8d6e63,
            0xffff4081,
            0xff455a64,
            0xff64b5f6,
    };
    /**
     * Rendered as tags by renderPlaces; an empty list fades the tag area out instead.
     */
    ArrayList<Place> places = new ArrayList<>();
    /**
     * Current time in milliseconds as a decimal string, set by updateTimestamp each time the view
     * is created.
     */
    String timestamp;
    /**
     * Shown in the send description by startReveal; updateShareButtons sets it to 150 doubled once
     * per active share.
     */
    int points = 150;

    /**
     * Loaded from AppCache in setupShareButtons; updateShareButtons forces either one back to
     * false when the profile has no id for that network.
     */
    boolean facebookShare;
    boolean twitterShare;

    @Override
    public String getAnalyticsScreen() {
        return "WritePost Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compose, container, false);
        ButterKnife.bind(this, v);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        // 16dp margin per side. The photo, the pager and the group-chat image all get height =
        // screen width minus both margins; e.g. if dpToPx gives 48px on a 1080px-wide screen, the
        // height is 1080 - 96 = 984px.
        int spacing = (int) UiUtils.dpToPx(16, OFApplication.getInstance().getResources());
        composeImageView = (ImageView) v.findViewById(R.id.composeImageView);
        composeImageView.setLayerType(View.LAYER_TYPE_NONE, null);
        composeImageView.getLayoutParams().height =
                getResources().getDisplayMetrics().widthPixels - spacing * 2;
        composeImageView.setImageBitmap(photo);

        textComposeContainer = v.findViewById(R.id.textComposeContainer);
        textBackgroundPager = (ViewPager) v.findViewById(R.id.textBackgroundViewPager);
        textBackgroundPager.getLayoutParams().height =
                getResources().getDisplayMetrics().widthPixels - spacing * 2;

        // StickerPagerAdapter receives this fragment; an offscreen limit of 1 keeps only one page
        // on each side of the current page alive.
        textBackgroundPager.setAdapter(new StickerPagerAdapter(this));
        textBackgroundPager.setOffscreenPageLimit(1);
        textBackgroundPager.setCurrentItem(0);
        textBackgroundPager.setPageMargin(
                (int) UiUtils.dpToPx(10, OFApplication.getInstance().getResources()));

        textComposeEditText = (OFRobotoEditText) v.findViewById(R.id.textComposeEditText);
        textComposeEditText.setOnTouchListener(new ComposeTouchListener(this));

        textComposeEditText.addTextChangedListener(new ComposeTextWatcher(this));

        composeEditText = (EditText) v.findViewById(R.id.composeEditText);

        composeEditText.addTextChangedListener(new ComposeEditWatcher(this));
        composeEditText.setOnTouchListener(new FocusTouchListener(this));

        composeProgress = (ProgressWheel) v.findViewById(R.id.composeProgress);

        // A null photo means a text card, so the photo preview and the caption field go away;
        // otherwise the background pager and the card editor go away, so only one editor shows.
        if (photo == null) {
            composeImageView.setVisibility(View.GONE);
            composeEditText.setVisibility(View.GONE);
        } else {
            textBackgroundPager.setVisibility(View.GONE);
            textComposeEditText.setVisibility(View.GONE);
        }

        hotspotContainer = (FlowLayout) v.findViewById(R.id.hotspotContainer);
        hotspotDescLayout = v.findViewById(R.id.hotspotDescLayout);
        // The tag area starts invisible and is faded in by renderPlaces once there are places.
        hotspotDescLayout.setAlpha(0);
        hotspotContainer.setAlpha(0);

        revealLayout = (RevealFrameLayout) v.findViewById(R.id.revealFrameLayout);
        postLandingLayout = v.findViewById(R.id.postLandindLayout);
        countTextView = (TextView) v.findViewById(R.id.countTextView);
        revealLayout.setClipOutlines(true);
        // The reveal frame targets postLandingLayout, the overlay that startReveal later expands.
        revealLayout.setTarget(postLandingLayout);

        bigProgress = (ProgressWheel) v.findViewById(R.id.bigProgress);
        sendDescTextView = (TextView) v.findViewById(R.id.composeSendDescTextView);

        // Only the caption field gets initialText; the text-card editor starts empty.
        composeEditText.setText(initialText);

        mapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs its lifecycle forwarded by hand: it is created without saved state and
        // resumed at once here, then paused and destroyed in onDestroyView.
        mapView.onCreate(null);
        mapView.onResume();

        // getMap can return null, so settings are applied only when a map exists; type 1 is the
        // normal map, and all controls and clicks are turned off so the map is display-only.
        if (mapView.getMap() != null) {
            mapView.getMap().setMapType(1);
            mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
            mapView.getMap().getUiSettings().setCompassEnabled(false);
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            mapView.getMap().getUiSettings().setMapToolbarEnabled(false);
            mapView.setClickable(false);
        }

        // Stays hidden until captureAndLocate has a location to center it on.
        mapView.setVisibility(View.GONE);

        // Group-chat layout: the card sits flush at the top over a fixed background image with its
        // own hint, and setupShareButtons is skipped, so the share button fields stay null.
        if (mode == 1) {
            textBackgroundPager.setVisibility(View.GONE);
            mGroupChatBackgroundImageView.getLayoutParams().height =
                    getResources().getDisplayMetrics().widthPixels - spacing * 2;
            mGroupChatBackgroundImageView.setVisibility(View.VISIBLE);
            // The top margin is zeroed on the container's existing layout params object.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textComposeContainer.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            mGroupChatDescTextView.setVisibility(View.VISIBLE);
            mShareLayout.setVisibility(View.GONE);
            mHotspotLayout.setVisibility(View.GONE);
            textComposeEditText.setHint(OFApplication.getInstance().getString(R.string.compose_group_chat_hint));
        } else {
            setupShareButtons(v);
        }

        // Both run on every view creation, so coming back to the screen requests location again
        // and renews the timestamp.
        requestLocation();
        updateTimestamp();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the top fragment restyles the host toolbar, fades the title in over 300ms and
        // rebuilds the done button.
        if (isTopFragment()) {
            getHostActivity().getTopToolbarBackground()
                    .setBackgroundColor(getResources().getColor(R.color.camera_toolbar_background));
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);
            getHostActivity().setTitle(getString(R.string.common_compose));
            getHostActivity().getTitleTextView().setAlpha(0);
            getHostActivity().getTitleTextView().animate().alpha(1).setDuration(300).
                    setInterpolator(new DecelerateInterpolator()).start();
            setupDoneButton();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from map teardown are logged, not thrown, so view destruction still finishes.
        if (mapView != null) {
            try {
                mapView.onPause();
                mapView.onDestroy();
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
    }

    @Override
    public void runWithTransition(boolean reverse, final SimpleCallback callback) {
        callback.onDone();
    }

    /**
     * Replaces whatever is in the toolbar's right container with a 36dp done button that pops in
     * from 5dp below at half scale over 300ms. A photo post starts enabled at full opacity; a text
     * card starts disabled at 0.3 alpha until updateDoneButton sees text. Any exception is logged,
     * and the toolbar stays as it was when the exception occurred.
     */
    final void setupDoneButton() {
        try {
            LinearLayout actionLayout = getHostActivity().getTopToolbarRightButtonContainer();

            actionLayout.removeAllViews();
            doneButton = new ImageButton(getAppContext());
            int width = (int) UiUtils.dpToPx(36, getResources());
            doneButton.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            doneButton.setBackgroundResource(R.drawable.ic_done_blue_36dp);
            // The 18dp ripple radius is half of the 36dp button width.
            RippleBackgroundDrawable.apply(doneButton, true, UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);
            actionLayout.addView(doneButton);
            doneButton.setOnClickListener(new ComposeClickListener(this));

            // Initial values
            doneButton.setAlpha(0);
            doneButton.setTranslationY(UiUtils.dpToPx(5, getResources()));
            doneButton.setScaleX(0.5f);
            doneButton.setScaleY(0.5f);

            float goalAlpha = photo == null ? 0.3f : 1.0f;
            doneButton.animate().alpha(goalAlpha).translationY(0).scaleY(1).scaleX(1)
                    .setDuration(300).setInterpolator(Interpolators.decelerate()).start();

            doneButton.setEnabled(photo == null ? false : true);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Runs only outside group-chat mode. The click listeners receive this fragment, the stored
     * share choices come from AppCache, and updateShareButtons then reconciles them with the
     * profile.
     */
    private void setupShareButtons(View v) {
        facebookButton = (ImageButton) v.findViewById(R.id.shareToFacebookButton);
        twitterButton = (ImageButton) v.findViewById(R.id.shareToTwitterButton);
        bonusTextView = (TextView) v.findViewById(R.id.shareBonusTextView);

        facebookButton.setOnClickListener(new ComposeQueryClickListener(this));
        twitterButton.setOnClickListener(new ComposeRetryClickListener(this));

        facebookShare = AppCache.getInstance().isPostShareFacebook(getAppContext());
        twitterShare = AppCache.getInstance().isPostShareTwitter(getAppContext());

        updateShareButtons();
    }

    /**
     * Each flag survives only if the current profile has a non-blank id for that network, and each
     * surviving flag doubles the multiplier. E.g. Facebook on with a linked id and Twitter on with
     * no id gives multiplier 2, the text 150x2 and 300 points; both linked and on gives 600.
     */
    final void updateShareButtons() {
        User profile = AppCache.getInstance().getCurrentProfile();

        if (facebookShare && profile.getFacebookId() != null
                && profile.getFacebookId().trim().length() > 0) {
            facebookButton.setImageResource(R.drawable.ic_share_to_facebook_on_40dp);
        } else {
            this.facebookShare = false;
            facebookButton.setImageResource(R.drawable.ic_share_to_facebook_off_40dp);
        }

        if (twitterShare && profile.getTwitterId() != null
                && profile.getTwitterId().trim().length() > 0) {
            twitterButton.setImageResource(R.drawable.ic_share_to_twitter_on_40dp);
        } else {
            this.twitterShare = false;
            twitterButton.setImageResource(R.drawable.ic_share_to_twitter_off_40dp);
        }

        int multiplier = 1;
        if (facebookShare) {
            multiplier *= 2;
        }

        if (twitterShare) {
            multiplier *= 2;
        }

        // The multiplier can only be 1, 2 or 4, so exactly one branch sets the text and the
        // points.
        if (multiplier == 1) {
            bonusTextView.setText("150");
            points = 150;
        } else if (multiplier == 2) {
            bonusTextView.setText(Html.fromHtml("150<font color=#00bcd4>x2</font>"));
            points = 300;
        } else if (multiplier == 4) {
            bonusTextView.setText(Html.fromHtml("150<font color=#fe404e>x4</font>"));
            points = 600;
        }
    }

    /**
     * setActivityReady(false) on entry is undone with true on the toggle path and on error. The
     * login path does not undo it here.
     */
    final void toggleFacebookShare() {
        // Ignored while another gated action is in progress; the same flag gates
        // toggleTwitterShare, onHidden and captureAndLocate.
        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        try {
            User profile = AppCache.getInstance().getCurrentProfile();

            // With a linked account the flag flips, is saved to AppCache and redrawn; without one,
            // login starts and the flag keeps its value.
            if (profile.getFacebookId() != null
                    && profile.getFacebookId().trim().length() > 0) {
                facebookShare = !facebookShare;
                AppCache.getInstance().setPostShareFacebook(getAppContext(), facebookShare);
                updateShareButtons();
                setActivityReady(true);
            } else {
                loginFacebook();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
            setActivityReady(true);
        }
    }

    /**
     * Twitter counterpart of toggleFacebookShare: it takes the shared ready flag, then flips and
     * saves the flag if the profile has a non-blank Twitter id, and otherwise starts Twitter
     * login. Readiness is restored on the toggle path and on error, but not when login begins.
     */
    final void toggleTwitterShare() {
        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        try {
            User profile = AppCache.getInstance().getCurrentProfile();

            if (profile.getTwitterId() != null
                    && profile.getTwitterId().trim().length() > 0) {
                twitterShare = !twitterShare;
                AppCache.getInstance().setPostShareTwitter(getAppContext(), twitterShare);
                updateShareButtons();
                setActivityReady(true);
            } else {
                loginTwitter();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
            setActivityReady(true);
        }
    }

    /**
     * Shows a non-cancelable spinner dialog, then passes it with this fragment to
     * TwitterLoginCallback through the cached Twitter identity's authorize call.
     */
    private void loginTwitter() {
        com.afollestad.materialdialogs.MaterialDialog loginDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getHostActivity())
                .customView(R.layout.item_loading, false)
                .cancelable(false)
                .show();

        final ProgressWheel progressWheel = (ProgressWheel) loginDialog.getCustomView().findViewById(R.id.loadingProgress);
        progressWheel.spin();

        AppCache.getInstance().getTwitterIdentity().authorize(getHostActivity(), new TwitterLoginCallback(this, loginDialog));
    }

    /**
     * Shows a non-cancelable spinner dialog, then opens the active Facebook session with login UI
     * allowed (the true argument), passing the dialog to the session callbacks.
     */
    private void loginFacebook() {
        com.afollestad.materialdialogs.MaterialDialog loginDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getHostActivity())
                .customView(R.layout.item_loading, false)
                .cancelable(false)
                .show();

        final ProgressWheel progressWheel = (ProgressWheel) loginDialog.getCustomView().findViewById(R.id.loadingProgress);
        progressWheel.spin();

        // Read permissions requested when the session opens.
        final ArrayList<String> PERMISSIONS = new ArrayList<>();
        PERMISSIONS.add("public_profile");
        PERMISSIONS.add("user_location");
        PERMISSIONS.add("email");
        PERMISSIONS.add("user_birthday");

        Session.openActiveSession(
                getHostActivity(),
                true,
                PERMISSIONS,
                new FacebookSessionCallback(this, loginDialog, PERMISSIONS));

        Session.openActiveSession(
                getHostActivity(),
                true,
                PERMISSIONS,
                new ComposeSessionCallback(this, loginDialog));
    }

    /**
     * Enables the button only when the text-card editor holds non-blank text; the caption field is
     * not checked. Alpha changes only when the enabled state flips, e.g. typing " a" into an empty
     * card turns false into true and sets alpha 1.
     */
    final void updateDoneButton() {
        // doneButton stays null until onStart has run setupDoneButton as the top fragment.
        if (doneButton != null) {
            boolean prevEnabled = doneButton.isEnabled();
            boolean curEnabled = false;
            if (textComposeEditText.getText() != null
                    && textComposeEditText.getText().toString().trim().length() > 0) {
                curEnabled = true;
            }

            doneButton.setEnabled(curEnabled);

            if (prevEnabled != curEnabled) {
                updateDoneButtonAlpha();
            }
        }
    }

    /**
     * 0.3 matches the disabled starting look from setupDoneButton.
     */
    private void updateDoneButtonAlpha() {
        if (doneButton.isEnabled()) {
            doneButton.setAlpha(1);
        } else {
            doneButton.setAlpha(.3f);
        }
    }

    /**
     * The result comes back through LocationReceiver, which holds this fragment.
     */
    public void requestLocation() {
        LocationHelper.getInstance().requestLocation(getAppContext(), new LocationReceiver(this), true);
    }

    /**
     * Rebuilds every tag from scratch and cancels running fades first, so repeated calls don't
     * stack animations. With places, both views fade to full alpha over 300ms and each place
     * becomes a 24dp-high chip; with none, both snap to alpha 0.
     */
    final void renderPlaces() {
        hotspotContainer.removeAllViews();
        hotspotContainer.animate().cancel();
        hotspotDescLayout.animate().cancel();

        if (places.size() > 0) {
            hotspotContainer.animate().alpha(1).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            hotspotDescLayout.animate().alpha(1).setDuration(300).setInterpolator(new LinearInterpolator()).start();

            for (Place place : places) {
                OFRobotoTextView textView = new OFRobotoTextView(getAppContext());
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT,
                        (int) UiUtils.dpToPx(24, getResources()));
                params.rightMargin = (int) UiUtils.dpToPx(10, getResources());
                params.bottomMargin = (int) UiUtils.dpToPx(4, getResources());
                params.topMargin = (int) UiUtils.dpToPx(8, getResources());

                textView.setLayoutParams(params);

                int padding = (int) UiUtils.dpToPx(10, getResources());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setPadding(
                        padding,
                        (int) UiUtils.dpToPx(2, getResources()),
                        padding,
                        (int) UiUtils.dpToPx(2, getResources())
                );
                textView.setFontName("R");

                // Reference comparison: only the selected place gets white text on the
                // selected-chip drawable; every other place gets black text on the plain one.
                if (place == selectedPlace) {
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.shape_round_rect_12_ef5c90);
                } else {
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.drawable.shape_round_rect_12_f5f5f5);
                }

                textView.setText(place.getName());
                // Every chip gets its own ComposeTagClickListener built around this fragment.
                textView.setOnClickListener(new ComposeTagClickListener(this));

                hotspotContainer.addView(textView);
            }

            hotspotContainer.requestLayout();
        } else {
            hotspotContainer.animate().cancel();
            hotspotDescLayout.animate().cancel();

            hotspotContainer.setAlpha(0);
            hotspotDescLayout.setAlpha(0);
        }
    }

    /**
     * Closes the keyboard of either text field.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textComposeEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(composeEditText.getWindowToken(), 0);
    }

    final void updateTimestamp() {
        timestamp = "" + System.currentTimeMillis();
    }

    /**
     * Last progress animator made by startReveal; null until the first reveal.
     */
    ValueAnimator progressAnimator = null;

    // The listener used for the reveal depends on the platform version
    static com.nineoldandroids.animation.Animator.AnimatorListener createRevealListener(io.codetail.animation.RevealAnimator view, Rect rect) {
        return Build.VERSION.SDK_INT >= 18
                ? new ShowRevealAnimatorListener(view, rect)
                : new HideRevealAnimatorListener(view, rect);
    }

    /**
     * Hides the toolbar chrome, then grows postLandingLayout from a 16dp circle to a radius equal
     * to its larger side over 1350ms, while the frame slides into place over 450ms. After a 600ms
     * delay a 15s decelerating animator runs from 0 to 0.95, so it never reaches 1 on its own; its
     * updates go to ComposeAnimatorUpdateListener.
     */
    final void startReveal() {
        getHostActivity().getTopToolbarBackground().setAlpha(0);
        getHostActivity().getBackButton().setVisibility(View.GONE);
        getHostActivity().getTitleTextView().setVisibility(View.GONE);
        resetOverlayLayouts();

        // E.g. a 1000x1600 layout gives maxRadius 1600 and center (500, 800).
        int maxRadius = Math.max(postLandingLayout.getWidth(), postLandingLayout.getHeight());
        int cx = (postLandingLayout.getWidth()) / 2;
        int cy = (postLandingLayout.getHeight()) / 2;

        // Points come from updateShareButtons, or stay at the default 150 in group-chat mode,
        // where that method never runs.
        sendDescTextView.setText(String.format(getString(R.string.compose_send_desc), points));
        postLandingLayout.setAlpha(1f);
        bigProgress.setProgress(0);
        mPersonAnimView.setProgress(0);
        // The starting offset moves the frame's center to 34dp in from its top-right corner, so
        // the reveal seems to grow from there as the frame slides back to zero.
        revealLayout.setTranslationX(revealLayout.getWidth() / 2 - UiUtils.dpToPx(34, getResources()));
        revealLayout.setTranslationY(-revealLayout.getHeight() / 2 + UiUtils.dpToPx(34, getResources()));

        // create the animator for this view (the start radius is zero)
        io.codetail.animation.ViewAnimationUtils.createCircularReveal(postLandingLayout, cx, cy, 0, maxRadius);

        // The parent must implement RevealAnimator; target and center are set on it directly, and
        // the child's hit rect goes to the listener.
        io.codetail.animation.RevealAnimator reveal = (io.codetail.animation.RevealAnimator) postLandingLayout.getParent();
        reveal.setTarget(postLandingLayout);
        reveal.setCenter(cx, cy);
        Rect rect = new Rect();
        postLandingLayout.getHitRect(rect);

        // Animates the parent's revealRadius property by name, starting at 16dp.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat((Object) reveal, "revealRadius",
                new float[]{UiUtils.dpToPx(16, getResources()), maxRadius});
        animator.addListener(createRevealListener(reveal, rect));
        WeakAnimatorWrapper animatorWrapper = new WeakAnimatorWrapper(animator);
        animatorWrapper.setInterpolator((Interpolator) Interpolators.decelerate());
        animatorWrapper.setDuration(1350);
        animatorWrapper.start();

        revealLayout.animate().translationX(0).translationY(0).setDuration(450).
                setInterpolator(Interpolators.decelerate()).start();

        // Progress animation
        countTextView.setText("");
        bigProgress.setLinearProgress(true);

        ValueAnimator slideAnim = ValueAnimator.ofFloat(0, .95f);
        slideAnim.setDuration(15000);
        slideAnim.setInterpolator(new DecelerateInterpolator());
        slideAnim.setStartDelay(600);

        slideAnim.addUpdateListener(new ComposeAnimatorUpdateListener(this));

        slideAnim.start();

        progressAnimator = slideAnim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug("#### mapview destroy");
    }

    /**
     * Gated like the share toggles: hides only the caption field's keyboard and navigates back,
     * leaving readiness false.
     */
    @Override
    public void onHidden() {
        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        try {
            InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(composeEditText.getWindowToken(), 0);
            getHostActivity().navigateBack();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * For a text card, draws the card container into a bitmap, cuts off the 16dp side margins,
     * scales it to 640x640 and makes it the photo. Then it centers the map at zoom 11 on the best
     * last location or the saved one, saves that location and posts ComposeRefreshRunnable 400ms
     * later, leaving readiness false. With no location it shows an error and restores readiness.
     */
    final void captureAndLocate() {
        if (!isActivityReady()) {
            return;
        }

        setActivityReady(false);

        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textComposeEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(composeEditText.getWindowToken(), 0);

        if (photo == null) {
            // Clearing focus and hiding the cursor keeps the caret out of the captured image; the
            // cursor is shown again after capture.
            textComposeEditText.clearFocus();
            textComposeEditText.setCursorVisible(false);

            int spacing = (int) UiUtils.dpToPx(16, OFApplication.getInstance().getResources());
            // Setting the same text again and invalidating forces a redraw before the drawing
            // cache is built.
            textComposeEditText.setText(textComposeEditText.getText().toString());
            textComposeEditText.invalidate();
            textComposeContainer.setDrawingCacheEnabled(true);
            textComposeContainer.buildDrawingCache();
            Bitmap sourceBitmap = textComposeContainer.getDrawingCache();
            // E.g. a 1032x984 cache with 48px spacing crops a 936x984 region, scaled by 640/936
            // and 640/984 to 640x640.
            int width = sourceBitmap.getWidth() - 2 * spacing;
            int height = sourceBitmap.getHeight();

            // Scale the captured text card to 640x640
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postScale(
                    640.0F / width,
                    640.0F / height);
            // filter false means the scaling uses no bilinear filtering.
            Bitmap cropBitmap = Bitmap.createBitmap(
                    sourceBitmap,
                    spacing,
                    0,
                    sourceBitmap.getWidth() - 2 * spacing,
                    sourceBitmap.getHeight(),
                    matrix,
                    false);

            // The cache bitmap is recycled before caching is switched off; only cropBitmap is used
            // after this.
            sourceBitmap.recycle();
            textComposeContainer.setDrawingCacheEnabled(false);
            textComposeEditText.setCursorVisible(true);

            photo = cropBitmap;
        }

        // Falls back to the location stored by OFLocationUpdateService when no recent fix exists.
        Location location = LocationHelper.getInstance().getBestLastLocation();
        if (location == null) {
            location = OFLocationUpdateService.loadSavedLocation(getAppContext());
        }
        if (location != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(11f)
                    .tilt(0f)
                    .bearing(0f)
                    .build();

            // Repeats onCreateView's map setup because getMap may have been null then; the map
            // shows only if it is available now.
            if (mapView.getMap() != null) {
                mapView.getMap().setMapType(1);
                mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
                mapView.getMap().getUiSettings().setCompassEnabled(false);
                mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
                mapView.getMap().getUiSettings().setMapToolbarEnabled(false);
                mapView.setClickable(false);

                mapView.getMap().moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
                mapView.setVisibility(View.VISIBLE);
            }

            // The location found is saved so later fallbacks can load it.
            OFLocationUpdateService.saveLocation(getAppContext(), location);
            // ComposeRefreshRunnable runs on the main handler after 400ms; readiness stays false
            // on this path.
            getMainHandler().postDelayed(new ComposeRefreshRunnable(this), 400);
        } else {
            getHostActivity().showError(new ApiExceptionBase(
                    getString(R.string.error_message_cant_find_location),
                    getString(R.string.error_message_cant_find_location_desc)));
            // Only the no-location path re-enables gated actions here.
            setActivityReady(true);
        }
    }

    /**
     * Pushes this fragment as the root with a horizontal slide; any failure is only logged.
     */
    final void startSlideTransition() {
        try {
            getHostActivity().pushRootFragmentWithTransition(this, new SlideHorizontalTransition());
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Uses the same recent-then-saved location fallback as captureAndLocate, then passes the
     * location, which may be null, with a ComposeSubmitCallback to the background lookup.
     */
    final void requestLocationAndPost() {
        Location location = LocationHelper.getInstance().getBestLastLocation();
        if (location == null) {
            location = OFLocationUpdateService.loadSavedLocation(getAppContext());
        }

        requestLocationResolution(location, new ComposeSubmitCallback(this, location));
    }

    /**
     * With a null location nothing is scheduled and the callback is not invoked here; otherwise
     * AsyncJob runs LocationLookupTask on a background thread.
     */
    private void requestLocationResolution(Location location, LocationCallback callback) {
        if (location != null) {
            com.arasthel.asyncjob.AsyncJob.doInBackground(new LocationLookupTask(this, location, callback));
        }
    }
}
