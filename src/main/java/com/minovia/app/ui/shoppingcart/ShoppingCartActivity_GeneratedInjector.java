/*
 * Declares the one method that injects dependencies into a ShoppingCartActivity.
 */
package com.minovia.app.ui.shoppingcart;

public interface ShoppingCartActivity_GeneratedInjector {
  void injectShoppingCartActivity(ShoppingCartActivity shoppingCartActivity);
}
