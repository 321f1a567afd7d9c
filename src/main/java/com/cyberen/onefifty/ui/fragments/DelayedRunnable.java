/*
 * Clears the fragment's selected photo and then refreshes its preview; the field is nulled first
 * so that the update sees no photo.
 */
package com.cyberen.onefifty.ui.fragments;

class DelayedRunnable
        implements Runnable
{
    final DelayedClickListener listener;

    DelayedRunnable(DelayedClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.fragment.selectedPhoto = null;

        listener.fragment.updateSelectedPhotoView();
    }
}
