/*
 * Holds a sprite type and its left and top position; ZOrderComparator orders sprites by top.
 */
package com.cyberen.onefifty.ui.widget;

class PersonSprite {
    final OFPersonAnimationView view;
    public int type;
    public int left;
    public int top;

    PersonSprite(OFPersonAnimationView view) {
        this.view = view;
    }
}
