/*
 * Single method through which dependencies are injected into an OrderListFragment.
 */
package com.minovia.app.ui.account.order;

public interface OrderListFragment_GeneratedInjector {
  void injectOrderListFragment(OrderListFragment orderListFragment);
}
