/*
 * Feeds a fixed settings list to a RecyclerView: ItemType supplies both the row count and, by
 * ordinal, which setting sits at each position. getItemViewType groups rows into four view types,
 * onCreateViewHolder inflates a layout for each, and onBindViewHolder fills the reused holder from
 * AppCache preferences and the current profile. Row listeners either write a preference back to
 * AppCache or call one of the adapter's open methods, so every row action passes through this
 * class. Exceptions thrown while binding are logged rather than rethrown.
 */
package com.cyberen.onefifty.ui.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;

public class SettingsAdapter2 
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Set at construction and then replaced by the attach and detach callbacks below.
	 */
	private RecyclerView recyclerView0;
	
	public SettingsAdapter2(RecyclerView recyclerView){
		super();
		recyclerView0 = recyclerView; 
		// False lets RecyclerView remeasure itself when adapter contents change instead of
		// assuming a constant size.
		recyclerView0.setHasFixedSize(false);
		recyclerView0.setOverScrollMode(View.OVER_SCROLL_NEVER); 
	}
	
	
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecyclerView.ViewHolder holder0 = null;
		
        if(i == 1){
	        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
	        View v =
	        	LayoutInflater
	        	.from(viewGroup.getContext())
	        	.inflate(R.layout.item_settings_header, viewGroup,false);
	        holder0 = new HeaderViewHolder(SettingsAdapter2.this,v);
        }
        else 
        if(i == 2){
	        View v =
	        	LayoutInflater
	        	.from(viewGroup.getContext())
	        	.inflate(R.layout.item_settings, viewGroup,false);
	        holder0 = new SettingViewHolder(SettingsAdapter2.this,v);
        }
        else 
        if(i == 3){
	        View v =
	        	LayoutInflater
	        	.from(viewGroup.getContext())
	        	.inflate(R.layout.item_settings_edit_profile, viewGroup,false);
	        holder0 = new ProfileViewHolder2(SettingsAdapter2.this,v);
        }
        else 
        if(i == 4){
	        View v =
	        	LayoutInflater
	        	.from(viewGroup.getContext())
	        	.inflate(R.layout.item_settings_logout, viewGroup,false);
	        holder0 = new AccountViewHolder(SettingsAdapter2.this,v);
        }
        else {
        	// Any other type gets a bare View, so an unexpected type still yields a holder instead
        	// of a null return.
        	holder0 = new PlaceholderViewHolder2(
        		SettingsAdapter2.this, new View(viewGroup.getContext())
        	);
        }
	   	return holder0;
    }
	
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    	
    	// Catches any failure while binding, such as a null current profile in the social cases,
    	// and logs it; the row then stays as far as it had been bound.
    	try {
    		
    	// getItemViewType gives the same value RecyclerView used when creating this holder, so
    	// each branch's cast matches the class onCreateViewHolder chose.
    	if(viewHolder.getItemViewType() == 1){
	  		HeaderViewHolder holder0 = (HeaderViewHolder)viewHolder;
	    	// i is the adapter position, so fromPosition(i) gives the row's constant, e.g. 6 gives
	    	// ITEM_NOTI_HEADER.
	    	ItemType itemType0 = ItemType.fromPosition(i);
	    	
	    	switch(itemType0){
	    	case ITEM_ACCOUNT_HEADER:
	    		holder0.titleView.setText(
	    			holder0.itemView.getResources().getString(R.string.settings_header_account)
	    		);
	    		break;
	    	case ITEM_SNS_HEADER:
	    		holder0.titleView.setText(
	    			holder0.itemView.getResources().getString(R.string.settings_header_sns)
	    		);
	    		break;
	    	case ITEM_NOTI_HEADER:
    		holder0.titleView.setText(
    			holder0.itemView.getResources().getString(R.string.settings_header_notifications)
    		);
    		break;
	    	case ITEM_ABOUT_HEADER:
    		holder0.titleView.setText(
    			holder0.itemView.getResources().getString(R.string.settings_header_about)
    		);
    		break;
    		default:
    			break;
	    	}
    	}
    	else
    	if(viewHolder.getItemViewType() == 2){
    		SettingViewHolder holder0 = 
    			(SettingViewHolder)viewHolder;
    		
    		// Holders are recycled across rows, so every optional view is hidden first and each
    		// case shows only what it needs; a FAQ row then never keeps a previous row's switch or
    		// icon.
    		holder0.switchView.setVisibility(View.GONE);
    		holder0.checkBox.setVisibility(View.GONE);
    		// Cleared before any case calls setChecked, so the listener of the row this holder
    		// showed before cannot fire and write this row's value into another preference, e.g.
    		// vibrate's state into sound.
    		holder0.checkBox.setOnCheckedChangeListener(null);
    		holder0.iconView.setVisibility(View.GONE);
    		holder0.descView.setVisibility(View.GONE);
    		
    		Resources resources0 = holder0.itemView.getResources();
    		
    		// Cleared for the same reason: a toggle row must not keep the click action of a link
    		// row it was bound to before.
    		holder0.itemView.setOnClickListener(null);
    		
	    	ItemType itemType0 = ItemType.fromPosition(i);
	    	// Fetched once per bind; the social cases dereference it, so a null profile throws
	    	// into the outer catch.
	    	User user0 = AppCache.getInstance().getCurrentProfile();
	    	
	    	switch(itemType0){
	    	case ITEM_NOTI_PUSH:
    		
    			holder0.titleView.setText(
    				resources0.getString(R.string.settings_push_notification)
    			);
    		
    			holder0.switchView.setVisibility(View.VISIBLE);
    		
    			// Restored from the stored preference on every bind, since a recycled switch keeps
    			// the state of the row it last showed.
    			if(AppCache.getInstance().isPushNotification(holder0.itemView.getContext()))
    				holder0.switchView.setChecked(true);
    			else holder0.switchView.setChecked(false);
    		
    			// A new listener per bind ties the switch to this holder; each toggle writes
    			// straight to AppCache.
    			holder0.switchView.setOnCheckedChangeListener(
    				new NotiPushToggleListener(
    					SettingsAdapter2.this,holder0
    				)
    			);
    			break;
	    	case ITEM_ACCOUNT_EDIT:
	    		
    			holder0.titleView.setText(
    				resources0.getString(R.string.settings_push_notification)
    			);
    		
    			holder0.switchView.setVisibility(View.VISIBLE);
    		
    			if(AppCache.getInstance().isPushNotification(holder0.itemView.getContext()))
    				holder0.switchView.setChecked(true);
    			else holder0.switchView.setChecked(false);
    		
    			holder0.switchView.setOnCheckedChangeListener(
    				new AccountPushToggleListener(
    					SettingsAdapter2.this,holder0
    				)
    			);
    			break;
	    	case ITEM_NOTI_VIBRATE:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_vibrations_enabled)
	    		);
	    		
	    		holder0.checkBox.setVisibility(View.VISIBLE);
	    		// Set only after the checkbox listener was cleared above, so restoring the stored
	    		// state here writes nothing back.
	    		if(AppCache.getInstance().isPushVibrate(holder0.itemView.getContext()))
	    			holder0.checkBox.setChecked(true);
	    		else 
	    			holder0.checkBox.setChecked(false);
	    		
	    		holder0.checkBox.setOnCheckedChangeListener(
	    			new VibrateToggleListener(
	    				SettingsAdapter2.this,holder0
	    			)
	    		);
	    		break;
	    	case ITEM_NOTI_SOUND:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_play_sound)
	    		);
	    		
	    		holder0.checkBox.setVisibility(View.VISIBLE);
	    		if(AppCache.getInstance().isPushSound(holder0.itemView.getContext()))
	    			holder0.checkBox.setChecked(true);
	    		else 
	    			holder0.checkBox.setChecked(false);
	    		
	    		holder0.checkBox.setOnCheckedChangeListener(
	    			new SoundToggleListener(
	    				SettingsAdapter2.this,holder0
	    			)
	    		);
    			break;
	    	case ITEM_NOTI_TYPE:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_notification_type)
	    		);
	    		
	    		// Rows that lead elsewhere get a whole-row click listener instead of a switch or
	    		// checkbox.
	    		holder0.itemView.setOnClickListener(
	    			new NotiTypeClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_ABOUT_FAQ:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_faq)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new FaqClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_ABOUT_EMAIL_SUPPORT:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_email_support)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new EmailSupportClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_ABOUT_REVIEW:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_review)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new ReviewClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_ABOUT_TERMS:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_terms)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new TermsClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_ABOUT_PRIVACY:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_privacy)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new PrivacyClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_SNS_FACEBOOK:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_sns_facebook)
	    		);
	    		
	    		holder0.iconView.setImageResource(R.drawable.ic_facebook_gray_24dp);
	    		holder0.iconView.setVisibility(View.VISIBLE);
	    		
	    		holder0.descView.setVisibility(View.VISIBLE);
	    		// A name that is null, empty or only whitespace, e.g. "  ", counts as not
	    		// connected: the row then shows the not-connected string in one text color instead
	    		// of the name in the other.
	    		if(user0.getFacebookName() != null && user0.getFacebookName().trim().length() != 0){
	    			holder0.descView.setText(user0.getFacebookName());
	    			holder0.descView.setTextColor(0xFF4E78B7);
	    		}
	    		else {
	    			holder0.descView.setText(
	    				resources0.getString(R.string.settings_sns_not_connected)
	    			);
	    			holder0.descView.setTextColor(0xFF888888);
	    		}
	    		
	    		holder0.itemView.setOnClickListener(
	    			new FacebookClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_SNS_INSTA:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_sns_instagram)
	    		);
	    		
	    		holder0.iconView.setImageResource(R.drawable.ic_instargram_24dp);
	    		holder0.iconView.setVisibility(View.VISIBLE);
	    		
	    		holder0.descView.setVisibility(View.VISIBLE);
	    		if(user0.getInstagramName() != null && user0.getInstagramName().trim().length() != 0){
	    			holder0.descView.setText(user0.getInstagramName());
	    			holder0.descView.setTextColor(0xFF4E78B7);
	    		}
	    		else {
	    			holder0.descView.setText(
	    				resources0.getString(R.string.settings_sns_not_connected)
	    			);
	    			holder0.descView.setTextColor(0xFF888888);
	    		}
	    		
	    		holder0.itemView.setOnClickListener(
	    			new InstagramClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_SNS_TWITTER:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_sns_twitter)
	    		);
	    		
	    		holder0.iconView.setImageResource(R.drawable.ic_twitter_gray_24dp);
	    		holder0.iconView.setVisibility(View.VISIBLE);
	    		
	    		holder0.descView.setVisibility(View.VISIBLE);
	    		if(user0.getTwitterName() != null && user0.getTwitterName().trim().length() != 0){
	    			holder0.descView.setText(user0.getTwitterName());
	    			holder0.descView.setTextColor(0xFF4E78B7);
	    		}
	    		else {
	    			holder0.descView.setText(
	    				resources0.getString(R.string.settings_sns_not_connected)
	    			);
	    			holder0.descView.setTextColor(0xFF888888);
	    		}
	    		
	    		holder0.itemView.setOnClickListener(
	    			new TwitterClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	case ITEM_NOTI_OFF_NIGHT:
	    		holder0.titleView.setText(
	    			resources0.getString(R.string.settings_off_push_notification_at_night)
	    		);
	    		
	    		holder0.itemView.setOnClickListener(
	    			new NightClickListener(
	    				SettingsAdapter2.this
	    			)
	    		);
	    		break;
	    	default:
	    		break;
	    	}
    	}
    	else
    	if(viewHolder.getItemViewType() == 3){
    		ProfileViewHolder2 holder0 = 
    			(ProfileViewHolder2)viewHolder;
    		
    		// Set before the image load, so a failing load still leaves the row clickable.
    		holder0.itemView.setOnClickListener(
    			new ProfileImageClickListener(
    				SettingsAdapter2.this	
    			)
    		);
    		
    		// Errors from the load, including a null current profile, are logged here and do not
    		// reach the outer catch.
    		try {
	    		ImageDisplayHelper.loadCircleImage(
	    			holder0.avatarView, 
	    			AppCache.getInstance().getCurrentProfile().getProfileImageUrl(), 
	    			true,
	    			R.drawable.basic_profile_snowman_100dp
	    		);
    		}
    		catch(Exception e){
	    		Logger.logError(e);
    		}
    	}
    	else 
    	if(viewHolder.getItemViewType() == 4){
    	}
    	
    	}
    	catch(Exception e){
    		Logger.logError(e);
    	}
    	
    	
    }
    
    
    /**
     * The click listener classes bound in onBindViewHolder each call one of these methods.
     */
    public void openEmailSupport(){}
    public void openReview(){}
    public void openTerms(){}
    public void openFaq(){}
    public void openNotificationType(){}
    public void openNightSettings(){}
    public void openProfileImage(){}
    public void openAccountSettings(){}
    public void openLogout(){}
    public void openInstagram(){}
    public void openTwitter(){}
    public void openFacebook(){}
    public void openPrivacy(){}
    
    // View types: 1 header, 2 setting row, 3 profile, 4 logout
    @Override
    public int getItemViewType(int position){
    	// Positions map to ItemType by ordinal, so the four header constants, e.g. position 12,
    	// give 1, ITEM_ACCOUNT_EDIT at position 1 gives 3, ITEM_LOGOUT at 18 gives 4, and every
    	// other row gives 2.
    	ItemType item = ItemType.fromPosition(position);
    	
    	switch(item){
    	case ITEM_ACCOUNT_HEADER:
    	case ITEM_SNS_HEADER:
    	case ITEM_NOTI_HEADER:
    	case ITEM_ABOUT_HEADER:
    		return 1;
    	case ITEM_ACCOUNT_EDIT:
    		return 3;
    	case ITEM_LOGOUT:
    		return 4;
		default:
			return 2;
    	}
    }

    @Override
    public int getItemCount() {
		// Always the number of ItemType constants, 19, so every position later passed to
		// fromPosition is in range.
		return ItemType.items.length;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        // Dropping the reference on detach keeps the adapter from holding the RecyclerView and its
        // context after the list lets it go.
        recyclerView0 = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    	super.onAttachedToRecyclerView(recyclerView);
    	// Reattaching restores the reference, so it follows whichever RecyclerView currently uses
    	// this adapter.
    	recyclerView0 = recyclerView;
    }
	
}
