/*
 * Single method through which dependencies are injected into an OrderActivity.
 */
package com.minovia.app.ui.account.order;

public interface OrderActivity_GeneratedInjector {
  void injectOrderActivity(OrderActivity orderActivity);
}
