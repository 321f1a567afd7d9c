/*
 * Base class for form-encoded POST requests: subclasses supply the parameters, the URI parts and
 * the timeout, and they read the body in onResponse. execute queues a RequestRunnable on a single
 * background thread, which builds the body. That thread then hands an EntityPoster to the main
 * thread, which sends the body through the shared static client. PostResponseHandler fills
 * lastResponse or lastException, re-executes on empty bodies up to maxRetries times and notifies
 * the callback. The client, its timeout and maxRetries are shared by every instance.
 */
package com.cyberen.lib.core.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A base class for an asynchronous HTTP POST request with a single worker thread
 *
 */
public abstract class AsyncRequest {
  /**
  * Sets the maximum number of retries that will ensue for requests that initiate retry
  */
  public static int maxRetries = 3;

  /**
  * Number of retries made so far for this request
  */
  int retryCount = 0;

  /**
   * HTTP Client instance.
   */
  public static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

  /**
   * One worker for all instances, so parameter building for queued requests runs one at a time in
   * submission order.
   */
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Bound to the main looper; RequestRunnable uses it to move the actual send onto the UI thread.
   */
  static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private Context context;
  String lastResponse;
  Exception lastException;

  static {
    // Enables redirects, including relative and circular ones, for every request that shares the
    // client.
    client.setEnableRedirects(true, true, true);
  }

  public AsyncRequest(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public String getResponse() {
    return lastResponse;
  }

  private static AsyncHttpClient getClient() {
    return client;
  }

  public AsyncRequest execute(RequestCallback callback) {
    executor.execute(new RequestRunnable(this, callback));
    return this;
  }

  public RequestException toRequestException(final Exception ex){
    return new RequestException(ex);
  }

  /**
   * Unlike toRequestException, this returns a RequestException or ResponseException unchanged
   * instead of nesting it inside another one.
   */
  public RequestException wrapException(final Exception ex){
    return ex instanceof RequestException ? (RequestException) ex : new RequestException(ex);
  }

  protected abstract void populateParams(Map<String, String> map);

  protected abstract void onResponse(String result);

  public abstract int getTimeout();

  protected abstract String getScheme();

  protected abstract String getAuthority();

  protected abstract String getPath();

  public final Uri buildUri() {
    final String scheme = getScheme();
    final String authority = getAuthority();

    assert scheme != null;
    assert authority != null;

    final Uri.Builder builder = new Uri.Builder().scheme(scheme).encodedAuthority(authority);

    String path = getPath();
    if (path != null) {
      builder.appendEncodedPath(path.startsWith("/") ? path.substring(1) : path);
    }

    return builder.build();
  }

  /**
   * Supplies the message stored in lastException when populateParams throws; subclasses may
   * override it to change that text.
   */
  protected String describeException(Exception ex) {
    return ex.toString();
  }

}
