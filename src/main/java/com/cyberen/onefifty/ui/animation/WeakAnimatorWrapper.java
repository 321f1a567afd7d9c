package com.cyberen.onefifty.ui.animation;

import android.view.animation.Interpolator;

import io.codetail.a.e;
import io.codetail.a.f;

import java.lang.ref.WeakReference;

/**
 * Holds the animator only weakly, so this wrapper never keeps it alive; every call is dropped once
 * the animator has been collected.
 */
public class WeakAnimatorWrapper extends e {
  WeakReference<com.nineoldandroids.animation.Animator> target;

  public WeakAnimatorWrapper(com.nineoldandroids.animation.Animator target) {
    this.target = new WeakReference<>(target);
  }

  @Override public void a() {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.a();
    }
  }

  @Override public void a(int duration) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.a(duration);
    }
  }

  @Override public void a(Interpolator interpolator) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      animator.a(interpolator);
    }
  }

  /**
   * A null listener is forwarded as null; any other listener is wrapped in a bridge.
   */
  @Override public void a(f listener) {
    com.nineoldandroids.animation.Animator animator = target.get();
    if (animator != null) {
      if (listener == null) {
        animator.a((com.nineoldandroids.animation.Animator.AnimatorListener) null);
      } else {
        animator.a(new AnimatorListenerBridge(this, listener));
      }
    }
  }
}
