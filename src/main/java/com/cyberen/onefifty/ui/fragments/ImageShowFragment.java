/*
 * Shows one image in a touch image view while the host's toolbar, title and back button are made
 * transparent. The URL comes in through newInstance, is stored in the arguments, is read back in
 * onCreate and is loaded once the view exists. When the fragment is hidden it navigates the host
 * back once, using the shared activity-ready flag so that repeated calls do nothing. It reports
 * every transition as finished at once.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.ImageSize;
import com.cyberen.onefifty.ui.widget.OFTouchImageView;

public class ImageShowFragment extends OFBaseFragment {

    private OFTouchImageView imageView;

    private String imageUrl;

    public ImageShowFragment() {
        // Required empty public constructor
    }

    /**
     * The URL is also kept in the arguments, so a fragment rebuilt through the empty constructor
     * still has its imageUrl.
     */
    public static ImageShowFragment newInstance(String imageUrl) {

        ImageShowFragment fragment = new ImageShowFragment();
        fragment.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The URL is read back from the arguments so that a fragment recreated through the empty
        // constructor still gets it. Without arguments, the field keeps whatever newInstance set.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_image_show_room, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        imageView = (OFTouchImageView) view.findViewById(R.id.touchImageView);

        ImageDisplayHelper.loadImageSized(imageView, imageUrl, new ImageSize(Integer.MIN_VALUE, Integer.MIN_VALUE), false, -1);
    }

    @Override
    public void onStart() {

        super.onStart();

        // The bars are made fully transparent rather than hidden, so they still take up their
        // layout space.
        if (isTopFragment()) {

            getHostActivity().getTopToolbar().setAlpha(0f);
            getHostActivity().getTitleTextView().setAlpha(0f);
            getHostActivity().getBackButton().setAlpha(0f);

        }
    }

    @Override
    public void onHidden() {

        if (!isActivityReady()) {
            return;
        }

        // The flag is cleared before navigating back, so a repeated onHidden call returns early;
        // nothing here sets it back to true.
        setActivityReady(false);

        try {

            getHostActivity().navigateBack();

        } catch (Exception e) {

            Logger.logError(e);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

        super.onFocusChanged(hasFocus);


    }

    @Override
    public void runWithTransition(boolean animate, SimpleCallback onTransitionFinished) {

        // Calls the callback immediately with no animation, whatever animate is.
        onTransitionFinished.onDone();

    }

}
