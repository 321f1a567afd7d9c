/*
 * Shows a fixed list of settings rows in a RecyclerView, one per entry in SettingsItemType.types.
 * getItemViewType gives each position a view type, onCreateViewHolder inflates a layout for it,
 * and onBindViewHolder fills a switch row from the SettingsItemType for that position. The push,
 * vibration and sound rows read their saved state from AppCache and attach listener classes that
 * write changes back, while the notification-type and night-mode rows attach click listeners that
 * call back into this adapter. Each bind first hides the optional widgets and clears the checkbox
 * and row click listeners, because holders are reused across rows.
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
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType(int) returns only SWITCH, so the other holders are built only if that
     * changes.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_SWITCH = 2;
    private static final int ITEM_TYPE_PROFILE = 3;
    private static final int ITEM_TYPE_FOOTER = 4;

    private RecyclerView recyclerView;

    public SettingsAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // setHasFixedSize(false) lets changes in the adapter's content change the RecyclerView's
        // own size.
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Each view-type code selects its own layout and holder class; an unknown code yields a
        // bare View wrapped in SettingsEmptyViewHolder.
        if (viewType == ITEM_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_settings_header, parent, false);

            viewHolder = new TitleViewHolder(this, v);
        }
        else if (viewType == ITEM_TYPE_SWITCH) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_settings, parent, false);

            viewHolder = new SettingsSwitchViewHolder(this, v);
        }
        else if (viewType == ITEM_TYPE_PROFILE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_settings_edit_profile, parent, false);

            viewHolder = new UserImageViewHolder(this, v);
        }
        else if (viewType == ITEM_TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_settings_logout, parent, false);

            viewHolder = new FooterViewHolder(this, v);
        }
        else {
            View v = new View(parent.getContext());
            viewHolder = new SettingsEmptyViewHolder(this, v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions are logged and the row is left partly bound; if fromIndex returns null, the
        // switch below throws NullPointerException and ends up here.
        try {
            if (holder.getItemViewType() == ITEM_TYPE_SWITCH) {
                SettingsSwitchViewHolder vh = (SettingsSwitchViewHolder) holder;

                // Reset every optional widget first, since a holder bound earlier to a different
                // row may still show its switch, checkbox, icon or description.
                vh.switchButton.setVisibility(View.GONE);
                vh.checkBox.setVisibility(View.GONE);
                // Cleared before setChecked below so the previous row's listener does not fire;
                // e.g. a holder moved from the vibration row to the sound row would otherwise
                // write the sound value through VibrateSwitchListener.
                vh.checkBox.setOnCheckedChangeListener(null);
                vh.iconView.setVisibility(View.GONE);
                vh.descView.setVisibility(View.GONE);

                Resources res = vh.itemView.getResources();

                // Cleared here; only the notification-type and night-mode rows set a new click
                // listener.
                vh.itemView.setOnClickListener(null);

                // The row type comes directly from the position, so positions 0 through
                // getItemCount()-1 follow whatever order fromIndex gives.
                SettingsItemType itemType = SettingsItemType.fromIndex(position);

                AppCache.getInstance().getCurrentProfile();

                switch (itemType) {
                    case ITEM_NOTI_PUSH:
                        vh.titleView.setText(res.getString(R.string.settings_push_notification));
                        vh.switchButton.setVisibility(View.VISIBLE);

                        // The switch shows the preference stored for this context before any
                        // listener is attached in this bind.
                        if (AppCache.getInstance().isPushNotification(vh.itemView.getContext())) {
                            vh.switchButton.setChecked(true);
                        }
                        else {
                            vh.switchButton.setChecked(false);
                        }

                        // From here on, changes to the switch are saved through
                        // PushSwitchListener.
                        vh.switchButton.setOnCheckedChangeListener(new PushSwitchListener(this, vh));

                        break;
                    case ITEM_NOTI_TYPE:
                        vh.titleView.setText(res.getString(R.string.settings_notification_type));

                        vh.itemView.setOnClickListener(new NotificationTypeClickListener(this));

                        break;
                    case ITEM_NOTI_VIBRATE:
                        vh.titleView.setText(res.getString(R.string.settings_vibrations_enabled));
                        // The vibration and sound rows use the checkbox instead of the switch,
                        // each with its own listener class and AppCache setter.
                        vh.checkBox.setVisibility(View.VISIBLE);

                        if (AppCache.getInstance().isPushVibrate(vh.itemView.getContext())) {
                            vh.checkBox.setChecked(true);
                        }
                        else {
                            vh.checkBox.setChecked(false);
                        }

                        vh.checkBox.setOnCheckedChangeListener(new VibrateSwitchListener(this, vh));

                        break;
                    case ITEM_NOTI_SOUND:
                        vh.titleView.setText(res.getString(R.string.settings_play_sound));
                        vh.checkBox.setVisibility(View.VISIBLE);

                        if (AppCache.getInstance().isPushSound(vh.itemView.getContext())) {
                            vh.checkBox.setChecked(true);
                        }
                        else {
                            vh.checkBox.setChecked(false);
                        }

                        vh.checkBox.setOnCheckedChangeListener(new SoundSwitchListener(this, vh));

                        break;
                    case ITEM_NOTI_OFF_NIGHT:
                        vh.titleView.setText(res.getString(R.string.settings_off_push_notification_at_night));

                        // The night-mode row shows no widget; the whole row is clickable and
                        // reports to onNightModeClick.
                        vh.itemView.setOnClickListener(new NightModeClickListener(this));

                        break;
                }
            }
            else if (holder.getItemViewType() == ITEM_TYPE_PROFILE) {
                // Profile row: the click listener is set before the inner try, so a missing
                // current profile only skips the avatar and the row stays clickable.
                UserImageViewHolder vh = (UserImageViewHolder) holder;

                vh.itemView.setOnClickListener(new EditProfileClickListener(this));

                try {
                    ImageDisplayHelper.loadCircleImage(vh.userImageView, AppCache.getInstance().getCurrentProfile().getProfileImageUrl(), true, R.drawable.basic_profile_snowman_100dp);
                }
                catch (Exception e) {
                    Logger.logError(e);
                }
            }
            else if (holder.getItemViewType() == ITEM_TYPE_FOOTER) {

            }
        }
        catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SettingsItemType.fromIndex(position);

        return ITEM_TYPE_SWITCH;
    }

    @Override
    public int getItemCount() {
        // One row per SettingsItemType.types entry; each position from 0 to length-1 is passed to
        // fromIndex in both getItemViewType and bind.
        return SettingsItemType.types.length;
    }

    /**
     * Drops the reference until the adapter is attached again.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Assigns the field again after a detach has cleared it, so it points at the list the
        // adapter is now attached to.
        this.recyclerView = recyclerView;
    }

    public void onSettingsItemClick() {
    }

    public void onLogoutClick() {
    }

    /**
     * Called from EditProfileClickListener when the profile row is tapped.
     */
    public void onEditProfileClick() {
    }

    /**
     * Called from NightModeClickListener when the night-mode row is tapped.
     */
    public void onNightModeClick() {
    }

    /**
     * Called from NotificationTypeClickListener when the notification-type row is tapped.
     */
    public void openNotificationTypes() {
    }
}
