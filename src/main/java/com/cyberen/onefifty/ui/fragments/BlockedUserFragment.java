package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

/**
 * Screen for a blocked user; it has no transition and finishes the host activity when hidden.
 */
public class BlockedUserFragment
        extends OFBaseFragment
{
    // Factory methods
    public static BlockedUserFragment newInstance()
    {
        BlockedUserFragment fragment = new BlockedUserFragment();

        return fragment;
    }

    // Life cycle methods
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_blocked_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Only the top fragment changes the shared host views, so a fragment underneath leaves
        // them alone.
        if (isTopFragment())
        {
            // Show the toolbar, hide the logo and the back button
            getHostActivity().getTopToolbar().setVisibility(View.VISIBLE);
            // Alpha is reset too, since visibility alone would leave a toolbar faded out earlier still
            // invisible.
            getHostActivity().getTopToolbar().setAlpha(1f);
            getHostActivity().getLogoImageView().setVisibility(View.INVISIBLE);
            getHostActivity().getBackButton().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus)
    {
        super.onFocusChanged(hasFocus);
    }

    // Hooked methods
    @Override
    public void runWithTransition(boolean forward, SimpleCallback callback)
    {
        // No transition, complete right away
        callback.onDone();
    }

    @Override
    public void onHidden()
    {
        // Back out of this activity when we exit this screen
        getHostActivity().finish();
    }
}
