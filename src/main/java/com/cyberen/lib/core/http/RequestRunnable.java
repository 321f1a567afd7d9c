/*
 * Runs on the AsyncRequest worker thread and turns a request's parameters into a form-encoded
 * UTF-8 body. It then posts an EntityPoster to the main thread to send that body. A failure while
 * collecting or encoding the parameters is reported to the callback and ends this run before
 * anything is posted.
 */
package com.cyberen.lib.core.http;

import com.cyberen.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

/**
 * This class represents a runnable task, which is used to build and issue
 * asynchronous POST request from within the main UI thread.
 *
 */
class RequestRunnable implements Runnable {

  final AsyncRequest request;
  final RequestCallback callback;

  RequestRunnable(AsyncRequest request, RequestCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void run() {
    final Map<String, String> map = new HashMap<String, String>();

    try {
      request.populateParams(map);
    } catch (Exception ex) {
      // lastException gets a message built by describeException, while the callback receives the
      // original exception.
      request.lastException = new RequestException(request.describeException(ex));

      if (callback != null) {
        try {
          callback.onFailure(request, ex);
        } catch (Exception cbex) {
          Logger.logError(cbex);
        }
      }

      return;
    }

    final int timeout = request.getTimeout();

    AsyncRequest.client.setTimeout(timeout);
    // Library-level retries, 3 attempts 100 ms apart, for transport errors; these are separate
    // from the empty-body retries counted against maxRetries.
    AsyncRequest.client.setMaxRetriesAndTimeout(3, 100);

    String urlPost = "";

    // Only values are URL-encoded; keys go in as given, null values are skipped and each pair ends
    // with "&". For example, {q: "a b"} gives "q=a+b&". HashMap iteration decides the order of the
    // pairs.
    for (Map.Entry<String, String> entry : map.entrySet()) {
      try {
        if (entry.getValue() != null)
          urlPost += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
      } catch (UnsupportedEncodingException ex) {
        if (callback != null)
          try {
            callback.onFailure(request, ex);
          } catch (Exception cbex) {
            Logger.logError(cbex);
          }

        return;
      }
    }

    ByteArrayEntity body = null;

    try {
      body = new ByteArrayEntity(urlPost.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException ex) {
      if (callback != null) {
        try {
          callback.onFailure(request, ex);
        } catch (Exception cbex) {
          Logger.logError(cbex);
        }
        return;
      }
    }

    // The send is posted to the main-thread handler, so this worker returns and can build the next
    // queued request.
    AsyncRequest.mainHandler.post(new EntityPoster(this, body));
  }
}
