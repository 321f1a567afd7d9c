/*
 * Exposes a nineoldandroids animator through the SupportAnimator API while holding it only through
 * a weak reference, so the wrapper does not keep the animator alive. Every call first reads the
 * reference and does nothing if the animator has already been garbage-collected. Listeners are
 * wrapped in an AnimatorListenerBridge before they are added.
 */
package com.cyberen.onefifty.ui.animation;

import android.view.animation.Interpolator;

import io.codetail.animation.SupportAnimator;

import java.lang.ref.WeakReference;

public class WeakAnimatorWrapper extends SupportAnimator {
  WeakReference<com.nineoldandroids.animation.Animator> target;

  public WeakAnimatorWrapper(com.nineoldandroids.animation.Animator target) {
    this.target = new WeakReference<>(target);
  }

  @Override public void start() {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.start();
    }
  }

  @Override public void setDuration(int duration) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.setDuration(duration);
    }
  }

  @Override public void setInterpolator(Interpolator interpolator) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.setInterpolator(interpolator);
    }
  }

  @Override public void addListener(SupportAnimator.AnimatorListener listener) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      // A null listener is passed on as a null nineoldandroids listener instead of being wrapped,
      // so a bridge never holds a null listener that it would later call.
      if (listener == null) {
        animator.addListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
      } else {
        animator.addListener(new AnimatorListenerBridge(this, listener));
      }
    }
  }
}
