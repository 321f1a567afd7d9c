package com.cyberen.onefifty.ui.animation;

import io.codetail.a.f;

/**
 * Relays the animator's a, b and c to the listener's a, b and d.
 */
class AnimatorListenerBridge implements com.nineoldandroids.animation.Animator.AnimatorListener {

  final WeakAnimatorWrapper owner;
  final f listener;

  AnimatorListenerBridge(WeakAnimatorWrapper owner, f listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override public void a(com.nineoldandroids.animation.Animator animator) {
    listener.a();
  }

  @Override public void b(com.nineoldandroids.animation.Animator animator) {
    listener.b();
  }

  @Override public void c(com.nineoldandroids.animation.Animator animator) {
    listener.d();
  }
}
