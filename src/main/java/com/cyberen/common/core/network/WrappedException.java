package com.cyberen.common.core.network;

/**
 * Unchecked wrapper for an exception caught while handling a response, so it can leave methods
 * that declare no checked exceptions.
 */
public class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
