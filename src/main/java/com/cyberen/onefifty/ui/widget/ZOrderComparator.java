package com.cyberen.onefifty.ui.widget;

import java.util.Comparator;

class ZOrderComparator implements Comparator {
    final OFPersonAnimationView view;

    ZOrderComparator(OFPersonAnimationView view) {
        this.view = view;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Sorts by ascending top edge. Arguments that are not PersonSprite throw ClassCastException.
        return compareByZ((PersonSprite) lhs, (PersonSprite) rhs);
    }

    public int compareByZ(PersonSprite a, PersonSprite b) {
        return (a.top - b.top);
    }
}
