/*
 * Receives the shared client's result for one posted request and turns it into the request's
 * lastResponse or lastException, followed by a callback. A null body, or one that decodes to an
 * empty string, counts as a ResponseException and triggers a fresh execute while retryCount is
 * below maxRetries. HTTP and network failures go straight to onFailure and are not retried here.
 */
package com.cyberen.lib.core.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyberen.logging.Logger;

import org.apache.http.Header;

/**
 * Handles the POST response, retrying when the response body is missing or empty.
 */
class PostResponseHandler extends AsyncHttpResponseHandler {
  final EntityPoster parent;

  PostResponseHandler(EntityPoster parent) {
    this.parent = parent;
  }

  @Override
  public void onProgress(long bytesWritten, long totalSize) {

  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] result) {
    // Cleared first so a failed or empty attempt does not leave the previous body visible.
    parent.parent.request.lastResponse = "";

    try {
      if (result != null) {
        String response = new String(result, "UTF-8");

        parent.parent.request.lastResponse = response;

        if (response == null || response.length() == 0)
          throw new ResponseException("Api result length = 0.");

        // Runs before the callback; a ResponseException thrown from onResponse also takes the
        // retry path, while other exceptions report failure.
        parent.parent.request.onResponse(response);

        // Callback errors are only logged, so a throwing onSuccess is not reported as a request
        // failure.
        if (parent.parent.callback != null)
          try {
            parent.parent.callback.onSuccess(parent.parent.request);
          } catch (Exception cbex) {
            Logger.logError(cbex);
          }

      } else {
        throw new ResponseException("http client responsebody = null.");
      }
    } catch (Exception ex) {
      // the response was missing or empty, so attempt to retry
      if (ex instanceof ResponseException && parent.parent.request.retryCount < AsyncRequest.maxRetries) {
        // With maxRetries at 3, the request is posted at most four times: the first attempt plus
        // retries at counts 0, 1 and 2.
        parent.parent.request.retryCount++;
        // execute goes back through the worker thread, so populateParams runs again and builds a
        // fresh body.
        parent.parent.request.execute(parent.parent.callback);
      } else {
        RequestException finalEx = parent.parent.request.wrapException(ex);
        parent.parent.request.lastException = finalEx;

        if (parent.parent.callback != null) {
          try {
            parent.parent.callback.onFailure(parent.parent.request, finalEx);
          } catch (Exception cbex) {
            Logger.logError(cbex);
          }
        }
      }
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
    // The throwable is nested in a plain Exception and then in a RequestException before the
    // callback sees it.
    RequestException finalEx = parent.parent.request.toRequestException(new Exception(throwable));
    parent.parent.request.lastException = finalEx;

    if (parent.parent.callback != null) {
      try {
        parent.parent.callback.onFailure(parent.parent.request, finalEx);
      } catch (Exception cbex) {
        Logger.logError(cbex);
      }
    }
  }
}
