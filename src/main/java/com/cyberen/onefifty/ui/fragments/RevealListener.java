package com.cyberen.onefifty.ui.fragments;

/**
 * Only onAnimationEnd() acts: it turns clip outlines on. The other callbacks are empty.
 */
class RevealListener implements io.codetail.animation.SupportAnimator.AnimatorListener {
    final OFPostTypeSelectFragment fragment;

    RevealListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        fragment.mRevealFrameLayout.setClipOutlines(true);
    }

    @Override
    public void onAnimationRepeat() {
    }

    @Override
    public void onAnimationCancel() {
    }
}
