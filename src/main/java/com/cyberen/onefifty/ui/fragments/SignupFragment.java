/*
 * A form that either creates a new account or edits an existing profile, chosen by whether
 * newInstance received ProfileData. onViewCreated finds the views and attaches small listener
 * classes from this package, which call back into the package-private methods here.
 * updateSubmitState decides on each call whether the submit button is enabled. Several actions
 * first check the ready flag inherited from OFBaseFragment and clear it, so that repeated taps
 * start only one dialog, screen or request; the posted runnable or request callback later sets the
 * flag back. A new account is submitted as RegisterUidRequest, followed by a profile update in
 * SignupRequestCallback; an edit sends UpdateProfileRequest directly.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.api.RegisterUidRequest;
import com.cyberen.onefifty.core.api.SharePost;
import com.cyberen.onefifty.core.api.UpdateProfileRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.ImageSize;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignupFragment extends OFBaseFragment {
    private ScrollView scrollView;

    /**
     * Copied from ProfileData in loadProfile and sent back unchanged by the edit-mode update. Both
     * stay null for a new account.
     */
    private String location;
    private String email;
    /**
     * These views are package-private so that listener and callback classes in this package can
     * read and change them.
     */
    ImageView profileImage;
    EditText usernameEdit;
    EditText passwordEdit;
    EditText genderEdit;
    EditText birthEdit;

    private ImageButton profileImageButton;
    Button createAccountButton;
    private Button termsButton;
    private Button privacyButton;
    /**
     * Set only in newInstance: true when no ProfileData was given. It decides whether the password
     * is shown, checked and sent.
     */
    private boolean isNewAccount;
    /**
     * Set by BitmapLoadCallback from the camera screen. uploadPickedImage sends it only when it is
     * non-null.
     */
    Bitmap pickedBitmap;
    private View profileImageContainer;
    private View usernameContainer;
    private View passwordContainer;
    private View genderContainer;
    private View birthContainer;
    private View createAccountContainer;

    /**
     * Hint views that fade in while the username or password is too short. They start at alpha 0.
     */
    private View usernameDecoView;
    private View passwordDecoView;

    // Without profile data a new account is created, which also needs a password.
    public static SignupFragment newInstance(final ProfileData param1) {
        SignupFragment fragment = new SignupFragment();
        if (param1 == null) fragment.isNewAccount = true;
        else fragment.isNewAccount = false;

        Bundle args = new Bundle();
        // A null ProfileData is stored as well, so getSerializable returns null for new accounts.
        // loadProfile reads the value only in edit mode.
        args.putSerializable("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsScreen() {
        return "Signup Screen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_signup, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        profileImage = (ImageView)view.findViewById(R.id.profileImageView);
        profileImage.setLayerType(View.LAYER_TYPE_NONE, null);
        usernameEdit = (EditText)view.findViewById(R.id.usernameEditText);
        passwordEdit = (EditText)view.findViewById(R.id.passwordEditText);
        genderEdit = (EditText)view.findViewById(R.id.genderEditText);
        birthEdit = (EditText)view.findViewById(R.id.birthEditText);
        profileImageContainer = view.findViewById(R.id.profileImageContainer);
        usernameContainer = view.findViewById(R.id.usernameContainer);
        passwordContainer = view.findViewById(R.id.passwordContainer);
        genderContainer = view.findViewById(R.id.genderContainer);
        birthContainer = view.findViewById(R.id.birthContainer);
        createAccountContainer = view.findViewById(R.id.createAccountButtonContainer);

        profileImageButton = (ImageButton)view.findViewById(R.id.profileImageButton);
        RippleBackgroundDrawable.apply(profileImageButton, true, UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);
        profileImageButton .setOnClickListener(new ProfileClickListener(this));

        createAccountButton = (Button)view.findViewById(R.id.createAccountButton);
        UiUtils.tintBackground(createAccountButton, getResources().getColor(R.color.signup_crate_account_button_background));
        RippleBackgroundDrawable.apply(createAccountButton, false, 0, 0x3FFFFFFF);
        createAccountButton .setOnClickListener(new ButtonClickListener(this));
        // Starting enabled means the first updateSubmitState call recolours the button only if it
        // disables it.
        createAccountButton.setEnabled(true);
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        // IME_ACTION_UNSPECIFIED is 0, so this sum equals IME_ACTION_NEXT.
        usernameEdit.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED + EditorInfo.IME_ACTION_NEXT);
        usernameEdit.setOnEditorActionListener(new EditorActionFocusListener(this));
        UsernameInputFilter3 mFilter = new UsernameInputFilter3(this);
        // setFilters replaces any filters from the layout, leaving UsernameInputFilter3 as the
        // only one.
        usernameEdit.setFilters(new InputFilter[] { mFilter });
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setOnEditorActionListener(new EditorActionHideKeyboardListener(this));

        // Input type 0 (TYPE_NULL) gives no text input. The gender field then works like a button
        // through its click and focus listeners.
        genderEdit.setInputType(0);
        genderEdit.requestFocus();
        RippleBackgroundDrawable.apply(genderEdit, false, 0, 0xFFeeeeee);
        genderEdit.setOnClickListener(new ButtonOpenListener(this));
        genderEdit.setOnFocusChangeListener(new FocusOpenListener(this));

        birthEdit.setInputType(0);
        RippleBackgroundDrawable.apply(birthEdit, false, 0, 0xFFeeeeee);

        // Click and focus both open the picker. The first tap fires the focus listener, and later
        // taps on the already-focused field fire the click listener.
        birthEdit.setOnClickListener(new BirthClickListener(this));
        birthEdit.setOnFocusChangeListener(new BirthFocusListener(this));

        termsButton = (Button)view.findViewById(R.id.termsButton);
        privacyButton = (Button)view.findViewById(R.id.privacyButton);
        RippleBackgroundDrawable.apply(termsButton, false, 0, 0xFFeeeeee);
        RippleBackgroundDrawable.apply(privacyButton, false, 0, 0xFFeeeeee);

        termsButton.setOnClickListener(new TermsClickListener(this));
        privacyButton.setOnClickListener(new PrivacyClickListener(this));

        // Only new accounts get the ID hint and a visible password container. In edit mode both
        // stay as the layout sets them.
        if (isNewAccount){
            usernameEdit.setHint(R.string.signup_hint_id);
            passwordContainer.setVisibility(View.VISIBLE);
        }

        usernameDecoView = view.findViewById(R.id.usernameDecoTextView);
        passwordDecoView = view.findViewById(R.id.passwordDecoTextView);
        usernameDecoView.setAlpha(0.f);
        passwordDecoView.setAlpha(0.f);

        // Fields are filled before the first updateSubmitState so that the button state reflects
        // the loaded values.
        loadProfile();

        updateSubmitState();
    }

    /**
     * A new account gets the default snowman picture. In edit mode the picture is loaded from its
     * URL with the same drawable as fallback, and name, gender, birthday, location and email are
     * copied from the arguments. Any exception, such as missing arguments, is swallowed and leaves
     * the fields that were not yet set untouched.
     */
    private void loadProfile() {
        try {
            if (isNewAccount) {
                profileImage.setImageResource(R.drawable.basic_profile_snowman_100dp);

            } else {
                final ProfileData param1 = (ProfileData)getArguments().getSerializable("param1");

                if (param1.pictureUrl != null)
                    ImageDisplayHelper.loadFadeImageSized(profileImage, param1.pictureUrl, new ImageSize(Integer.MIN_VALUE, Integer.MIN_VALUE), true, R.drawable.basic_profile_snowman_100dp);
                usernameEdit.setText(param1.username);
                genderEdit.setText(param1.gender);
                birthEdit.setText(param1.birthday);
                location = param1.location;
                email = param1.email;
            }
        }
        catch (Exception e) {
            // do nothing
        }
    }

    /**
     * The button is enabled only when all of these hold: the photo view holds a bitmap, the
     * trimmed username has at least 5 characters, and, for new accounts, the trimmed password has
     * at least 6 characters. Each failing field fades its hint in over 300 ms, and each passing
     * field fades it out. Example: " abcd " trims to 4 characters, so the username hint appears
     * and the button is disabled.
     */
    final void updateSubmitState() {
        boolean oldEnabled = createAccountButton.isEnabled();
        boolean enabled = true;
        // Only a BitmapDrawable with a non-null bitmap passes. Any other drawable type, or none,
        // fails.
        boolean valid = profileImage.getDrawable() instanceof BitmapDrawable?((BitmapDrawable)profileImage.getDrawable()).getBitmap() != null : false;
        if (valid == false) {
            enabled = false;
        }
        if (usernameEdit.getText() == null || usernameEdit.getText().toString().trim().length() < 5) {
            // Cancelling first lets the new fade replace a running one instead of both animating
            // alpha at the same time.
            usernameDecoView.animate().cancel();
            usernameDecoView.animate().alpha(1).setDuration(300).start();
            enabled = false;
        }
        else {
            usernameDecoView.animate().cancel();
            usernameDecoView.animate().alpha(0).setDuration(300).start();
        }
        if (isNewAccount) {
            if (passwordEdit.getText() == null || passwordEdit.getText().toString().trim().length() < 6) {
                passwordDecoView.animate().cancel();
                passwordDecoView.animate().alpha(1).setDuration(300).start();
                enabled = false;
            }
            else {
                passwordDecoView.animate().cancel();
                passwordDecoView.animate().alpha(0).setDuration(300).start();
            }
        }
        createAccountButton.setEnabled(enabled);
        // The button is recoloured only when the enabled state flips.
        if (oldEnabled != enabled)
            updateButtonColor();
    }



    /**
     * Uses the same tint as onViewCreated for the enabled button and light gray for the disabled
     * one.
     */
    private void updateButtonColor() {
        if (createAccountButton.isEnabled()) {
            UiUtils.tintBackground(createAccountButton, getResources().getColor(R.color.signup_crate_account_button_background));
        }
        else {
            UiUtils.tintBackground(createAccountButton, Color.LTGRAY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is restyled only when this fragment is on top, so a fragment shown above it
        // keeps its own toolbar.
        if (isTopFragment()) {
            getHostActivity().getRootView().setBackgroundColor(Color.WHITE);
            getHostActivity().getLogoImageView().setVisibility(View.GONE);
            getHostActivity().getTopToolbarRightButtonContainer().setVisibility(View.GONE);
            getHostActivity().getBackButton().setVisibility(View.VISIBLE);
            getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.signup_toolbar_background));
            getHostActivity().setTitle(getString(R.string.signup_title));
            scrollView.smoothScrollBy(0,0);

        }
    }

    @Override
    public void onHidden() {
        // If no action holds the flag, it is cleared so this runs once, and then the host activity
        // finishes. While an action holds the flag, hiding does nothing.
        if (isActivityReady()) {
            setActivityReady(false);
            getHostActivity().finish();
        }
    }

    /**
     * The choice dialog opens 300 ms later on the main handler. ShowImageChoiceRunnable calls
     * setActivityReady(true) after showing it.
     */
    final void showImageChoice() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new ShowImageChoiceRunnable(this), 300);
        }
    }

    /**
     * Opens the camera screen. Its bitmap goes to pickedBitmap and the photo view. If the push
     * throws, setActivityReady(true) restores the earlier state.
     */
    final void takePicture() {
        if (isActivityReady()) {
            setActivityReady(false);
            CameraFragment fragment = CameraFragment.newInstance();
            fragment.setListener(new BitmapLoadCallback(this));
            try {
                // SignupResultCallback completes the transition at once. If the push throws, the
                // catch restores the ready flag so the user can try again.
                getHostActivity().pushFragmentWithTransition(this, fragment, new SignupResultCallback(this));
            }
            catch (Exception e) {
                Logger.logError(e);
                setActivityReady(true);
            }
        }
    }

    /**
     * Not guarded by the ready flag. Request code 101 must match the check in onActivityResult. A
     * failure to start, such as no app handling the intent, is only logged.
     */
    final void pickFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 101);
        }
        catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 101 is handled. Null data, a null URI or a failed image
        // load throws inside the try and is logged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                try {
                    Uri uri = data.getData();
                    Logger.logDebug("### uri : " + uri.getPath());
                    uploadImage(uri);

                }
                catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    /**
     * Guarded by the ready flag. It overlays a spinner on the button, makes the button text
     * transparent and hides the keyboard before sending. The spinner and the previous text colour
     * go to the request callback so it can restore the button.
     */
    final void submitSignup(View view) {
        if (isActivityReady()) {
            setActivityReady(false);
            try {
                View spinner = UiUtils.addSpinner(createAccountButton, Color.WHITE);
                ((ProgressWheel) spinner).setCircleRadius((int) UiUtils.dpToPx(18, getResources()));
                int prevTextColor = createAccountButton.getCurrentTextColor();
                createAccountButton.setTextColor(Color.TRANSPARENT);
                InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                if (isNewAccount) {
                    RegisterUidRequest request = new RegisterUidRequest(getHostActivity());
                    // The new-account path sends only the trimmed ID and password.
                    // SignupRequestCallback sends the rest of the profile after registration
                    // succeeds.
                    request.userId = usernameEdit.getText().toString().trim();
                    request.password = passwordEdit.getText().toString().trim();
                    request.execute(new SignupRequestCallback(this, spinner, prevTextColor));
                }
                else {
                    UpdateProfileRequest request = new UpdateProfileRequest(getHostActivity());
                    request.username = usernameEdit.getText().toString().trim();
                        // The localized label is mapped to "male" or "female". Any other text,
                        // including an empty field, is sent as "".
                        if (getString(R.string.common_male).equals(genderEdit.getText().toString().trim()))
                            request.gender = "male";
                        else if (getString(R.string.common_female).equals(genderEdit.getText().toString().trim()))
                            request.gender = "female";
                        else
                            request.gender = "";
                    // setBirthDate writes unpadded "year.month.day", which "yyyy.M.d" parses. It
                    // is then reformatted, e.g. "1990.3.7" becomes "19900307". An empty field
                    // leaves birthday unset, and unparseable text is logged and also leaves it
                    // unset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
                    try {
                        if (birthEdit.getText().toString().trim().length() > 0) {
                            Date birth = sdf.parse(birthEdit.getText().toString().trim());
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                            request.birthday = sdf2.format(birth);
                        }
                    } catch (ParseException e) {
                        Logger.logError(e);
                    }
                    Logger.logDebug("#### birthday : " + request.birthday);
                    // The photo is sent only when the view holds a BitmapDrawable. Otherwise
                    // profileImage stays unset.
                    Drawable drawable = profileImage.getDrawable();
                    if (drawable instanceof BitmapDrawable)
                        request.profileImage = ((BitmapDrawable)drawable).getBitmap();
                    request.email = email;
                    request.location = location;
                    // Sent as "language-country", e.g. "en-US". A locale with no country gives
                    // "en-".
                    request.locale = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
                    request.execute(new ViewSaveCallback(this, spinner, prevTextColor));
                }

            } catch (Exception e) {
                // A failure before the request is sent shows the error and restores the ready flag
                // so the user can submit again.
                Logger.logError(e);
                getHostActivity().showError(e);
                setActivityReady(true);
            }
        }
    }

    /**
     * Clearing the ready flag before posting makes repeated clicks or focus events within the 300
     * ms delay post only one GenderDialogRunnable2.
     */
    final void showGenderChoice() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new GenderDialogRunnable2(this), 300);
        }
    }

    /**
     * Same guard-then-post pattern as showGenderChoice. Because both click and focus call this
     * method, the flag stops one tap from posting two pickers.
     */
    final void showDatePicker() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new BirthdayPickerRunnable(this), 300);
        }
    }

    /**
     * Writes the unpadded "year.month.day" form that submitSignup parses, e.g. (1990, 3, 7) gives
     * "1990.3.7". It then rechecks the submit state.
     */
    public void setBirthDate(int year, int month, int day) {
        birthEdit.setText(String.format("%d.%d.%d", year, month, day));
        updateSubmitState();
    }

    /**
     * Clears the ready flag and posts OwnerActionRunnable after 150 ms, half the delay used by the
     * other dialogs.
     */
    final void showPrivacyDialog() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new OwnerActionRunnable(this), 150);
        }
    }

    /**
     * Same pattern as showPrivacyDialog, posting OwnerRefreshRunnable after 150 ms.
     */
    final void showTermsDialog() {
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new OwnerRefreshRunnable(this), 150);
        }
    }

    /**
     * Sends pickedBitmap as a SharePost stamped with the current time in milliseconds. Nothing is
     * sent when no camera bitmap has arrived.
     */
    final void uploadPickedImage() {
        if (pickedBitmap != null) {
            SharePost request = new SharePost(getHostActivity());
            request.image = pickedBitmap;
            request.timestamp = "" + System.currentTimeMillis();
            request.shareType = "0";
            request.mode = "1";
            request.execute(new NoOpCallback(this));
        }
    }


    @Override
    public void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
        if (!focused) {
            getHostActivity().getTitleTextView().setAlpha(0.f);
            final int panelHeight = getResources().getDisplayMetrics().heightPixels;
            profileImageContainer.setTranslationY(panelHeight);
            usernameContainer.setTranslationY(panelHeight);
            passwordContainer.setTranslationY(panelHeight);
            genderContainer.setTranslationY(panelHeight);
            birthContainer.setTranslationY(panelHeight);
            createAccountContainer.setTranslationY(panelHeight);
        }
    }

    @Override
    public void runWithTransition(boolean fadeOut, SimpleCallback callback) {
        if (fadeOut) super.runWithTransition(fadeOut, callback);
        else {
            getHostActivity().getTitleTextView().animate().alpha(1.f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
            int delay = 0;
            int duration = 300;
            int deltaDelay = 100;
            profileImageContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += deltaDelay;
            usernameContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += deltaDelay;
            passwordContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += deltaDelay;
            genderContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += deltaDelay;
            birthContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            delay += deltaDelay;
            createAccountContainer.animate().translationY(0).setDuration(duration).setInterpolator(Interpolators.decelerate()).setStartDelay(delay).start();
            // delay is 500 here, so the callback runs at 800 ms, when the last block finishes.
            getMainHandler().postDelayed(new RunCallbackRunnable(this, callback), duration + delay);
        }
    }

    final void openPermissionRequest() {
        MainTabFragment fragment = MainTabFragment.newInstance();
        // TransitionListener handles the replacement transition. This screen is replaced rather
        // than pushed, so it does not stay beneath MainTabFragment.
        getHostActivity().replaceFragmentWithTransition(this, fragment, new TransitionListener(this));
    }

    private void uploadImage(Uri uri) throws IOException {
        // The chosen image is loaded through UiUtils.loadScaledBitmap with 640 as its size
        // argument and opened in the crop screen. ImageLoadCallback2 receives the result, and an
        // IOException propagates to onActivityResult, which logs it.
        ImageCropFragment fragment = ImageCropFragment.newInstance(UiUtils.loadScaledBitmap(getAppContext(), uri, 640));
        fragment.setCallback(new ImageLoadCallback2(this));
        getHostActivity().pushFragmentWithTransition(this, fragment, new ImmediateTransitionListener(this));
    }

    final void openTermsDocument() {
        // Both document methods push a web view with a title string and a URL taken from
        // ServerConfig.
        WebViewFragment2 fragment = WebViewFragment2.newInstance(getString(R.string.settings_terms), ServerConfig.getTermsUrl());
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    final void openPrivacyDocument() {
        WebViewFragment2 fragment = WebViewFragment2.newInstance(getString(R.string.settings_privacy), ServerConfig.getPrivacyUrl());
        getHostActivity().pushFragmentWithTransition(this, fragment, new FadeHorizontalTransition());
    }

    final void sendGcmToken() {
        try {
            String gcmId = AppCache.getInstance().getGcmId(getAppContext(), false);
            // Without a cached non-empty GCM ID nothing is sent. Any exception while building or
            // sending the request is logged.
            if (gcmId == null || gcmId.isEmpty()) return;
            RegisterGcmRequest request = new RegisterGcmRequest(getAppContext());
            request.gcmId = gcmId;
            request.uuid = AppCache.getInstance().getDeviceUuid(getAppContext());
            Logger.logDebug("### send gcm id");
            request.execute(new EmptySuccessCallback(this));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
