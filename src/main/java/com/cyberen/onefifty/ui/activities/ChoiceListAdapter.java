package com.cyberen.onefifty.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyberen.onefifty.R;

/**
 * Adapter which holds a set of dialog items.
 *
 * <p>The adapter provides views for the dialog items according to its content.</p>
 *
 * <p>To specify what action is executed on each item click just override
 * {@link #onItemSelected(int)}.</p>
 */
public class ChoiceListAdapter extends ArrayAdapter<CharSequence> {

    public ChoiceListAdapter(Context context, CharSequence[] items) {
        super(context, R.layout.md_listitem, R.id.title, items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Ids are positions, so the third item has id 2; they stay stable only while the item order
     * does.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isNewView = convertView == null;
        View v = super.getView(position, convertView, parent);
        v.setClickable(true);
        TextView titleText = v.findViewById(R.id.title);
        titleText.setText(getItem(position));
        titleText.setTextColor(Color.BLACK);
        // A new listener on each bind keeps a recycled row reporting its current position.
        v.setOnClickListener(new ChoiceItemClickListener(this, position));
        // Background and ripple are set only when the row is first created; recycled rows keep
        // theirs.
        if (isNewView) {
            v.setBackgroundColor(Color.WHITE);
            com.cyberen.lib.ui.ripple.RippleBackgroundDrawable.apply(v, false, 0.f, 0xffeeeeee);
        }
        return v;
    }

    /**
     * Does nothing by default; subclasses override it to act on a click.
     */
    public void onItemSelected(int index) {}

}
