/*
 * Runs a full-screen photo screen on the android.hardware.Camera API. It opens the camera, sizes
 * and centres the preview, and drives tap-to-focus, flash, grid and front/back switching. A
 * captured or gallery-picked image is passed on to the next screen. onStart prepares the host
 * toolbar and schedules a background job, and onStop releases the camera through stopPreview.
 * startPreview opens a camera only when none is held, so a new facing takes effect only after
 * stopPreview has released the old one. Most action methods check and clear the host's ready flag
 * before acting, so taps that arrive while one action is pending are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFCameraPreviewView;
import com.cyberen.onefifty.ui.widget.OFFocusView;
import com.cyberen.onefifty.ui.widget.OFGridOverlayView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends OFBaseFragment {
    ImageButton gridButton;
    ImageButton flashButton;
    OFGridOverlayView gridOverlay;
    /**
     * The open camera, or null when none is held. startPreview fills it when it is null, and
     * stopPreview releases it and sets it back to null.
     */
    Camera camera;
    FrameLayout previewContainer;
    /**
     * Created once in onCreateView but added to previewContainer only by startPreview, which
     * removes it and adds it again each time.
     */
    OFCameraPreviewView cameraPreview;
    private ImageButton textButton;
    private ImageButton libraryButton;
    private ImageButton shutterButton;
    private ImageButton frontBackButton;
    /**
     * 0 selects the back camera and any other value the front. switchCamera flips it between 0 and
     * 1. focusAtPoint and startAutoFocus do nothing for the front camera.
     */
    int cameraFacing;
    /**
     * Cycled by toggleFlash through 0, 1 and 2. applyFlashMode maps 0 to off, 1 to torch and
     * anything else to auto.
     */
    int flashMode;
    OFFocusView focusView;
    /**
     * If this is non-null when onCreateView runs, the library and text buttons are hidden.
     * setListener must therefore be called before the view is created for that check to see it.
     */
    BitmapCallback2 listener;
    private ImageView loadingImageView;
    /**
     * Set true at the end of a startPreview that has a camera, and cleared at the start of
     * stopPreview. takePicture refuses to capture while it is false.
     */
    private boolean previewReady;

    public static CameraFragment newInstance() {
        CameraFragment fragment = new CameraFragment();

        return fragment;
    }

    @Override
    public String getAnalyticsScreen() {
        return "Camera Screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_camera, container, false);

        gridButton = (ImageButton) view.findViewById(R.id.gridButton);
        RippleBackgroundDrawable.apply(gridButton, true, UiUtils.dpToPx(24, getResources()), Integer.MAX_VALUE);
        gridButton.setOnClickListener(new ViewClickListener(this));

        frontBackButton = (ImageButton) view.findViewById(R.id.frontBackButton);
        RippleBackgroundDrawable.apply(frontBackButton, true, UiUtils.dpToPx(24, getResources()),
                Integer.MAX_VALUE);
        frontBackButton.setOnClickListener(new UpClickListener(this));

        flashButton = (ImageButton) view.findViewById(R.id.flashButton);
        RippleBackgroundDrawable.apply(flashButton, true,
                UiUtils.dpToPx(24, getResources()), Integer.MAX_VALUE);
        flashButton.setOnClickListener(new FragmentClickListener(this));

        libraryButton = (ImageButton) view.findViewById(R.id.libraryButton);
        RippleBackgroundDrawable.apply(libraryButton, true,
                UiUtils.dpToPx(30, getResources()), Integer.MAX_VALUE);
        libraryButton.setOnClickListener(new FragmentSecondClickListener(this));

        shutterButton = (ImageButton) view.findViewById(R.id.shutterButton);
        RippleBackgroundDrawable.apply(shutterButton, true,
                UiUtils.dpToPx(40, getResources()), Integer.MAX_VALUE);
        shutterButton.setOnClickListener(new RetryClickListener2(this));

        textButton = (ImageButton) view.findViewById(R.id.textButton);
        RippleBackgroundDrawable.apply(textButton, true, UiUtils.dpToPx(30, getResources()),
                Integer.MAX_VALUE);
        textButton.setOnClickListener(new ConfirmClickListener(this));

        gridOverlay = (OFGridOverlayView) view.findViewById(R.id.gridOverlayView);
        gridOverlay.setVisibility(View.GONE);
        gridOverlay.setClickable(false);


        previewContainer = (FrameLayout) view.findViewById(R.id.cameraPreviewViewContainer);
        // The preview is only constructed here and is not added to the layout. startPreview
        // inserts it with a size derived from the camera's preview size.
        cameraPreview = new OFCameraPreviewView(getAppContext());

        if (listener != null) {
            libraryButton.setVisibility(View.GONE);
            textButton.setVisibility(View.GONE);
        }

        focusView = (OFFocusView) view.findViewById(R.id.focusView);
        focusView.setVisibility(View.GONE);

        // setBackgroundResource replaces the button's background, so the ripple is applied again
        // afterwards. The off icon matches the initial flashMode of 0.
        flashButton.setBackgroundResource(R.drawable.ic_flash_off_48dp);
        RippleBackgroundDrawable.apply(flashButton, true, UiUtils.dpToPx(24, getResources()),
                Integer.MAX_VALUE);

        loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);

        // Spins the loading image about its own centre once per second, repeating indefinitely.
        RotateAnimation r = new RotateAnimation(0f, 358f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r.setRepeatCount(Animation.INFINITE);
        r.setDuration(1000);
        loadingImageView.startAnimation(r);

        // These two buttons are hidden here whatever listener holds.
        libraryButton.setVisibility(View.GONE);
        textButton.setVisibility(View.GONE);

        // The touch listener sits on the preview view itself, so it gets touches only after
        // startPreview has added that view to the container.
        cameraPreview.setOnTouchListener(new DragTouchListener2(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Setup runs only when this fragment is on top of the host's stack. Any exception from
            // it is logged, not rethrown.
            if (isTopFragment()) {
                getHostActivity().getTitleTextView().setAlpha(0f);
                getHostActivity().getTopToolbarBackground().setBackgroundColor(getResources().getColor(R.color.camera_toolbar_background));
                getHostActivity().setTitle(null);
                getHostActivity().enterFullscreen();
                AsyncJob.doInBackground(new DelayedCaptureCallback(this));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Releasing the camera on stop lets it be reopened later only through startPreview,
            // because camera is null afterwards.
            stopPreview();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChanged(final boolean isVisible) {
        super.onFocusChanged(isVisible);

        // On losing focus, the toolbar is moved up by one toolbar height and slides back to 0 over
        // 300ms, while its content is made transparent. runWithTransition fades that content back
        // in.
        if (!isVisible) {
            getHostActivity().getTopToolbar().setTranslationY(-getResources().getDimensionPixelSize(R.dimen.toolbar_height));
            getHostActivity().getTopToolbar().animate().translationY(0)
                    .setDuration(300)
                    .setInterpolator(Interpolators.decelerate())
                    .start();
            getHostActivity().getTopToolbarContentLayout().setAlpha(0f);
        }
    }

    @Override
    public void runWithTransition(boolean forward, SimpleCallback callback) {
        getHostActivity().getTopToolbarContentLayout().animate().alpha(1f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        // The callback runs at once; it does not wait for the 300ms fade to finish.
        callback.onDone();
    }

    public void setListener(BitmapCallback2 listener) {
        this.listener = listener;
    }

    /**
     * Two passes, both ignoring sizes under 640 on either side. The first pass keeps only sizes
     * whose width/height is within 0.05 of the target ratio: 0.75 when isPreview, else
     * width/height. The size whose height is closest to the requested height wins, and ties keep
     * the earlier entry. If nothing passes, the second pass drops the ratio test. Returns null for
     * a null list or no size of at least 640. Example: 1440x1080 gives target 1.333, 1920x1080 is
     * skipped (1.778), and 1440x1080 (difference 0) beats 1280x960 (120).
     */
    private Camera.Size chooseBestSize(List<Camera.Size> sizeList, int width, int height, boolean isPreview) {
        Camera.Size target = null;
        double targetRatio = isPreview ? 3 / 4.0 : width / (double) height;
        double minDiff = Double.MAX_VALUE;

        if (sizeList != null) {
            for (Camera.Size size : sizeList) {
                if (size.width < 640 || size.height < 640) {
                    continue;
                }

                double ratio = size.width / (double) size.height;
                if (Math.abs(ratio - targetRatio) > 0.05) {
                    continue;
                }

                if (Math.abs(size.height - height) < minDiff) {
                    target = size;
                    minDiff = Math.abs(size.height - height);
                }
            }

            if (target == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizeList) {
                    if (size.width < 640 || size.height < 640) {
                        continue;
                    }

                    if (Math.abs(size.height - height) < minDiff) {
                        target = size;
                        minDiff = Math.abs(size.height - height);
                    }
                }
            }
        }

        return target;
    }

    /**
     * Follows the same two passes as chooseBestSize. openCamera calls it with isPreview false and
     * the chosen preview width and height, so the picture size takes the preview's aspect ratio
     * where one is available.
     */
    private Camera.Size chooseBestSizeFallback(List<Camera.Size> sizeList, int width, int height, boolean isPreview) {
        Camera.Size target = null;
        double targetRatio = isPreview ? 3 / 4.0 : width / (double) height;
        double minDiff = Double.MAX_VALUE;

        if (sizeList != null) {
            for (Camera.Size size : sizeList) {
                if (size.width < 640 || size.height < 640) {
                    continue;
                }

                double ratio = size.width / (double) size.height;
                if (Math.abs(ratio - targetRatio) > 0.05) {
                    continue;
                }

                if (Math.abs(size.height - height) < minDiff) {
                    target = size;
                    minDiff = Math.abs(size.height - height);
                }
            }

            if (target == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizeList) {
                    if (size.width < 640 || size.height < 640) {
                        continue;
                    }

                    if (Math.abs(size.height - height) < minDiff) {
                        target = size;
                        minDiff = Math.abs(size.height - height);
                    }
                }
            }
        }

        return target;
    }

    /**
     * Returns the camera's supported picture sizes. filterPictureSizes has already removed entries
     * from that same list.
     */
    public List<Camera.Size> getPictureSizes(Camera camera) {
        List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();
        filterPictureSizes(camera, pictureSizes);
        return pictureSizes;
    }

    // Removes picture sizes whose aspect ratio matches none of the preview sizes.
    private void filterPictureSizes(Camera camera, List<Camera.Size> pictureSizes) {
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        // Walking backward lets remove(i) drop an entry without shifting any index still to be
        // visited.
        for (int i = pictureSizes.size() - 1; i >= 0; --i) {
            Camera.Size size = pictureSizes.get(i);
            double ratio = size.width / (double) size.height;
            boolean match = false;

            for (int j = previewSizes.size() - 1; j >= 0; --j) {
                Camera.Size pSize = previewSizes.get(j);
                double eRatio = pSize.width / (double) pSize.height;
                // Example: 4000x3000 (1.333) is kept when 1440x1080 (1.333) is a preview size.
                // 4000x2250 (1.778) is removed when no preview ratio lies strictly within 0.05 of
                // it.
                if (Math.abs(ratio - eRatio) < 0.05) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                pictureSizes.remove(i);
            }
        }
    }

    private void applyFlashMode() {
        if (camera != null) {
            String mode = Camera.Parameters.FLASH_MODE_AUTO;

            if (flashMode == 0) {
                mode = Camera.Parameters.FLASH_MODE_OFF;
            } else if (flashMode == 1) {
                mode = Camera.Parameters.FLASH_MODE_TORCH;
            }

            try {
                Camera.Parameters parameters = camera.getParameters();
                // On a camera without flash, getSupportedFlashModes returns null, so contains
                // throws and the catch logs it. An unsupported mode is skipped and the previous
                // setting stays.
                List<String> modes = camera.getParameters().getSupportedFlashModes();

                if (modes.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private Camera openCamera() {
        Camera cameraHolder = null;
        try {
            cameraHolder = Camera.open(cameraFacing == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);

            Camera.Parameters parameters = cameraHolder.getParameters();
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);

            // Looks for a preview near 1080 tall. The back camera gets the fixed 0.75 target
            // ratio, and the front camera gets 1.0 from 1080/1080.
            Camera.Size size = chooseBestSize(parameters.getSupportedPreviewSizes(), 1080, 1080, cameraFacing == 0);
            parameters.setPreviewSize(size.width, size.height);
            Logger.logDebug("### preview size : " + size.width + ", " + size.height);

            // The picture size is matched to the chosen preview's ratio and closest to its height.
            size = chooseBestSizeFallback(getPictureSizes(cameraHolder), size.width, size.height, false);
            Logger.logDebug("#### size : " + size.width + ", " + size.height);

            parameters.setPictureSize(size.width, size.height);
            // The parameters are written only here, at the end. If any earlier step throws, for
            // example on a null size, the catch logs it and the opened camera is still returned
            // with none of these settings applied.
            cameraHolder.setParameters(parameters);
        } catch (Exception e) {
            Logger.logError(e);
        }

        // Null when Camera.open itself fails. startPreview checks for that before using it.
        return cameraHolder;
    }

    private void startAutoFocus(Camera.AutoFocusCallback callback) {
        // Only the back camera shows the ring and autofocuses. Any running ring animation is
        // cancelled first, so each call restarts the 1.3-to-0.7 shrink over 500ms.
        if (cameraFacing == 0) {
            focusView.setColor(Color.WHITE);
            focusView.setVisibility(View.VISIBLE);
            focusView.bringToFront();
            focusView.setScaleX(1.3f);
            focusView.setScaleY(1.3f);
            focusView.setAlpha(1f);
            focusView.animate().cancel();
            focusView.animate()
                    .scaleX(0.7f)
                    .scaleY(0.7f)
                    .setStartDelay(0L)
                    .setDuration(500L)
                    .setInterpolator(Interpolators.decelerate())
                    .start();

            try {
                camera.autoFocus(new FocusCallbackWrapper(this, callback));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    final void startPreview() {
        // Reuses a camera that is already held, so a repeated call does not open a second one.
        if (camera == null) {
            camera = openCamera();
        }

        // applyFlashMode does nothing if opening the camera failed and camera is still null.
        applyFlashMode();

        if (camera != null) {
            // Removing first keeps the view from being added twice; addView throws if the child
            // already has a parent.
            previewContainer.removeView(cameraPreview);
            cameraPreview.setCamera(camera);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // Height is screen width times preview width over preview height, so the landscape
            // preview ratio fills a portrait-width view. Multiplying before dividing avoids
            // integer truncation. Example: 1080 wide with a 1440x1080 preview gives 1080*1440/1080
            // = 1440.
            lp.height = lp.width *
                    camera.getParameters().getPreviewSize().width /
                    camera.getParameters().getPreviewSize().height;
            lp.gravity = Gravity.CENTER;
            previewContainer.addView(cameraPreview, lp);

            // The 80dp ring is centred horizontally, and its top margin uses the same value,
            // centring it in a square as wide as the screen. With a 1080px screen and 80dp equal
            // to 240px, both margins are 540 - 120 = 420.
            focusView.bringToFront();
            ((ViewGroup.MarginLayoutParams) focusView.getLayoutParams()).leftMargin = (int)(getResources().getDisplayMetrics().widthPixels / 2 - UiUtils.dpToPx(80, getResources()) / 2f);
            ((ViewGroup.MarginLayoutParams) focusView.getLayoutParams()).topMargin = (int)(getResources().getDisplayMetrics().widthPixels / 2 - UiUtils.dpToPx(80, getResources()) / 2f);
            focusView.requestLayout();
            // Requests an initial 100px focus area at the preview's centre, measured against the
            // preview view's current width and height.
            focusAtPoint(camera, cameraPreview.getWidth() / 2, cameraPreview.getHeight() / 2, 100, new Point(cameraPreview.getWidth(), cameraPreview.getHeight()));

            // Set last, so takePicture stays refused until the preview is attached and the initial
            // focus request has been made.
            previewReady = true;
        }
    }

    final void stopPreview() {
        // Cleared first, so takePicture is refused once the camera starts being released.
        previewReady = false;
        if (cameraPreview != null) {
            cameraPreview.getHolder().removeCallback(cameraPreview);
            previewContainer.removeView(cameraPreview);
        }

        if (camera != null) {
            camera.stopPreview();
            // After release the camera is returned to the system. Nulling the field makes the next
            // startPreview open one again, using the current cameraFacing.
            camera.release();
            camera = null;
        }
    }

    // Maps the view point to the camera's -1000..1000 area coordinates.
    final void focusAtPoint(Camera cam, int x, int y, int size, Point displaySize) {
        // Applies only on API 14 or newer and not for the front camera. A negative x or y sends
        // null instead of an area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && cameraFacing != 1) {
            if (x >= 0 && y >= 0) {
                Logger.logDebug("### " + size + ", " + x + ", " + y + ", " + displaySize.x + ", " + displaySize.y);

                // The area is a size-by-size square centred on (x, y), before conversion.
                int halfSize    = size / 2;
                int left        = x - halfSize;
                int top         = y - halfSize;

                Logger.logDebug("### in value : " + ((x / (float) displaySize.x) * 2000f - 1000f) + ", " + ((y / (float) displaySize.y) * 2000f - 1000f));

                // Example: display 1080x1440, x=540, y=720, size=100 gives nx=-92, ny=-69, nw=92,
                // nh=69. Each clamp covers only the side that value can cross.
                int nx = (int)(left / (float) displaySize.x * 2000f - 1000f);
                int ny = (int)(top / (float) displaySize.y * 2000f - 1000f);
                int nw = (int)((x + halfSize) / (float) displaySize.x * 2000f - 1000f);
                int nh = (int)((y + halfSize) / (float) displaySize.y * 2000f - 1000f);

                if (ny < -1000) {
                    ny = -1000;
                }

                if (nx < -1000) {
                    nx = -1000;
                }

                if (nw > 1000) {
                    nw = 1000;
                }

                if (nh > 1000) {
                    nh = 1000;
                }

                Logger.logDebug("### rect : " + nx + ", " + ny + ", " + nw + ", " + nh);
                Rect targetRect = new Rect(nx, ny, nw, nh);

                final ArrayList<Camera.Area> focusList = new ArrayList<>();
                // 1000 is the highest weight Camera.Area accepts.
                focusList.add(new Camera.Area(targetRect, 1000));

                applyFocusAreas(cam, focusList);
            } else {
                applyFocusAreas(cam, null);
            }
        }
    }

    private void applyFocusAreas(Camera cam, List<Camera.Area> focusAreas) {
        try {
            Camera.Parameters cameraParams = cam.getParameters();
            int maxFocusAreas = cameraParams.getMaxNumFocusAreas();
            int maxMeteringAreas = cameraParams.getMaxNumMeteringAreas();

            String focusMode = "";
            List<String> supportedFocusMode = this.camera.getParameters().getSupportedFocusModes();
            // Continuous-picture focus is preferred, then auto. If neither is supported, the early
            // return skips both setParameters and startAutoFocus.
            if (supportedFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (supportedFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else {
                return;
            }

            cameraParams.setFocusMode(focusMode);

            // Areas are set only when the camera supports at least one. The same list serves focus
            // and metering, and null lets the camera choose its own areas.
            if (maxFocusAreas > 0) {
                cameraParams.setFocusAreas(focusAreas);
            }

            if (maxMeteringAreas > 0) {
                cameraParams.setMeteringAreas(focusAreas);
            }

            cam.setParameters(cameraParams);
        } catch (Throwable e) {
            Logger.logError(e);
        }

        // Reached after success or after a logged failure, so autofocus is still tried when
        // setParameters throws.
        startAutoFocus(null);
    }

    @Override
    public void onHidden() {
        // Navigates back only when ready, clearing the flag first so a second call does nothing.
        if (isActivityReady()) {
            try {
                setActivityReady(false);
                getHostActivity().navigateBack();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    final void onLibraryClick() {
        if (isActivityReady()) {
            setActivityReady(false);

            try {
                // Opens the compose screen with no image. The ready flag is not restored here.
                showComposeWithoutImage(this);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    final void takePicture() {
        // Capture needs the ready flag, an open camera and a finished startPreview.
        if (isActivityReady() && camera != null && previewReady) {
            setActivityReady(false);

            try {
                camera.takePicture(new NoOpShutterCallback(this), null, new CameraPictureCallback(this));
            } catch (Exception e) {
                Logger.logError(e);
                // The flag is restored only when starting the capture throws. After a successful
                // start it stays false here.
                setActivityReady(true);
            }
        }
    }

    final void pickFromGallery() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            // Request code 1 is the only code onActivityResult acts on.
            startActivityForResult(i, 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed pick puts the screen back into fullscreen.
            getHostActivity().enterFullscreen();
        } else {
            if (requestCode == 1) {
                try {
                    // A null Intent or URI throws here, and the exception is only logged.
                    Uri uri = data.getData();
                    Logger.logDebug("### uri : " + uri.getPath());
                    loadFromUri(uri);
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    final void toggleFlash() {
        // This clears the ready flag without first checking it.
        setActivityReady(false);
        flashMode++;

        // Cycles 0, 1, 2, 0. Example: from 2 the increment gives 3, and 3 % 3 = 0.
        if (flashMode > 2) {
            flashMode = flashMode % 3;
        }

        applyFlashMode();
        getMainHandler().postDelayed(new FlashModeRunnable(this), 300);
    }

    final void switchCamera() {
        if (isActivityReady()) {
            setActivityReady(false);
            cameraFacing = cameraFacing == 0 ? 1 : 0;
            getMainHandler().postDelayed(new ShowLoginRunnable(this), 300);
            // Below 90 degrees the button turns to 180, otherwise back to 0, so each switch
            // reverses the previous turn.
            float nextRotation = frontBackButton.getRotation() < 90f ? 180f : 0f;
            frontBackButton.animate().rotation(nextRotation).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
        }
    }

    final void toggleGrid() {
        if (isActivityReady()) {
            setActivityReady(false);

            // Any state other than VISIBLE counts as hidden, so the first toggle shows the grid.
            if (gridOverlay.getVisibility() != View.VISIBLE) {
                gridOverlay.setVisibility(View.VISIBLE);
            } else {
                gridOverlay.setVisibility(View.GONE);
            }

            getMainHandler().postDelayed(new GridToggleRunnable(this), 300);
        }
    }

    void showComposeFragment(OFBaseFragment self, Bitmap bitmap) {
        getHostActivity().exitFullscreen();
        OFComposeFragment fragment = OFComposeFragment.newInstance(bitmap);
        // After leaving fullscreen, the push is posted to the main handler instead of running
        // inline.
        getMainHandler().post(new PostRunnable(this, self, fragment));
    }

    private void showComposeWithoutImage(OFBaseFragment self) {
        getHostActivity().exitFullscreen();
        OFComposeFragment fragment = OFComposeFragment.newInstance((Bitmap) null);
        // Unlike showComposeFragment, this pushes directly with a FadeHorizontalTransition.
        getHostActivity().pushFragmentWithTransition(self, fragment, new FadeHorizontalTransition());
    }

    private void loadFromUri(Uri uri) throws IOException {
        // The picked image is loaded scaled against the screen width and shown on a crop screen
        // whose result goes to CropCallbackBridge. An IOException propagates to onActivityResult,
        // which logs it.
        Bitmap bitmap = UiUtils.loadScaledBitmap(getAppContext(), uri, getResources().getDisplayMetrics().widthPixels);
        ImageCropFragment fragment = ImageCropFragment.newInstance(bitmap);
        fragment.setCallback(new CropCallbackBridge(this));
        getHostActivity().pushFragmentWithTransition(this, fragment, new ConfirmDialogListener(this));
    }
}
