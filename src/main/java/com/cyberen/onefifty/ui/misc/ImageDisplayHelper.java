package com.cyberen.onefifty.ui.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * Static helpers. displayImage and readImageBounds go through ImageLoader; the load methods and showBitmap
 * go through Glide. extractBitmap only understands Glide drawables.
 */
public class ImageDisplayHelper {

    /**
     * Initializes the image loader with the default display options, unless it is already initialized.
     */
    public static void initImageLoader() {
        Context context = OFApplication.getInstance().getBaseContext();

        // Runs the setup only while ImageLoader.getInstance().isInited() is false, so repeated calls keep the first
        // configuration.
        if (!ImageLoader.getInstance().isInited()) {

            // Any setup failure is only logged, and the method still returns normally.
            try {
                DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                        .resetViewBeforeLoading(false)
                        .bitmapConfig(Bitmap.Config.RGB_565);

                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .threadPoolSize(3)
                        .threadPriority(4)
                        .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
                        .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5242880))
                        .denyCacheImageMultipleSizesInMemory()
                        .defaultDisplayImageOptions(defaultOptionsBuilder.build())
                        .build();

                ImageLoader.getInstance().init(config);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }

    /**
     * Displays an image with a fade in displayer that sizes the view to the given width.
     * @param imageView Target's imageView.
     * @param imageUrl Image's url.
     * @param width Final image's width.
     */
    public static void displayImage(ImageView imageView, String imageUrl, int width) {

        // A null URL does nothing, and the view keeps whatever it currently shows.
        if (imageUrl != null) {
            // This is the URL that ImageLoader holds for this view, which may differ from the one being
            // requested.
            String url = ImageLoader.getInstance().getLoadingUriForView(imageView);


            // Skips the request when the view already shows a BitmapDrawable for the same URL.
            // Anything else, such as a placeholder, triggers a reload.
            if (!(imageView.getDrawable() instanceof BitmapDrawable) || !imageUrl.equals(url)) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(false)
                        .bitmapConfig(Bitmap.Config.RGB_565);

                // A new displayer is built on every call because the target width is fixed per
                // instance.
                builder.displayer(new FadeInDisplayer(width));

                readImageBounds(imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, builder.build());
            }
        }
    }

    /**
     * Returns an option object with the width and height of the cached image.
     * @param imageUrl Image's url.
     * @return BitmapFactory.Options object, or null if the image isn't cached or can't be read.
     */
    public static BitmapFactory.Options readImageBounds(String imageUrl){
        // The returned file can be null, or can point to a file that does not exist yet when the
        // image is not cached.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        BitmapFactory.Options options = null;

        if (imageFile != null && imageFile.exists()) {
            options = new BitmapFactory.Options();
            // Only the dimensions are decoded, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;

            try {
                FileInputStream fis = new FileInputStream(imageFile);
                BitmapFactory.decodeStream(fis, null, options);
                fis.close();
            } catch (Exception ex) {
                // Any read error gives null rather than partly filled bounds.
                options = null;
            }
        }
        return options;
    }

    /**
     * Returns a bitmap from a drawable.
     * @param drawable Drawable shown by an image view.
     * @return Bitmap, or null if none is found.
     */
    public static Bitmap extractBitmap(Drawable drawable){
        // Drawable types other than the ones below yield null.
        Bitmap result = null;

        if (drawable instanceof GlideBitmapDrawable) {
            result = ((GlideBitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof TransitionDrawable) {
            TransitionDrawable td = (TransitionDrawable) drawable;

            // The first layer holding a Glide bitmap wins, and later layers are ignored.
            for (int i = 0, len = td.getNumberOfLayers(); i < len; i++) {
                Drawable d = td.getDrawable(i);

                if (d instanceof GlideBitmapDrawable) {
                    result = ((GlideBitmapDrawable) d).getBitmap();
                    break;
                } else if (d instanceof SquaringDrawable && d.getCurrent() instanceof GlideBitmapDrawable) {
                    result = ((GlideBitmapDrawable) d.getCurrent()).getBitmap();
                    break;
                }
            }
        } else if (drawable instanceof SquaringDrawable) {
            result = ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
        }

        return result;
    }

    /**
     * Loads an image to the UI either from disk cache or directly from the URL.
     */
    public static void loadImage(ImageView imageView, String imageUrl, boolean centerCrop, int defaultImageId) {

        // A null view or URL is a no-op.
        if (imageView != null && imageUrl != null) {

            // Clearing first cancels any pending Glide request on this view. Without it, a reused
            // view could later show an older image.
            Glide.clear(imageView);


            // The two chains differ only in the single call between the cache strategy and
            // defaultImageId. SOURCE keeps the original downloaded data on disk.
            if (centerCrop) {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .placeholder(defaultImageId)
                        .into(imageView);
            } else {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .placeholder(defaultImageId)
                        .into(imageView);
            }
        }
    }

    /**
     * Loads an sized image to the UI.
     */
    public static void loadImageSized(ImageView imageView, String imageUrl, ImageSize imageSize, boolean centerCrop, int defaultImageId) {

        // Only the view and URL are checked. imageSize must be non-null, because its fields are
        // read directly.
        if (imageView != null && imageUrl != null) {

            Glide.clear(imageView);


            if (centerCrop) {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(imageSize.width, imageSize.height)
                        .centerCrop()
                        .placeholder(defaultImageId)
                        .into(imageView);
            } else {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(imageSize.width, imageSize.height)
                        .fitCenter()
                        .placeholder(defaultImageId)
                        .into(imageView);
            }
        }
    }

    /**
     * Loads an sized image to the UI, with a fade-in transition if requested.
     */
    public static void loadFadeImageSized(ImageView imageView, String imageUrl, ImageSize imageSize, boolean fadeIn, int defaultImageId) {

        if (imageView != null && imageUrl != null) {

            Glide.clear(imageView);


            // This fade uses R.anim.abc_fade_in, while loadFadeImage uses R.anim.fade_in.
            if (fadeIn) {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(imageSize.width, imageSize.height)
                        .animate(R.anim.abc_fade_in)
                        .placeholder(defaultImageId)
                        .into(imageView);
            } else {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(imageSize.width, imageSize.height)
                        .placeholder(defaultImageId)
                        .into(imageView);
            }
        }
    }

    /**
     * Loads an image to the UI, with a fade-in transition if requested.
     */
    public static void loadFadeImage(ImageView imageView, String imageUrl, boolean fadeIn, int defaultImageId) {

        if (imageView != null && imageUrl != null) {

            Glide.clear(imageView);

            // fadeIn only adds the animation call. Both branches share the cache strategy and
            // defaultImageId.
            if (fadeIn) {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .animate(R.anim.fade_in)
                        .placeholder(defaultImageId)
                        .into(imageView);
            } else {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(defaultImageId)
                        .into(imageView);
            }
        }
    }

    /**
     * Loads an image to the UI and crops it into a circle shape.
     */
    public static void loadCircleImage(ImageView imageView, String imageUrl, boolean centerCrop, int defaultImageId) {

        if (imageView != null && imageUrl != null) {

            Glide.clear(imageView);


            // The transformation takes the view's context, while the request itself uses the
            // application context.
            if (centerCrop) {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CircleCropTransformation(imageView.getContext()))
                        .placeholder(defaultImageId)
                        .into(imageView);
            } else {
                Glide.with(OFApplication.getInstance().getBaseContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new FitCenter(imageView.getContext()), new CircleCropTransformation(imageView.getContext()))
                        .placeholder(defaultImageId)
                        .into(imageView);
            }
        }
    }

    /**
     * Loads an image to the UI, using a drawable made from the given bitmap while it loads.
     */
    public static void showBitmap(ImageView imageView, String imageUrl, Bitmap imageBitmap){
        // Unlike the load methods, nothing here checks for null. imageView is also used for its
        // resources below.
        Glide.clear(imageView);

        Glide.with(OFApplication.getInstance().getBaseContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .placeholder(new BitmapDrawable(imageView.getResources(), imageBitmap))
                .fitCenter()
                .into(imageView);
    }
}
