package com.minovia.app.ui.main.account;

/**
 * Declares the hook that fills a WatchHistoryActivity's injected fields.
 */
public interface WatchHistoryActivity_GeneratedInjector {
  void injectWatchHistoryActivity(WatchHistoryActivity watchHistoryActivity);
}
