package com.pridaria.multiproject.api;

/**
 * One method carries both outcomes. Check success before using result.
 */
public interface ResultCallback<T> {
  void onResult(final T result, final boolean success, final Exception e);
}
