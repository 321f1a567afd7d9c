package com.cyberen.transition;

/**
 * Hears the start and the end of one ViewTransition run (show or hide).
 */
public interface TransitionListener {

    void onStart(ViewTransition transition);

    void onEnd(ViewTransition transition);
}
