package com.minovia.app.ui.main.account;

/**
 * Declares the hook that fills a NotificationMessageActivity's injected fields.
 */
public interface NotificationMessageActivity_GeneratedInjector {
  void injectNotificationMessageActivity(
      NotificationMessageActivity notificationMessageActivity);
}
