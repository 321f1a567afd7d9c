/*
 * Runs on the main thread, where it builds the URL, applies this request's timeout and posts the
 * body with a UTF-8 form content type. The response goes to a PostResponseHandler. Anything thrown
 * before the client takes over is logged and passed raw to the callback, and lastException is left
 * unchanged.
 */
package com.cyberen.lib.core.http;

import com.cyberen.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Issues the POST request with the prepared body on the main thread.
 */
class EntityPoster implements Runnable {
  final RequestRunnable parent;
  final ByteArrayEntity body;

  EntityPoster(RequestRunnable parent, ByteArrayEntity body) {
    this.parent = parent;
    this.body = body;
  }

  @Override
  public void run() {
    try {
      String url = parent.request.buildUri().toString();

      // Set again here because the client is shared, and another request may have changed its
      // timeout since RequestRunnable set it.
      AsyncRequest.client.setTimeout(parent.request.getTimeout());

      AsyncRequest.client.post(
          parent.request.getContext(),
          url,
          (HttpEntity) body,
          "application/x-www-form-urlencoded; charset=utf-8",
          new PostResponseHandler(this)
          );
    } catch (Exception ex) {
      Logger.logError(ex);

      if (parent.callback != null)
        try {
          parent.callback.onFailure(parent.request, ex);
        } catch (Exception cbex) {
          Logger.logError(cbex);
        }
    }
  }
}
