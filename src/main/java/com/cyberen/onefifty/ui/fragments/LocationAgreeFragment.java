/*
 * Presents the location-consent screen with a single agree button. A tap goes through
 * AgreeClickListener, which waits 300 ms and calls proceed. proceed checks the activity-ready flag
 * and waits another 300 ms before LocationAgreeRunnable records consent and moves on. While this
 * fragment is on top, it shows the host's back button and title and hides the toolbar's right-hand
 * buttons.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

public class LocationAgreeFragment extends OFBaseFragment {


    public LocationAgreeFragment() {
        // Required empty public constructor
    }

    public static LocationAgreeFragment newInstance() {

        LocationAgreeFragment fragment = new LocationAgreeFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_location_agree, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        View v = view.findViewById(R.id.agreeButton);
        v.setOnClickListener(new AgreeClickListener(this));
        RippleBackgroundDrawable.apply(v, false, 0f, 0xffeeeeee);
    }

    @Override
    public void onStart() {

        super.onStart();

        if (isTopFragment()) {

            getHostActivity().getBackButton().setVisibility(View.VISIBLE);
            getHostActivity().getTitleTextView().setVisibility(View.VISIBLE);

            getHostActivity().getTopToolbarRightButtonContainer().setVisibility(View.GONE);
        }
    }

    public void proceed() {

        if (!isActivityReady()) {
            return;
        }

        // The flag is only checked here; LocationAgreeRunnable clears it when it runs. From tap to
        // consent the delay is 300 + 300 = 600 ms.
        getMainHandler().postDelayed(new LocationAgreeRunnable(this), 300);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

        super.onFocusChanged(hasFocus);
    }

    @Override
    public void runWithTransition(boolean animate, SimpleCallback onTransitionFinished) {

        // Finishes the transition at once, with no animation.
        onTransitionFinished.onDone();
    }

}
