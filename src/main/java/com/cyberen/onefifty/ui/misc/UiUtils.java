/*
 * Shared static helpers for the UI layer: overlaying a progress spinner on a view, finding
 * fragments by tag, converting dp to pixels, and recoloring view backgrounds. They also load,
 * rotate, scale, encode and save bitmaps, and turn ages, distances, counts and times into short
 * display strings. The bitmap helpers chain together in loadScaledBitmap, which reads the bounds,
 * orientation and a sample size before it decodes, rotates and scales. The methods keep no state
 * of their own; the dpToPx overload without Resources and formatRelativeTime read resources
 * through the application singleton.
 */
package com.cyberen.onefifty.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class UiUtils {

  /**
   * Places a spinning ProgressWheel over view by adding it as the last child of view's parent, so
   * the parent must be a ViewGroup; the bar is 2dp wide with a 12dp radius. The returned spinner
   * stays attached, so the caller removes it when loading ends.
   */
  public static View addSpinner(View view, int color) {
    ProgressWheel progressView = new ProgressWheel(view.getContext());
    progressView.setBarColor(color);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    progressView.setLayoutParams(layoutParams);
    progressView.setBarWidth((int) UiUtils.dpToPx(2, view.getResources()));
    progressView.setCircleRadius((int) UiUtils.dpToPx(12, view.getResources()));
    progressView.setSpinSpeed(1.4f);
    ViewGroup parent = (ViewGroup) view.getParent();
    parent.addView(progressView, parent.getChildCount(), layoutParams);
    progressView.bringToFront();
    progressView.setVisibility(View.VISIBLE);
    progressView.spin();
    return progressView;
  }

  /**
   * Scans the manager's fragments in order and returns the first whose tag equals tag; a null tag,
   * or no match, gives null.
   */
  public static Fragment findFragmentByTag(FragmentManager fm, String tag) {
    Fragment toReturn = null;
    if (tag != null) {
      for (Fragment fragment : fm.getFragments()) {
        if (tag.equals(fragment.getTag())) {
          toReturn = fragment;
          break;
        }
      }
    }
    return toReturn;
  }

  /**
   * Converts density-independent pixels to pixels with the given display metrics, e.g. 12dp at
   * density 3.0 gives 36.0.
   */
  public static float dpToPx(int dp, Resources r) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
  }

  /**
   * Same conversion using the application singleton's resources, for callers without a Resources
   * at hand.
   */
  public static float dpToPx(int dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, OFApplication.getInstance().getResources().getDisplayMetrics());
  }

  /**
   * Recolors the background only when it is a GradientDrawable or a RippleBackgroundDrawable
   * wrapping one; any other background is left as it is.
   */
  public static void tintBackground(View view, int color) {
    Logger.logDebug("drawable : " + view.getBackground());
    if (view.getBackground() instanceof GradientDrawable) {
      // Copies through the constant state and mutates, so the new color does not spill into other
      // views built from the same drawable resource.
      Drawable drawable = view.getBackground().getConstantState().newDrawable().mutate();
      ((GradientDrawable) drawable).setColor(color);
      setBackgroundCompat(view, drawable);
    } else if (view.getBackground() instanceof RippleBackgroundDrawable) {
      RippleBackgroundDrawable drawable = (RippleBackgroundDrawable) view.getBackground();
      if (drawable.getContent() instanceof GradientDrawable) {
        Logger.logDebug("drawable : " + drawable.getContent());
        ((GradientDrawable) drawable.getContent()).setColor(color);
        drawable.invalidateSelf();
      }
    }
  }

  public static void setBackgroundCompat(View view, Drawable d) {
    // JELLY_BEAN is API 16, so API 16 and lower take the setBackgroundDrawable path.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(d);
    } else {
      view.setBackgroundDrawable(d);
    }
  }

  /**
   * Decodes the image so its width equals size. A bounds-only pass picks a power-of-two sample
   * size, and a second pass decodes in RGB_565. The bitmap is then rotated by the stored
   * orientation and scaled. Each intermediate bitmap is recycled once a new one replaces it, and
   * the caller owns the result. Failures to open a stream surface as IOException.
   */
  public static Bitmap loadScaledBitmap(Context context, Uri imageUri, int size) throws IOException {
    InputStream is = context.getContentResolver().openInputStream(imageUri);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(is, null, options);
    // The bounds pass consumes this stream, so a fresh one is opened for the real decode.
    is.close();
    int exifOrientation = UiUtils.readExifOrientation(context, imageUri);
    int inSampleSize = UiUtils.calculateInSampleSize(options, size, size);
    options = new BitmapFactory.Options();
    options.inSampleSize = inSampleSize;
    options.inDither = true;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inJustDecodeBounds = false;
    is = context.getContentResolver().openInputStream(imageUri);
    Bitmap sampledBitmap = BitmapFactory.decodeStream(is, null, options);
    is.close();

    // readExifOrientation gives -1 when the query does not return exactly one row, so only a
    // positive angle leads to rotation.
    if (exifOrientation > 0) {
      Matrix m = new Matrix();
      m.postRotate(exifOrientation);
      Bitmap rotatedBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), m, true);
      // createBitmap may hand back the same bitmap, which must not be recycled while it is still
      // in use.
      if (rotatedBitmap != sampledBitmap) {
        sampledBitmap.recycle();
      }
      sampledBitmap = rotatedBitmap;
    }

    Bitmap scaledBitmap = scaleBitmap(sampledBitmap, size);
    if (scaledBitmap != sampledBitmap) {
      sampledBitmap.recycle();
    }
    return scaledBitmap;
  }

  /**
   * Width becomes size and height keeps the aspect ratio through integer division, e.g. 3000x4000
   * at size 1080 gives 1080x1440.
   */
  public static Bitmap scaleBitmap(Bitmap sampledBitmap, int size) {
    return Bitmap.createScaledBitmap(sampledBitmap,
      size,
      (sampledBitmap.getHeight() * size) / sampledBitmap.getWidth(),
      true
    );
  }

  /**
   * Encodes at JPEG quality 100, entirely in memory.
   */
  public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    return stream.toByteArray();
  }

  public static Bitmap bytesToBitmap(byte[] byteArray) {
    return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
  }

  /**
   * Example: bounds 4000x3000 with 1080x1080 requested give halves 2000 and 1500. Both exceed 1080
   * at size 1, so the size doubles to 2. Then 1500/2 is 750, the test fails, and 2 is returned,
   * decoding at 2000x1500. An image already within the request returns 1.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int inSampleSize = 1;
    if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
      final int halfHeight = options.outHeight / 2;
      final int halfWidth = options.outWidth / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) > reqHeight
        && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  /**
   * Writes the bitmap as a quality-100 JPEG, named from the current time, into the Pictures/150
   * folder of external storage. It then asks the media scanner to index the file so it appears in
   * galleries. Two saves within the same second share a name, and the later one overwrites the
   * earlier. Any exception is logged and swallowed, so callers get no signal of failure.
   */
  public static void saveBitmapToGallery(Context appContext, Bitmap image) {
    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
    String picName = "Picture_" + formatter.format(new Date()) + ".jpg";
    String myDir = root + "/Pictures/150/";
    try {
      File dir = new File(myDir);
      if (!dir.isDirectory()) {
        dir.mkdirs();
      }
      String fname = myDir + picName;
      FileOutputStream out = new FileOutputStream(fname);
      image.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.close();
      if (Build.VERSION.SDK_INT >= 19) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fname);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        appContext.sendBroadcast(mediaScanIntent);
      } else {
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fname)));
      }

    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  /**
   * Reads the MediaStore orientation column for uri, which holds the rotation in degrees; any
   * result other than exactly one row gives -1.
   */
  public static int readExifOrientation(Context appContext, Uri uri) {
    Cursor cursor = appContext.getContentResolver().query(uri, new String[]{
            ImageColumns.ORIENTATION
        },
      null, null, null);
    int orientation = 0;
    if (cursor.getCount() != 1) {
      orientation = -1;
    } else {
      cursor.moveToFirst();
      orientation = cursor.getInt(0);
    }
    cursor.close();
    return orientation;
  }

  /**
   * Counts whole years since the birth date: the year difference, lowered by one while this year's
   * birthday is still ahead. E.g. if today's month equals the birth month and the birth day is 10
   * days later, dayDiff is -10 and one year is taken off. A null user, no birth date or an age
   * below 1 yields an empty string.
   */
  public static String formatAge(User user) {
    String toReturn = "";
    if (user != null && user.getBirthDate() != null) {
      GregorianCalendar now = new GregorianCalendar();
      int year = now.get(Calendar.YEAR);
      int month = now.get(Calendar.MONTH);
      int day = now.get(Calendar.DAY_OF_MONTH);
      GregorianCalendar dob = new GregorianCalendar();
      dob.setTime(user.getBirthDate());
      int age = year - dob.get(Calendar.YEAR);
      int monDiff = month - dob.get(Calendar.MONTH);
      int dayDiff = day - dob.get(Calendar.DAY_OF_MONTH);
      if (monDiff < 0) {
        age = age - 1;
      } else if (monDiff == 0 && dayDiff < 0) {
        age = age - 1;
      }
      toReturn = age < 1 ? "" : String.valueOf(age);
    }
    return toReturn;
  }

  /**
   * Three ranges: above 9999 shows whole thousands, 12500 giving "12K+ Km"; below 10 shows one
   * decimal in the default locale, 3.46 giving "3.5Km"; otherwise the value is truncated, 250.9
   * giving "250Km".
   */
  public static String formatDistance(double distance) {
    String toReturn = "";
    if (distance > 9999) {
      toReturn = (int) (distance / 1000) + "K+ Km";
    } else if (distance < 10) {
      toReturn = String.format("%.1fKm", distance);
    } else {
      toReturn = (int) distance + "Km";
    }
    return toReturn;
  }

  /**
   * Above 999 shows whole thousands with K+, 1500 giving "1K+"; 999 or less prints the number
   * itself.
   */
  public static String formatCount(Long count) {
    String toReturn = null;
    if (count > 999) {
      toReturn = count / 1000 + "K+";
    } else {
      toReturn = "" + count;
    }
    return toReturn;
  }

  /**
   * Maps the time since date to one unit with a localized suffix. Seconds are floored but never go
   * below 1, which also covers dates in the future. Minutes are floored. Hours, days and weeks are
   * floored and then raised by one, so 90 minutes shows 2 hours, 36 hours shows 2 days and 10 days
   * shows 2 weeks. A null date gives an empty string.
   */
  public static String formatRelativeTime(Date date) {
    String toReturn = "";
    if (date == null) {
      toReturn = "";
    } else {
      Resources res = OFApplication.getInstance().getResources();
      long diff = new Date().getTime() - date.getTime();
      if (diff / 1000 < 60) {
        long diffSec = diff / 1000;
        if (diffSec < 1) {
          diffSec = 1;
        }
        toReturn = diffSec + res.getString(R.string.common_pretty_second);
      } else if (diff / 1000 < (60 * 60)) {
        toReturn = (diff / 1000 / 60) + res.getString(R.string.common_pretty_min);
      } else if (diff / 1000 < (60 * 60 * 24)) {
        long hours = (long) (diff / 1000 / 60 / 60) + 1;
        long minutes = (long) ((diff % (1000l * 60 * 60)) / 1000 / 60);
        toReturn = (1 + (diff / 1000 / 60 / 60)) + res.getString(R.string.common_pretty_hour);
      } else if (diff / 1000 < (60 * 60 * 24 * 7)) {
        long days = (diff / 1000 / 60 / 60 / 24) + 1;
        if (days > 1) {
          toReturn = days + res.getString(R.string.common_pretty_day);
        } else {
          toReturn = days + res.getString(R.string.common_pretty_day);
        }
      } else {
        long weeks = (diff / 1000 / 60 / 60 / 24 / 7) + 1;
        if (weeks > 1) {
          toReturn = weeks + res.getString(R.string.common_pretty_week);
        } else {
          toReturn = weeks + res.getString(R.string.common_pretty_week);
        }
      }
    }
    return toReturn;
  }

  /**
   * Formats the clock time of date in the default time zone with English AM/PM markers, e.g. 14:05
   * gives "2:05 PM"; null gives an empty string.
   */
  public static String formatTimeOfDay(Date date) {
    String toReturn = "";
    if (date == null) {
      toReturn = "";
    } else {
      Date now = new Date();
      long diff = (date.getTime() - now.getTime());
      long seconds = diff / 1000;
      toReturn = new SimpleDateFormat("h:mm aa", Locale.ENGLISH).format(date);
    }
    return toReturn;
  }
}
