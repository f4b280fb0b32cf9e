/*
 * Single method through which dependencies are injected into a ChooseShoppingPayActivity.
 */
package com.minovia.app.ui.account.order;

public interface ChooseShoppingPayActivity_GeneratedInjector {
  void injectChooseShoppingPayActivity(ChooseShoppingPayActivity chooseShoppingPayActivity);
}
