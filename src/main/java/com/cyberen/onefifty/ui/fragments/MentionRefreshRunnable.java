/*
 * Posted after a suggestion is picked, it calls updateMentionPopup on the fragment the adapter
 * holds.
 */
package com.cyberen.onefifty.ui.fragments;

/**
 * Forces a mention refresh
 */
class MentionRefreshRunnable
    implements Runnable
{
    final MentionSuggestionAdapter adapter;

    MentionRefreshRunnable(MentionSuggestionAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        adapter.fragment.updateMentionPopup();
    }
}
