/*
 * Adapter for the mention suggestion popup, backed by the fragment's users list and prefixed by
 * its mention query. Tapping a user replaces the mention link that ends at the cursor with that
 * user's name, clears the query and refreshes the popup 300 ms later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.View;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.adapters.PopupUserAdapter;

class MentionSuggestionAdapter
        extends PopupUserAdapter
{
    final CommentFragment fragment;

    MentionSuggestionAdapter(CommentFragment fragment, RecyclerView listView)
    {
        super(listView);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount()
    {
        return fragment.users.size();
    }

    @Override
    public User getItem(int position)
    {
        // Positions past the end return null, which onItemClick skips.
        return position < fragment.users.size() ? fragment.users.get(position) : null;
    }

    @Override
    public String getPrefix()
    {
        // This can be null right after a suggestion is picked.
        return fragment.mentionQuery;
    }

    @Override
    public void onItemClick(int position, View view)
    {
        User item = getItem(position);

        if (item != null)
        {
            try
            {
                Editable editable = (Editable) fragment.commentInput.getText();
                String text = editable.toString();
                int cursorPos = fragment.commentInput.getSelectionStart();

                if (editable instanceof Spannable)
                {
                    // Find the mention link ending at the cursor and replace it
                    Spannable spannable = (Spannable) editable;
                    URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    for (URLSpan span : links)
                    {
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);

                        // Only a link that ends exactly at the cursor matches, so the mention
                        // being typed is replaced and earlier ones are left alone.
                        if (end == cursorPos)
                        {
                            String preFoo = text.substring(0, start);
                            String postFoo = text.substring(end);
                            // For example, in the text hi @jo with the link spanning 3 to 6 and
                            // the cursor at 6, picking john gives hi @john plus a space, with the
                            // cursor at 3 + 1 + 4 + 1 = 9.
                            fragment.commentInput.setText(preFoo + "@" + item.getName() + " " + postFoo);
                            fragment.commentInput.setSelection(preFoo.length() + 1 + item.getName().length() + 1);

                            // Clear the query and refresh the popup shortly
                            fragment.mentionQuery = null;
                            fragment.getMainHandler().postDelayed(new MentionRefreshRunnable(this), 300);
                            // The first match ends the loop, since the text has just been
                            // replaced; any exception in this method is swallowed without logging.
                            break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Silently fail
            }
        }
    }
}
