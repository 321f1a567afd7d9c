/*
 * Shows a bitmap behind a panel that a circular reveal opens, with four option layouts that pop in
 * one after another and a close button. The forward run of runWithTransition hides the host
 * activity's toolbar parts and calls revealOptions, and onHidden plays the reverse through
 * hideOptions. The selection handlers share the host's activity-ready flag to ignore repeat taps,
 * and most act through a runnable posted on the main handler 300 ms later. A gallery pick returns
 * through onActivityResult under request code 1, and the image is then scaled and pushed into an
 * ImageCropFragment.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.animation.WeakAnimatorWrapper;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;

import io.codetail.animation.RevealAnimator;
import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.io.IOException;

public class OFPostTypeSelectFragment extends OFBaseFragment {

    /**
     * The bitmap is kept only in this field. onViewCreated later puts it into the background image
     * view.
     */
    public static OFPostTypeSelectFragment newInstance(Bitmap image) {
        final OFPostTypeSelectFragment f = new OFPostTypeSelectFragment();
        f.image = image;
        return f;
    }

    /**
     * Set by the forward transition; onStart reads it to hide the host toolbar parts again.
     */
    private boolean revealed;

    @Bind(R.id.backgroundImageView)
    ImageView mBackgroundImageView;

    @Bind(R.id.revealFrameLayout)
    RevealFrameLayout mRevealFrameLayout;

    @Bind(R.id.revealContentLayout)
    View mRevealContentLayout;

    @Bind(R.id.cameraLayout)
    View mCameraLayout;

    @Bind(R.id.photoLayout)
    View mPhotoLayout;

    @Bind(R.id.textLayout)
    View mTextLayout;

    @Bind(R.id.groupChatLayout)
    View mGroupChatLayout;


    @Bind(R.id.cameraImageView)
    View mCameraImageView;

    @Bind(R.id.photoImageView)
    View mPhotoImageView;

    @Bind(R.id.textImageView)
    View mTextImageView;


    @Bind(R.id.cameraButton)
    View mCameraButton;

    @Bind(R.id.photoButton)
    View mPhotoButton;

    @Bind(R.id.textButton)
    View mTextButton;

    @Bind(R.id.groupChatButton)
    View mGroupChatButton;

    @Bind(R.id.closeButton)
    View mCloseButton;


    private Bitmap image;


    @Override
    protected boolean usesStatusBarColor() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_post_type_select, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: every @Bind field stays null until this call fills it.
        ButterKnife.bind(this, view);

        mBackgroundImageView.setImageBitmap(image);

        mRevealFrameLayout.setClipOutlines(true);
        // Names mRevealContentLayout as the reveal frame's target; revealOptions and hideOptions
        // set target and centre again before they animate.
        mRevealFrameLayout.setTarget(mRevealContentLayout);

        getMainHandler().postDelayed(new NoOpRunnable(this), 300);


        // Each ripple gets 36 dp converted to pixels (72 px at density 2.0). The leading 0x80
        // alpha byte makes every colour about half opaque, and only the photo button uses a
        // different colour.
        RippleBackgroundDrawable.apply(mCameraButton, true, UiUtils.dpToPx(36,
                        OFApplication.getInstance().getResources()),
                0x80ffffff);
        RippleBackgroundDrawable.apply(mPhotoButton, true, UiUtils.dpToPx(36,
                        OFApplication.getInstance().getResources()),
                0x805782c2);
        RippleBackgroundDrawable.apply(mTextButton, true, UiUtils.dpToPx(36,
                        OFApplication.getInstance().getResources()),
                0x80ffffff);
        RippleBackgroundDrawable.apply(mGroupChatButton, true, UiUtils.dpToPx(36,
                        OFApplication.getInstance().getResources()),
                0x80ffffff);


        RippleBackgroundDrawable.apply(mCloseButton, true, UiUtils.dpToPx(36,
                        OFApplication.getInstance().getResources()),
                0x80ffffff);


        mCameraButton.setOnClickListener(new TypeFirstClickListener(this));
        mPhotoButton.setOnClickListener(new TypeSecondaryClickListener(this));
        mTextButton.setOnClickListener(new TypeReloadClickListener(this));
        mGroupChatButton.setOnClickListener(new TypeRefreshClickListener(this));
        mCloseButton.setOnClickListener(new DelayedClickListener3(this));
    }


    private void revealOptions() {

        int w = mRevealContentLayout.getWidth();
        int h = mRevealContentLayout.getHeight();
        // The diagonal is the farthest any point of the layout can be from a centre inside it, so
        // this radius covers the whole layout. For example, 1080 x 1920 gives sqrt(1166400 +
        // 3686400) = sqrt(4852800) ≈ 2202.9, truncated to 2202.
        int fullRadius = (int) Math.sqrt(w * w + h * h);

        int newCenterX = mRevealFrameLayout.getWidth() / 2;
        int newCenterY = mRevealFrameLayout.getHeight() / 2;

        float padding = UiUtils.dpToPx(28, getResources());

        // The centre sits 28 dp in from the right edge and 28 dp down from the top. At density 3.0
        // and a 1080 px width, that is (1080 - 84, 84) = (996, 84).
        int cX = (int) (mRevealFrameLayout.getWidth() - padding);
        int cY = (int) UiUtils.dpToPx(28, getResources());


        ViewAnimationUtils.createCircularReveal(mRevealContentLayout, cX, cY, 0, fullRadius);
        // The cast requires mRevealContentLayout to stay a direct child of a view implementing
        // RevealAnimator; otherwise a ClassCastException is thrown.
        final RevealAnimator parent = (RevealAnimator) mRevealContentLayout.getParent();
        parent.setTarget(mRevealContentLayout);
        parent.setCenter(cX, cY);
        final Rect rect = new Rect();
        // The hit rect holds the layout's bounds in its parent's coordinates and is handed to the
        // finish listener.
        mRevealContentLayout.getHitRect(rect);

        // ObjectAnimator sets the parent's revealRadius property by name through its setter. The
        // circle grows from 20 dp, not from 0, up to fullRadius.
        final ObjectAnimator circularRevealAnim = ObjectAnimator
                .ofFloat(parent, "revealRadius", UiUtils.dpToPx(20, getResources()),
                        fullRadius);

        circularRevealAnim.addListener(createRevealAnimator(parent, rect));

        // The option animations below use start delays of 300 ms or more, matching this 300 ms
        // duration, so they begin as the circle finishes growing.
        SupportAnimator wrapper =
                new WeakAnimatorWrapper(circularRevealAnim);
        wrapper.setInterpolator(new AccelerateDecelerateInterpolator());
        wrapper.setDuration(300);
        wrapper.start();


        // All four option layouts are first made transparent and shrunk to a tenth of their size.
        // Each then animates to full opacity and scale over 300 ms.
        mCameraLayout.setAlpha(0.0f);
        mPhotoLayout.setAlpha(0.0f);
        mTextLayout.setAlpha(0.0f);
        mGroupChatLayout.setAlpha(0.0f);

        final int size = (int) UiUtils.dpToPx(50, OFApplication.getInstance().getResources());

        mCameraLayout.setScaleX(0.1f);
        mCameraLayout.setScaleY(0.1f);

        mPhotoLayout.setScaleX(0.1f);
        mPhotoLayout.setScaleY(0.1f);

        mTextLayout.setScaleX(0.1f);
        mTextLayout.setScaleY(0.1f);


        mGroupChatLayout.setScaleX(0.1f);
        mGroupChatLayout.setScaleY(0.1f);


        // The start delays run 300, 350, 400 and 400 ms. Camera, photo and text therefore enter
        // one after another, and group chat enters together with text.
        mCameraLayout.animate()
                .alpha(1.0f)
        .translationY(0)
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setInterpolator(Interpolators.gentleDecelerate())
        .setStartDelay(300)
        .setDuration(300)
        .start();

        mPhotoLayout.animate()
                .alpha(1.0f)
        .translationY(0)
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setInterpolator(Interpolators.gentleDecelerate())
        .setStartDelay(350)
        .setDuration(300)
        .start();

        mTextLayout.animate()
                .alpha(1.0f)
        .translationY(0)
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setInterpolator(Interpolators.gentleDecelerate())
        .setStartDelay(400)
        .setDuration(300)
        .start();

        mGroupChatLayout.animate()
                .alpha(1.0f)
        .translationY(0)
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setInterpolator(Interpolators.gentleDecelerate())
        .setStartDelay(400)
        .setDuration(300)
        .start();
    }

    /**
     * Uses the same centre and radius as revealOptions. Here the circle shrinks from fullRadius to
     * 0 over 250 ms, and this is the only run that adds a RevealListener for this fragment.
     */
    private void hideOptions() {

        int w = mRevealContentLayout.getWidth();
        int h = mRevealContentLayout.getHeight();
        int fullRadius = (int) Math.sqrt(w * w + h * h);

        int newCenterX = mRevealFrameLayout.getWidth() / 2;
        int newCenterY = mRevealFrameLayout.getHeight() / 2;

        float padding = UiUtils.dpToPx(28, getResources());

        int cX = (int) (mRevealFrameLayout.getWidth() - padding);
        int cY = (int) UiUtils.dpToPx(28, getResources());

        ViewAnimationUtils.createCircularReveal(mRevealContentLayout, cX, cY, 0, fullRadius);
        final RevealAnimator parent = (RevealAnimator) mRevealContentLayout.getParent();
        parent.setTarget(mRevealContentLayout);
        parent.setCenter(cX, cY);
        final Rect rect = new Rect();
        mRevealContentLayout.getHitRect(rect);

        final ObjectAnimator circularRevealAnim = ObjectAnimator
                .ofFloat(parent, "revealRadius", fullRadius, UiUtils.dpToPx(0, getResources()));

        circularRevealAnim.addListener(createRevealAnimator(parent, rect));


        SupportAnimator wrapper =
                new WeakAnimatorWrapper(circularRevealAnim);
        wrapper.setInterpolator(new AccelerateDecelerateInterpolator());
        wrapper.setDuration(250);
        wrapper.addListener(new RevealListener(this));
        wrapper.start();
    }

    // Picks the reveal-finish listener implementation for the running API level.
    static Animator.AnimatorListener createRevealAnimator(RevealAnimator target, Rect rect) {
        // JELLY_BEAN_MR2 is API 18. From API 18 up, HideRevealAnimatorListener is used, and
        // ShowRevealAnimatorListener below it; both get the same parent and hit rect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new HideRevealAnimatorListener(target, rect);
        } else {
            return new ShowRevealAnimatorListener(target, rect);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug("#### onstart()");

        // The toolbar parts are hidden only when this fragment is on top and the forward
        // transition has run once. This keeps them gone each time the fragment starts again.
        if (isTopFragment() && revealed) {
            getHostActivity().getTopToolbar().setVisibility(View.GONE);
            getHostActivity().getTopToolbarBottomShadow().setVisibility(View.GONE);

            getHostActivity().getTopToolbarBackground().setVisibility(View.GONE);
            getHostActivity().getTopToolbarContentLayout().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.GONE);
            getHostActivity().getBackButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Any result but RESULT_OK, such as a cancel, resets navigation whatever the request code.
        if (resultCode != Activity.RESULT_OK) {

            getHostActivity().exitFullscreen();

        } else if (requestCode == 1) {
            // Request code 1 matches onPhotoSelected; any other code with RESULT_OK is ignored
            // after the superclass call.
            try {
                // getData() can return null. The resulting exception, and any IOException from
                // loading, is caught, logged and handled like a cancelled result.
                Uri imageUri = imageReturnedIntent.getData();
                Logger.logDebug("### uri : " + imageUri.getPath());
                loadPickedImage(imageUri);
            } catch (Exception e) {
                Logger.logError(e);
                getHostActivity().exitFullscreen();
            }
        }
    }

    @Override
    public void onHidden() {

        // The ready flag is cleared before the hide starts, so a second call while the hide is
        // pending does nothing.
        if (isActivityReady()) {
            try {
                setActivityReady(false);

                hideOptions();

                // RevealRunnable runs 300 ms later, after the 250 ms hide duration has passed.
                getMainHandler().postDelayed(new RevealRunnable(this), 300);

            } catch (Exception e) {
                // If the hide throws, the flag is restored so that later taps are not blocked.
                setActivityReady(true);
                Logger.logError(e);
            }
        }
    }

    final void onCloseSelected() {

        // Close, text and group chat share one pattern: clear the ready flag so repeat taps are
        // ignored, then post a runnable holding this fragment 300 ms later. None of these methods
        // sets the flag back.
        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new RetryRunnable(this), 300);
        }
    }

    final void onTextSelected() {

        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new TypeSelectRetryRunnable(this), 300);
        }
    }

    final void onPhotoSelected() {

        // The flag is cleared only around the synchronous launch of the picker. It is set back
        // even when the launch fails, because the result arrives later through onActivityResult.
        if (isActivityReady()) {

            setActivityReady(false);

            try {

                final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // onActivityResult checks this request code 1; setType limits the picker to image
                // MIME types.
                startActivityForResult(photoPickerIntent, 1);
            } catch (Exception e) {
                Logger.logError(e);
            }

            setActivityReady(true);
        }
    }

    final void onGroupChatSelected() {

        if (isActivityReady()) {
            setActivityReady(false);
            getMainHandler().postDelayed(new TypeSelectTaskRunnable(this), 300);


        }
    }

    @Override
    public void runWithTransition(boolean isReverse, final SimpleCallback callback) {

        // Only the forward direction hides the host toolbar parts and starts the reveal. The
        // revealed flag lets later onStart calls keep those parts hidden.
        if (!isReverse) {

            getHostActivity().getTopToolbar().setVisibility(View.GONE);
            getHostActivity().getTopToolbarBottomShadow().setVisibility(View.GONE);
            getHostActivity().getTopToolbarBackground().setVisibility(View.GONE);
            getHostActivity().getTopToolbarContentLayout().setVisibility(View.GONE);
            getHostActivity().getTitleTextView().setVisibility(View.GONE);
            getHostActivity().getBackButton().setVisibility(View.GONE);

            revealed = true;
            revealOptions();
        }

        // The callback fires in both directions as soon as revealOptions has started its
        // animations, without waiting for them to end.
        callback.onDone();
    }

    final void openCameraFragment() {
        CameraFragment cameraFragment = CameraFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(this, cameraFragment,
                new FadeHorizontalTransition());
    }

    /**
     * The fragment passed in is the one pushed from, not necessarily this. The new compose
     * fragment receives the bitmap.
     */
    void showComposeFragment(OFBaseFragment fragment, Bitmap bitmap) {

        OFComposeFragment ofComposeFragment = OFComposeFragment.newInstance(bitmap);
        getHostActivity().pushFragmentWithTransition(fragment, ofComposeFragment,
                new FadeHorizontalTransition());
    }

    void openComposeBlank(OFBaseFragment fragment) {

        // Same push as showComposeFragment, but the compose fragment is created without a bitmap.
        OFComposeFragment ofComposeFragment = OFComposeFragment.newInstance();
        getHostActivity().pushFragmentWithTransition(fragment, ofComposeFragment, new FadeHorizontalTransition());
    }

    private void loadPickedImage(Uri uri) throws IOException {

        // The image is loaded scaled against the screen width in pixels. An IOException propagates
        // to onActivityResult, which logs it and exits fullscreen.
        Bitmap bitmap = UiUtils.loadScaledBitmap(getAppContext(), uri,
                getResources().getDisplayMetrics().widthPixels);
        final ImageCropFragment imageCropFragment = ImageCropFragment.newInstance(bitmap);
        // The crop fragment gets a BitmapCallback holding this fragment. The push uses
        // ComposeHandler in place of the FadeHorizontalTransition used by the other pushes.
        imageCropFragment.setCallback(new BitmapCallback(this));
        getHostActivity().pushFragmentWithTransition(this, imageCropFragment,
                new ComposeHandler(this));
    }


}
