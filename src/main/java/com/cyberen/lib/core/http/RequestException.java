/*
 * Unchecked exception for request failures; detail is set only by the two-argument constructor and
 * is null otherwise.
 */
package com.cyberen.lib.core.http;

/**
 * Exception thrown from an API request.
 */
public class RequestException extends RuntimeException {
  private String detail;

  public RequestException(Throwable cause) {
    super(cause);
  }
  
  public RequestException(String message) {
    super(message);
  }

  public RequestException(String message, String detail) {
    super(message);
    this.detail = detail;
  }
  
  public String getDetail() {
    return detail;
  }
  
}
