package com.cyberen.onefifty.ui.widget;

class PersonSprite {
    final OFPersonAnimationView view;
    public int x;
    public int y;
    /**
     * Ordering key for ZOrderComparator, where lower values sort first.
     */
    public int z;

    PersonSprite(OFPersonAnimationView view) {
        this.view = view;
    }
}
