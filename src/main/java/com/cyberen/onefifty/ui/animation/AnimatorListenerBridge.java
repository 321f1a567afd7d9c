package com.cyberen.onefifty.ui.animation;

import io.codetail.a.f;

/**
 * Relays the animator's a, b and c to the listener's a, b and d.
 */
class AnimatorListenerBridge implements com.c.a.b_2 {

  final WeakAnimatorWrapper owner;
  final f listener;

  AnimatorListenerBridge(WeakAnimatorWrapper owner, f listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override public void a(com.c.a.a_2 animator) {
    listener.a();
  }

  @Override public void b(com.c.a.a_2 animator) {
    listener.b();
  }

  @Override public void c(com.c.a.a_2 animator) {
    listener.d();
  }
}
