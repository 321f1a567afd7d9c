/*
 * Card adapter whose data is the controller's shared cards list.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.core.model.Post;

class InboxDeckAdapter extends InboxCardAdapter {

    final OFInboxPageController pageController;

    InboxDeckAdapter(final OFInboxPageController _controller) {
        super(_controller);
        pageController = _controller;
    }

    @Override
    public int getCount() {
        // The count reads the list live, so clearing or refilling the controller's cards changes
        // it at once.
        return pageController.cards.size();
    }

    @Override
    public void onCardTapped() {

        // Looks up the card under the deck's current position and schedules it only if it is not
        // yet loaded.
        int currentIndex = pageController.cardDeckView.getCurrentIndex();
        // Guards the upper bound, e.g. with 5 cards an index of 5 does nothing.
        if(pageController.cards.size() > currentIndex) {
            final Post post = pageController.cards.get(currentIndex);
            if (!post.isLoaded()) {
                pageController.scheduleCard(post);
            }
        }

    }

}
