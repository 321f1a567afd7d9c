/*
 * SurfaceView that shows a live Camera preview and can capture what it shows as a bitmap.
 * setCamera must be called to attach the camera: it turns the preview 90 degrees, registers this
 * view for surface callbacks and starts the preview. surfaceChanged rebinds and restarts the
 * preview on the held camera. surfaceDestroyed stops the preview and drops the reference without
 * releasing the camera, so releasing it stays with the caller.
 */
package com.cyberen.onefifty.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyberen.logging.Logger;

import java.io.IOException;

public class OFCameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

  private SurfaceHolder surfaceHolder;
  private Camera camera;

  public OFCameraPreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OFCameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public OFCameraPreviewView(Context context) {
    super(context);
  }

  public void setCamera(Camera camera) {
    this.camera = camera;
    this.camera.setDisplayOrientation(90);
    surfaceHolder = getHolder();
    surfaceHolder.addCallback(this);
    surfaceHolder.setKeepScreenOn(true);
    surfaceHolder.setFormat(PixelFormat.OPAQUE);
    try {
      this.camera.setPreviewDisplay(surfaceHolder);
    } catch (IOException e) {
      Logger.logError(e);
    }
    this.camera.startPreview();
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    if (this.camera != null) {
      this.camera.stopPreview();
      this.camera = null;
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    try {
      if (this.camera != null) {
        this.camera.setPreviewDisplay(surfaceHolder);
        this.camera.startPreview();
      }
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  /**
   * The bitmap matches the view size in RGB_565. The final surfaceChanged call rebinds to the
   * stored holder, so setCamera must have run first.
   */
  public Bitmap getBitmap() {
    Bitmap  bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);

    // The preview is stopped while the view draws, then the camera is put back and restarted.
    Camera previewCamera = this.camera;
    surfaceDestroyed(null);
    this.draw(canvas);
    surfaceCreated((SurfaceHolder) null);
    // surfaceDestroyed nulled the field, so the saved camera is put back before surfaceChanged,
    // which would otherwise skip the restart.
    this.camera = previewCamera;
    surfaceChanged(surfaceHolder, 0, 0, 0);

    return bitmap;
  }

}
