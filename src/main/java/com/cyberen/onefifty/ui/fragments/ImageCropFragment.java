/*
 * Shows a bitmap in a crop view and delivers the cropped result after the user taps done in the
 * host toolbar. newInstance keeps the bitmap in a field, onCreateView hands it to
 * OFScaledCropImageView, and onStart restyles the toolbar and adds the done button when this
 * fragment is on top. A done click runs CropDoneClickListener, then onDoneClicked, which posts
 * CropResultRunnable; that runnable reads callback and cropImageView directly, so setCallback must
 * be called before done is pressed. onDestroy clears all three fields.
 */
package com.cyberen.onefifty.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyberen.logging.Logger;
import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFScaledCropImageView;

public class ImageCropFragment extends OFBaseFragment {
    /**
     * Source image; set only by newInstance and released in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Package-visible so CropResultRunnable can read it; while it is null, no crop is read or
     * delivered.
     */
    ImageCropCallback callback;
    /**
     * Package-visible because CropResultRunnable takes the cropped bitmap from this view.
     */
    OFScaledCropImageView cropImageView;

    public static ImageCropFragment newInstance( Bitmap bitmap ) {
        ImageCropFragment CameraCropFragment = new ImageCropFragment();
        CameraCropFragment.bitmap = bitmap;
        return CameraCropFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View v = inflater.inflate( R.layout.fragment_scaled_image_crop, container, false );

        cropImageView = (OFScaledCropImageView) v.findViewById( R.id.cropImageView );
        cropImageView.setLayerType( View.LAYER_TYPE_NONE, null );
        cropImageView.setImageBitmap( bitmap );

        return v;
    }

    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            // Only the top fragment restyles the shared toolbar, so a fragment underneath cannot
            // overwrite the visible screen's title and buttons.
            if (this.isTopFragment()) {
                this.getHostActivity().getTitleTextView().setVisibility( View.VISIBLE );
                this.getHostActivity().getLogoImageView().setVisibility( View.GONE );
                this.getHostActivity().getTopToolbarBackground().setBackgroundColor( this.getResources().getColor( R.color.camera_toolbar_background ) );
                this.getHostActivity().setTitle( this.getString( R.string.common_crop_image ) );
                // The title starts transparent and fades in over 300 ms.
                this.getHostActivity().getTitleTextView().setAlpha( 0 );
                this.getHostActivity().getTitleTextView().animate().alpha( 1 ).setDuration( 300 ).setInterpolator( new DecelerateInterpolator() ).start();

                addDoneButton();


            }
        } catch (Exception e) {
            Logger.logError( e );
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A CropResultRunnable that runs after this point finds callback null and does nothing.
        bitmap = null;
        cropImageView = null;
        callback = null;
    }

    public void setCallback( ImageCropCallback callback ) {
        this.callback = callback;
    }

    /**
     * Puts a 36 dp done button in the host toolbar's right container; it starts transparent, at
     * half scale and 5 dp low, then eases to full size over 300 ms.
     */
    private void addDoneButton() {
        LinearLayout llt = this.getHostActivity().getTopToolbarRightButtonContainer();
        // Clearing first stops buttons from earlier screens, or from a previous onStart, from
        // piling up.
        llt.removeAllViews();


        ImageButton crop = new ImageButton( this.getAppContext() );
        int size = (int) UiUtils.dpToPx( 36, this.getResources() );
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams( size, size );
        crop.setLayoutParams( LayoutParams );
        crop.setBackgroundResource( R.drawable.ic_done_green_36dp );
        // The 18 dp ripple radius is half of the 36 dp button size.
        RippleBackgroundDrawable.apply( crop, true, UiUtils.dpToPx( 18, this.getResources() ), 2147483647 );
        llt.addView( crop );


        crop.setOnClickListener( new CropDoneClickListener( this ) );

        crop.setAlpha( 0 );
        crop.setTranslationY( UiUtils.dpToPx( 5, this.getResources() ) );
        crop.setScaleX( .5f );
        crop.setScaleY( .5f );
        crop.animate().alpha( 1 ).translationY( 0 ).scaleY( 1 ).scaleX( 1 ).setDuration( 300 ).setInterpolator( Interpolators.decelerate() ).start();

    }

    /**
     * Closing waits 300 ms through CropBackRunnable, and only happens while the activity is ready.
     */
    public void onHidden() {
        try {
            if (this.isActivityReady()) {
                this.getMainHandler().postDelayed( new CropBackRunnable( this ), 300 );
            }
        } catch (Exception e) {
            Logger.logError( e );
        }

    }

    /**
     * Entry point for CropDoneClickListener; each click that passes the ready check posts its own
     * CropResultRunnable with a 300 ms delay.
     */
    final void onDoneClicked() {
        try {
            if (this.isActivityReady()) {
                this.getMainHandler().postDelayed( new CropResultRunnable( this ), 300 );

            }
        } catch (Exception e) {
            Logger.logError( e );
        }

    }

    @Override
    public void onFocusChanged( boolean gainedFocus ) {
        super.onFocusChanged( gainedFocus );
    }

    /**
     * No transition is animated here; the finish callback is invoked at once.
     */
    @Override
    public void runWithTransition( boolean visible, SimpleCallback onTransitionFinished ) {
        onTransitionFinished.onDone();
    }
}
