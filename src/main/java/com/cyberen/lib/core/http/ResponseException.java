package com.cyberen.lib.core.http;

/**
 * Exception thrown from an API response.
 *
 */
public class ResponseException extends RequestException {
  /**
   * PostResponseHandler retries only on this type, not on other RequestExceptions.
   */
  public ResponseException(Throwable cause) {
    super(cause);
  }
  
  public ResponseException(String message) {
    super(message);
  }
}
