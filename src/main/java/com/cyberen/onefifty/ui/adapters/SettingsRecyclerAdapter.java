/*
 * Shows a fixed list of seven push notification checkboxes, each mirroring one flag in the
 * AppCache singleton. Every position reports view type 2, so onCreateViewHolder inflates an
 * item_settings row. onBindViewHolder sets that row's title and checked state from AppCache, then
 * attaches the matching listener that writes changes back. Because rows are recycled, each bind
 * first clears the old listeners and resets the height before the position-specific setup.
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
import com.cyberen.onefifty.ui.misc.UiUtils;

/**
 * Typed on the base ViewHolder because onCreateViewHolder can return three unrelated holder
 * classes.
 */
public class SettingsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;

    //region Constructors

    public SettingsRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // Lets the RecyclerView re-measure itself when adapter changes alter its content size.
        this.recyclerView.setHasFixedSize(false);
        // Turns off the edge glow shown when the list is dragged past either end.
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    //endregion


    //region Recycler View

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // The field stays null after this. onAttachedToRecyclerView(RecyclerView) does not set it again.
        this.recyclerView = null;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    //endregion


    //region Data

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 1 gives a header row and type 2 a checkbox row; any other type gets an empty
        // holder, so a holder is always returned.
        if (viewType == 1) {

            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the layout params are built for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_header, parent, false);
            viewHolder = new SettingsHeaderViewHolder(this, view);

        } else if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
            viewHolder = new SettingsItemViewHolder(this, view);

        } else {

            viewHolder = new EmptyViewHolder3(this, new View(parent.getContext()));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is logged and swallowed, leaving the row with whatever
        // setup finished before the failure.
        try {


            // Only type 2 is bound here; header and empty holders stay as they were created.
            switch (holder.getItemViewType()) {
                case 2:

                    // The cast holds because onCreateViewHolder makes a SettingsItemViewHolder for
                    // type 2.
                    SettingsItemViewHolder viewHolder = (SettingsItemViewHolder) holder;
                    // Every row in this list uses the checkbox, so the switch is hidden on each
                    // bind.
                    viewHolder.switchButton.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);

                    Resources resources = viewHolder.itemView.getResources();

                    // Old listeners must be removed first. Otherwise the setChecked below would
                    // fire the listener left from the holder's previous position and write this
                    // row's value into another AppCache flag.
                    viewHolder.itemView.setOnClickListener(null);
                    viewHolder.checkBox.setOnCheckedChangeListener(null);
                    // Resets the height to 66 dp on each bind, so a holder collapsed to 0 for the
                    // Instagram row shows again when reused at another position.
                    viewHolder.itemView.getLayoutParams().height = (int) UiUtils.dpToPx(66, holder.itemView.getResources());
                    // Needed because changing the layout params alone does not start a new measure
                    // pass.
                    viewHolder.itemView.requestLayout();

                    // These cases must cover 0 up to the count from getItemCount(). A position outside 0 to 6
                    // gets only the shared setup above.
                    switch (position) {

                        // Each case sets the title, loads the saved flag into the checkbox and
                        // only then attaches its listener, so that loading does not write the
                        // value back.
                        case 0:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_new_photo));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushNewPhoto(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new NewPhotoPushCheckListener(this, viewHolder));
                            break;

                        case 1:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_liked));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushLiked(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new LikedPushCheckListener(this, viewHolder));
                            break;

                        case 2:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_comment));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushComment(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new CommentPushCheckListener(this, viewHolder));
                            break;

                        case 3:

                            viewHolder.titleView.setText(resources.getString(R.string.common_mention));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushMention(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new MentionPushCheckListener(this, viewHolder));
                            break;

                        case 4:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_message));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushMessage(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new MessagePushCheckListener(this, viewHolder));
                            break;

                        case 5:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_group_message));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushGroupMessage(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new GroupMessagePushCheckListener(this, viewHolder));
                            break;

                        // Position 6 is the only row whose visibility depends on profile data.
                        case 6:

                            viewHolder.titleView.setText(resources.getString(R.string.settings_push_type_instagram));
                            viewHolder.checkBox.setVisibility(View.VISIBLE);

                            //Setting check box
                            if (AppCache.getInstance().isPushInstagram(viewHolder.itemView.getContext())) viewHolder.checkBox.setChecked(true);
                            else viewHolder.checkBox.setChecked(false);

                            viewHolder.checkBox.setOnCheckedChangeListener(new InstagramPushCheckListener(this, viewHolder));

                            // Hide the Instagram setting when the current user has no Instagram token.
                            User user = AppCache.getInstance().getCurrentProfile();
                            // Collapses only when a profile exists and its token is null or blank.
                            // With no profile (user null) the row stays at 66 dp. Example: a token
                            // of "  " trims to length 0, so the height becomes 0.
                            if (user != null && (user.getInstagramToken() == null || user.getInstagramToken().trim().length() == 0)) {
                                // A height of 0 hides the row but keeps it at position 6, so the
                                // positions of the other rows do not change.
                                viewHolder.itemView.getLayoutParams().height = 0;
                                viewHolder.itemView.requestLayout();
                            }

                            break;
                    }

                    break;
            }

        } catch (Exception ex) {
            // Logs through the app Logger and continues; the next bind of this holder starts again
            // from the shared setup.
            Logger.logError(ex);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 7 even when the Instagram row is collapsed, because that row is hidden by height
        // rather than removed.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {

        // Always 2, the only value both onCreateViewHolder(ViewGroup, int) and onBindViewHolder(RecyclerView.ViewHolder, int) build and bind a checkbox
        // row for.
        return 2;
    }

    //endregion

}
