/*
 * Adapts a nineoldandroids animator listener to a SupportAnimator listener. Each of the four
 * lifecycle events is passed on to the wrapped listener, and the animator argument is dropped.
 * WeakAnimatorWrapper.addListener creates one bridge for each non-null listener it registers.
 */
package com.cyberen.onefifty.ui.animation;

import io.codetail.animation.SupportAnimator;

/**
 * Relays the animator's start, end, cancel and repeat to the listener.
 */
class AnimatorListenerBridge implements com.nineoldandroids.animation.Animator.AnimatorListener {

  final WeakAnimatorWrapper owner;
  final SupportAnimator.AnimatorListener listener;

  AnimatorListenerBridge(WeakAnimatorWrapper owner, SupportAnimator.AnimatorListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    listener.onAnimationStart();
  }

  @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    listener.onAnimationEnd();
  }

  @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    listener.onAnimationCancel();
  }

  @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    listener.onAnimationRepeat();
  }
}
