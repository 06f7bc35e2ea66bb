package com.pridaria.multiproject.api;

/**
 * One method carries both outcomes. Check error before using result.
 */
public interface ResultCallback<T> {
  void onResult(final T result, final boolean error, final Exception e);
}
