package com.cyberen.logging;

import android.util.Log;

/**
 * Debug output is issued for instances where the debugEnabled is true.
 * Error output is issued when debugEnabled is true or verbose is false.
 *
 * In each case, the output is tagged with the file name and prefixed with
 * the method name and line number taken from the stack trace.
 */
public class Logger {
  /**
   * With the defaults, errors are logged and debug messages are not. Setting verbose without debug
   * silences errors too.
   */
  static boolean debugEnabled = false;
  static boolean verbose = false;
  static String lastFileName;
  static String lastMethodName;
  static int lastLineNumber;

  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  private static String formatMessage(String message) {
    StringBuffer formatted = new StringBuffer();
    formatted.append("[").append(lastMethodName).append(":").append(lastLineNumber).append("]".toString())
        .append(message);

    return formatted.toString();
  }

  /**
   * Accepts an array of StackTraceElements supplied by a Throwable's {@code getStackTrace} method.
   * The caller of interest is assumed to be the element in the stack trace at position 1.
   */
  private static void recordCaller(StackTraceElement[] stack) {
    // In logDebug, index 0 is logDebug itself and index 1 is its caller. A stack with fewer than
    // two frames throws ArrayIndexOutOfBoundsException.
    lastFileName = stack[1].getFileName();
    lastMethodName = stack[1].getMethodName();
    lastLineNumber = stack[1].getLineNumber();
  }

  public static void logDebug(String message) {
    if (isDebugEnabled()) {
      recordCaller(new Throwable().getStackTrace());
      Log.i(lastFileName, formatMessage(message));
    }
  }

  public static void logError(final Throwable t) {
    if (isDebugEnabled() || !verbose) {
      recordCaller(t.getStackTrace());
      Log.wtf(lastFileName, formatMessage(Log.getStackTraceString(t)));
    }
  }
}
