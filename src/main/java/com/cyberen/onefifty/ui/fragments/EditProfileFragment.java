/*
 * Screen for editing the current user's profile. It fills its fields from the cached profile,
 * animates them in when it is the top fragment, and sends the edits as an UpdateProfileRequest.
 * Small helper classes in this package call back into it through its package-private fields and
 * methods, for the image, gender and birth-date pickers and the save callbacks. A shared
 * activity-ready flag guards the dialogs, the camera screen, back navigation and submit: each
 * guarded entry point goes ahead only while the flag is set, and clears it. The dialog runnables,
 * the failure branches and the save-failure callbacks set it again.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.arasthel.asyncjob.AsyncJob;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.UpdateProfileRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditProfileFragment extends OFBaseFragment {

    private ScrollView scrollView;
    /**
     * Package-private so the camera and crop callbacks can show a new bitmap in it.
     */
    ImageView profileImageView;
    private EditText usernameEditText;
    private EditText nicknameEditText;
    EditText emailEditText;
    EditText genderEditText;
    /**
     * Holds the birth date as text in "yyyy.M.d" form; BirthDatePickerRunnable parses it to seed
     * the picker, and submitProfile converts it to "yyyyMMdd".
     */
    EditText birthEditText;
    private EditText locationEditText;
    /**
     * Read by the save callbacks, which clear the cached profile's about text when this field is
     * left blank.
     */
    EditText aboutEditText;
    private View profileImageContainer;
    private View nicknameContainer;
    private View usernameContainer;
    private View emailContainer;
    private View genderContainer;
    private View birthContainer;
    private View locationContainer;
    private View aboutContainer;
    private ImageButton profileImageButton;

    /**
     * Created in addSubmitButton during onStart, so it is null before then; enableSubmit checks
     * for that.
     */
    ImageButton submitButton;
    /**
     * Null until the camera or crop callback stores an image. When set, it is sent with the
     * profile, and after a successful save it also triggers the reverse-geocode and share-post
     * step in ProfileSaveCallback.
     */
    Bitmap selectedBitmap;

    /**
     * Attaches an empty arguments bundle; no values are passed in.
     */
    public static EditProfileFragment newInstance() {
        EditProfileFragment profileFragment = new EditProfileFragment();
        Bundle args = new Bundle();
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public String getAnalyticsScreen() {
        return "EditProfile Screen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        profileImageView = (ImageView) view.findViewById(R.id.profileImageView);

        profileImageView.setLayerType(ImageView.LAYER_TYPE_NONE, null);

        usernameEditText = (EditText) view.findViewById(R.id.usernameEditText);
        nicknameEditText = (EditText) view.findViewById(R.id.nicknameEditText);
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        genderEditText = (EditText) view.findViewById(R.id.genderEditText);
        birthEditText = (EditText) view.findViewById(R.id.birthEditText);
        locationEditText = (EditText) view.findViewById(R.id.locationEditText);
        aboutEditText = (EditText) view.findViewById(R.id.aboutEditText);
        profileImageContainer = view.findViewById(R.id.profileImageContainer);
        usernameContainer = view.findViewById(R.id.usernameContainer);
        nicknameContainer = view.findViewById(R.id.nicknameContainer);
        emailContainer = view.findViewById(R.id.emailContainer);
        genderContainer = view.findViewById(R.id.genderContainer);
        birthContainer = view.findViewById(R.id.birthContainer);
        locationContainer = view.findViewById(R.id.locationContainer);
        aboutContainer = view.findViewById(R.id.aboutContainer);
        profileImageButton = (ImageButton) view.findViewById(R.id.profileImageButton);

        // style and click listener for profile image button
        RippleBackgroundDrawable.apply(profileImageButton, true,
                UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);

        profileImageButton.setOnClickListener(new ProfileImageClickListener(this));

        // setup nickname, email, gender and date edit text
        nicknameEditText.addTextChangedListener(new NicknameTextWatcher(this));
        nicknameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nicknameEditText.setOnEditorActionListener(new FocusNextOnEditorAction(this));
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));
        emailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailEditText.setOnEditorActionListener(new HideKeyboardOnEditorAction(this));

        // TYPE_NULL keeps the soft keyboard from typing into the gender field. Its text is set in
        // code, by populateFields or by GenderChoiceListener.
        genderEditText.setInputType(InputType.TYPE_NULL);
        genderEditText.requestFocus();

        RippleBackgroundDrawable.apply(genderEditText, false, 0, 0xffeeeeee);
        genderEditText.setOnClickListener(new GenderFieldClickListener(this));
        genderEditText.setOnFocusChangeListener(new GenderFieldFocusListener(this));

        // Same as the gender field; the text comes from populateFields or setBirthDate.
        birthEditText.setInputType(InputType.TYPE_NULL);

        RippleBackgroundDrawable.apply(birthEditText, false, 0, 0xffeeeeee);
        birthEditText.setOnClickListener(new DateFieldClickListener(this));
        birthEditText.setOnFocusChangeListener(new DateFieldFocusListener(this));

        // Fields are filled before enableSubmit. On first creation submitButton is still null
        // here, so enableSubmit has no effect until onStart has added the button.
        populateFields();
        enableSubmit();
    }

    /**
     * Pre-populate fields for existing profile information.
     */
    private void populateFields() {
        // Any failure, such as a missing cached profile, is swallowed; fields set before the
        // failure keep their values, and the rest stay as they were.
        try {
            User user = AppCache.getInstance().getCurrentProfile();
            ImageDisplayHelper.loadFadeImage(profileImageView, user.getProfileImageUrl(),
                    true, R.drawable.basic_profile_snowman_100dp);
            usernameEditText.setText(user.getUsername());
            nicknameEditText.setText(user.getNickname());
            emailEditText.setText(user.getEmail());

            // gender
            String gender = "";

            // Maps the stored gender code to its localized label; any other value, including null,
            // leaves the field empty. submitProfile maps the label back, so both sides depend on
            // the same strings.
            if ("male".equals(user.getGender())) {
                gender = getString(R.string.common_male);
            } else if ("female".equals(user.getGender())) {
                gender = getString(R.string.common_female);
            }

            genderEditText.setText(gender);

            // birth date
            SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d");

            // Formats without zero padding, e.g. 5 March 1990 becomes "1990.3.5", the same pattern
            // the date picker and submitProfile parse.
            if (user.getBirthDate() != null) {
                String dateStr = format.format(user.getBirthDate());
                birthEditText.setText(dateStr);
            } else {
                birthEditText.setText("");
            }

            // location
            locationEditText.setText(user.getLocation());

            // about me
            aboutEditText.setText(user.getAbout());
        } catch (Exception e) {
            // no op
        }
    }

    /**
     * Enable submit and update the button.
     */
    void enableSubmit() {
        if (submitButton != null) {
            // Records the previous state so the icon is refreshed only on a change from disabled
            // to enabled; a button that is already enabled is left alone.
            boolean submitEnabled = submitButton.isEnabled();
            submitButton.setEnabled(true);

            if (submitEnabled == false) {
                updateSubmitButton();
            }
        }
    }

    /**
     * Update the submit button image.
     */
    private void updateSubmitButton() {
        // Green for enabled, blue for disabled. enableSubmit calls this only after enabling the
        // button, so that call always takes the green branch.
        if (submitButton.isEnabled()) {
            submitButton.setBackgroundResource(R.drawable.ic_done_green_36dp);
        } else {
            submitButton.setBackgroundResource(R.drawable.ic_done_blue_36dp);
        }

        // Applied again after the background change, in the same order addSubmitButton uses.
        RippleBackgroundDrawable.apply(submitButton, true,
                UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The entrance animation and the submit button are set up only when isTopFragment()
        // reports true; otherwise onStart changes nothing.
        if (isTopFragment()) {
            getHostActivity().getRootView().setBackgroundColor(0xffffffff);
            getHostActivity().setTitle(getString(R.string.edit_profile_title));

            scrollView.smoothScrollBy(0, 0);

            getHostActivity().getTitleTextView().setAlpha(0);

            // Every field container starts one full screen height below its place and slides back
            // to 0.
            int height = getResources().getDisplayMetrics().heightPixels;

            profileImageContainer.setTranslationY(height);
            usernameContainer.setTranslationY(height);
            nicknameContainer.setTranslationY(height);
            emailContainer.setTranslationY(height);
            genderContainer.setTranslationY(height);
            birthContainer.setTranslationY(height);
            locationContainer.setTranslationY(height);
            aboutContainer.setTranslationY(height);

            getHostActivity().getTitleTextView().animate()
                    .alpha(1)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            // Each container starts 100 ms after the previous one. The eight containers start at
            // 0, 100, ... 700 ms and each takes 300 ms, so the last one settles about 1000 ms
            // after the animation begins.
            long startDelay = 0;

            profileImageContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            usernameContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            nicknameContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            emailContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            genderContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            birthContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            locationContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            startDelay += 100;

            aboutContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .setStartDelay(startDelay)
                    .start();

            // The submit button is recreated on each top-fragment onStart; addSubmitButton clears
            // the toolbar's right container first, so no duplicate is left.
            addSubmitButton();
        }
    }

    /**
     * Add the submit button to the right actions layout.
     */
    private void addSubmitButton() {
        try {
            LinearLayout rightActionsLayout = getHostActivity().getTopToolbarRightButtonContainer();
            // Removes whatever the previous screen put in the toolbar's right container, including
            // any earlier submit button.
            rightActionsLayout.removeAllViews();

            // A new ImageButton starts enabled, which matches the green icon set below;
            // enableSubmit will therefore not refresh the icon for it.
            submitButton = new ImageButton(getAppContext());
            // 36 dp square, converted to pixels for the layout params.
            int size = (int) UiUtils.dpToPx(36, getResources());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(size, size);
            submitButton.setLayoutParams(params);
            submitButton.setBackgroundResource(R.drawable.ic_done_green_36dp);
            RippleBackgroundDrawable.apply(submitButton, true,
                    UiUtils.dpToPx(18, getResources()), Integer.MAX_VALUE);

            rightActionsLayout.addView(submitButton);

            submitButton.setOnClickListener(new SubmitClickListener(this));
            // Starts invisible, 5 dp lower and at half scale, then grows into place over 300 ms.
            submitButton.setAlpha(0);
            submitButton.setTranslationY(UiUtils.dpToPx(5, getResources()));
            submitButton.setScaleX(0.5f);
            submitButton.setScaleY(0.5f);

            submitButton.animate()
                    .alpha(1)
                    .translationY(0)
                    .scaleY(1f)
                    .scaleX(1f)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .start();
        } catch (Exception e) {
            // Any failure is only logged and is not shown to the user.
            Logger.logError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Show a dialog to choose between camera and gallery.
     */
    void showImageSourceDialog() {
        if (isActivityReady()) {
            // Paired with setActivityReady(true) in ImageSourceDialogRunnable once the dialog is
            // shown.
            setActivityReady(false);

            // The dialog is posted 300 ms later on the main handler. While it waits, the cleared
            // flag makes repeated taps on any guarded control do nothing.
            getMainHandler().postDelayed(new ImageSourceDialogRunnable(this), 300);
        }
    }

    /**
     * Load the camera to switch to a camera fragment.
     */
    void takePhoto() {
        if (isActivityReady()) {
            // If the push succeeds the flag stays cleared here; only the failure branch below sets
            // it again.
            setActivityReady(false);

            CameraFragment cameraFragment = CameraFragment.newInstance();
            // The camera result arrives in ProfileBitmapCallback, which shows the photo and stores
            // it in selectedBitmap. Unlike a gallery image, it does not pass through the crop
            // screen.
            cameraFragment.setListener(new ProfileBitmapCallback(this));

            try {
                getHostActivity().pushFragmentWithTransition(
                        this,
                        cameraFragment, new FadeHorizontalTransition()
                );
            } catch (Exception e) {
                Logger.logError(e);
                // Undoes the setActivityReady(false) above when the camera screen cannot be
                // shown.
                setActivityReady(true);
            }
        }
    }

    /**
     * Call up the gallery picker.
     */
    void pickFromGallery() {
        try {
            // Not guarded by the activity-ready flag; it is reached from the image source dialog
            // after ImageSourceDialogRunnable has restored that flag.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 101 is what onActivityResult matches in order to route the chosen image
            // into loadProfileImage.
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 101 is handled; cancelled picks and other codes are
        // ignored. A null intent or a failed image load throws inside the try and is logged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                try {
                    loadProfileImage(data.getData());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    @Override
    public void onHidden() {
        // Navigates back once; the cleared flag stops a second onHidden or any other guarded
        // action from running in the meantime.
        if (isActivityReady()) {
            setActivityReady(false);

            try {
                getHostActivity().navigateBack();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Submit the profile updates.
     */
    void submitProfile(View v) {
        if (isActivityReady()) {
            setActivityReady(false);

            try {
                // The spinner stands in for the submit button, which is made transparent. The
                // returned wheel is handed to ProfileSaveCallback, which removes it from its
                // parent when the request finishes.
                ProgressWheel wheel = (ProgressWheel) UiUtils.addSpinner(submitButton, 0xffffffff);
                wheel.setCircleRadius((int) UiUtils.dpToPx(18, getResources()));
                submitButton.setAlpha(0);

                // Hides the keyboard for the nickname, email and location fields before the
                // request starts.
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getAppContext().getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        nicknameEditText.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(
                        emailEditText.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(
                        locationEditText.getWindowToken(), 0);

                UpdateProfileRequest profileRequest =
                        new UpdateProfileRequest(getHostActivity());

                // set the nickname
                profileRequest.nickname = nicknameEditText.getText().toString().trim();
                profileRequest.email = emailEditText.getText().toString().trim();

                // set the gender
                if (getString(R.string.common_male)
                        .equals(genderEditText.getText().toString().trim())) {
                    profileRequest.gender = "male";
                } else if (getString(R.string.common_female)
                        .equals(genderEditText.getText().toString().trim())) {
                    profileRequest.gender = "female";
                } else {
                    profileRequest.gender = "";
                }

                profileRequest.location = locationEditText.getText().toString().trim();
                profileRequest.greetings = aboutEditText.getText().toString().trim();

                // Converts the display form to the request form, e.g. "1990.3.5" becomes
                // "19900305". If the text does not parse, for instance an empty field, the error
                // is logged and birthday is not assigned, but the rest of the request is still
                // sent.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d");

                try {
                    Date date = format.parse(birthEditText.getText().toString().trim());
                    profileRequest.birthday =
                            new SimpleDateFormat("yyyyMMdd").format(date);
                } catch (ParseException e) {
                    Logger.logError(e);
                }

                // The image is attached only after the camera or crop callback has stored one.
                if (selectedBitmap != null) {
                    profileRequest.profileImage = selectedBitmap;
                }

                // The flag stays cleared while the request runs; ProfileSaveCallback.onFailure or
                // LocationSaveCallback.onFailure sets it again.
                profileRequest.execute(new ProfileSaveCallback(this, wheel));
            } catch (Exception e) {
                // A failure while building the request shows the error and restores the flag so
                // the user can submit again.
                Logger.logError(e);
                getHostActivity().showError(e);
                setActivityReady(true);
            }
        }
    }

    /**
     * Load an image referenced by a uri.
     *
     * @param uri uri location.
     */
    private void loadProfileImage(Uri uri) throws IOException {
        // Loads a scaled bitmap from the uri with UiUtils.loadScaledBitmap, using the argument
        // 640, then opens the crop screen on it; the cropped result arrives in BitmapPickCallback.
        Bitmap scaledBitmap = UiUtils.loadScaledBitmap(getAppContext(), uri, 640);
        Logger.logDebug("### bitmap : " + scaledBitmap);

        ImageCropFragment imageCropFragment = ImageCropFragment.newInstance(scaledBitmap);
        imageCropFragment.setCallback(new BitmapPickCallback(this));
        // PickResultHandler reports its transition done at once, so the crop screen is pushed
        // without an animated transition.
        getHostActivity().pushFragmentWithTransition(this, imageCropFragment, new PickResultHandler(this));
    }

    void showGenderDialog() {
        if (isActivityReady()) {
            // Paired with setActivityReady(true) in GenderDialogRunnable.
            setActivityReady(false);

            // Same delayed-post pattern as showImageSourceDialog; GenderDialogRunnable builds the
            // list, and GenderChoiceListener writes the choice back.
            getMainHandler().postDelayed(new GenderDialogRunnable(this), 300);
        }
    }

    void showDatePicker() {
        if (isActivityReady()) {
            // Paired with setActivityReady(true) in BirthDatePickerRunnable.
            setActivityReady(false);

            // BirthDatePickerRunnable opens the picker, and BirthDateSetListener passes the chosen
            // date to setBirthDate.
            getMainHandler().postDelayed(new BirthDatePickerRunnable(this), 300);
        }
    }

    public void setBirthDate(int year, int month, int day) {
        // Writes the values exactly as received, without zero padding, to match the "yyyy.M.d"
        // pattern used to parse the field; e.g. (1990, 3, 5) gives "1990.3.5".
        birthEditText.setText(String.format("%d.%d.%d", year, month, day));
        // Picking a date enables submit and, if it had been disabled, refreshes its icon.
        enableSubmit();
    }

    @Override
    public void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
    }

    /**
     * Run with transition.
     *
     * @param forward when forward the parent's transition runs, otherwise the callback is called at once.
     */
    @Override
    public void runWithTransition(boolean forward, SimpleCallback simpleCallback) {
        if (forward) {
            super.runWithTransition(forward, simpleCallback);
        } else {
            simpleCallback.onDone();
        }
    }

    // runs a lookup task for the location; does nothing without a location
    void reverseGeocode(Location location, LocationCallback2 callback) {
        if (location != null) {
            // AsyncJob.doInBackground runs ReverseGeocodeTask off the main thread, with the
            // callback handed to it.
            AsyncJob.doInBackground(new ReverseGeocodeTask(this, location, callback));
        }
    }
}
