/*
 * Single method through which dependencies are injected into a CreateShoppingOrderActivity.
 */
package com.minovia.app.ui.account.order;

public interface CreateShoppingOrderActivity_GeneratedInjector {
  void injectCreateShoppingOrderActivity(
      CreateShoppingOrderActivity createShoppingOrderActivity);
}
