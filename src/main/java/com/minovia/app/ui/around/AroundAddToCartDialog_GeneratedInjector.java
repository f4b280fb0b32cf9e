/*
 * Declares the hook that supplies dependencies to an AroundAddToCartDialog instance.
 */
package com.minovia.app.ui.around;

public interface AroundAddToCartDialog_GeneratedInjector {
  void injectAroundAddToCartDialog(AroundAddToCartDialog aroundAddToCartDialog);
}
