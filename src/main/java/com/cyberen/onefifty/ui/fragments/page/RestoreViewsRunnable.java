/*
 * Returns the user-detail views to normal after NormalStatusAnimationListener's delay, then
 * updates the shared state and reports completion.
 */
package com.cyberen.onefifty.ui.fragments.page;

class RestoreViewsRunnable implements Runnable {

    final NormalStatusAnimationListener parent;

    RestoreViewsRunnable(final NormalStatusAnimationListener _parent) {
        parent = _parent;
    }

    @Override
    public void run() {

        try {
            // Reattaches the three views in this order, then brings the image container above its
            // siblings.
            parent.pageController.getActivity().restoreRootAttachedView(parent.pageController.shadowView);
            parent.pageController.getActivity().restoreRootAttachedView(parent.pageController.userSimpleInfoContainer);
            parent.pageController.getActivity().restoreRootAttachedView(parent.pageController.userImageContainer);
            parent.pageController.userImageContainer.bringToFront();
        }
        catch (Exception e) {
        }

        // Any exception above is swallowed, so the status is always reset and the callback always
        // fires. The status is set before the callback, so the callback sees the normal state.
        parent.pageController.viewStatus = ViewState.ViewStatusNormal;
        parent.callback.onComplete();
    }

}
