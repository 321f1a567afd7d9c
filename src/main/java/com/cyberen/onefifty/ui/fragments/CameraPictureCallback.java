/*
 * Turns a captured JPEG into a 640 by 640 square: it decodes the image at full size, crops a
 * centred square, rotates it (mirrored for the front camera), scales it, saves it to the gallery
 * and passes it on. If the fragment has a listener, the bitmap goes to that listener and the host
 * navigates back; otherwise the compose screen opens.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.misc.UiUtils;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraFragment fragment;

    CameraPictureCallback(final CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        try {
            Logger.logDebug("###");
            camera.stopPreview();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int cropWidth = result.getWidth();
            int cropHeight = result.getHeight();

            Matrix matrix = new Matrix();
            if (fragment.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix mirror = new Matrix();
                float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                mirror.setValues(mirrorY);
                matrix.postConcat(mirror);
                // preRotate puts the 270 degree turn before the mirror, so the image is rotated
                // first and then flipped.
                matrix.preRotate(270);
            } else {
                matrix.preRotate(90);
            }

            // The square is centred by starting at x = (width - height) / 2, so a 1920x1080 frame
            // gives x 420 and a 1080 by 1080 square.
            Bitmap croppedBmp = Bitmap.createBitmap(result, (cropWidth - cropHeight) / 2, 0, cropHeight, cropHeight, matrix, true);
            result.recycle();
            result = croppedBmp;
            result = Bitmap.createScaledBitmap(result, 640, 640, true);
            croppedBmp.recycle();
            UiUtils.saveBitmapToGallery(fragment.getAppContext(), result);

            if (fragment.listener != null) {
                fragment.listener.onBitmapReady(result);
                try {
                    fragment.getHostActivity().navigateBack();
                } catch (Exception e) {
                    Logger.logError(e);
                }
                // Returning here skips the setActivityReady(true) call below.
                return;
            }

            fragment.showComposeFragment(fragment, result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after the compose path or after any caught failure.
        fragment.setActivityReady(true);
    }

}
