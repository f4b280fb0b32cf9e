/*
 * Declares the hook that fills an ExchangeCodeDialogFragment's injected fields.
 */
package com.minovia.app.ui.exchangecode;

public interface ExchangeCodeDialogFragment_GeneratedInjector {
  void injectExchangeCodeDialogFragment(ExchangeCodeDialogFragment exchangeCodeDialogFragment);
}
