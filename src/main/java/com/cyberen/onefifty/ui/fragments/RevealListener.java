package com.cyberen.onefifty.ui.fragments;

/**
 * Only b() acts: it turns clip outlines on. The other callbacks are empty.
 */
class RevealListener implements io.codetail.a.f {
    final OFPostTypeSelectFragment fragment;

    RevealListener(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        fragment.mRevealFrameLayout.setClipOutlines(true);
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
