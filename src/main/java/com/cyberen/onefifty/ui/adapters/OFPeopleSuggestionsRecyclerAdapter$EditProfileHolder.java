/*
 * Holds the edit-profile row's button. The constructor binds it through ButterKnife and then gives
 * it a ripple background, and it keeps a reference to the owning adapter.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.editProfileButton) public View EditProfileButton;
        final OFPeopleSuggestionsRecyclerAdapter adapter;

        public OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder(OFPeopleSuggestionsRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, because EditProfileButton is still null until
            // binding assigns it.
            RippleBackgroundDrawable.apply(EditProfileButton, false, 0, 0xffcccccc);
        }
    }
