/*
 * Declares the hook that fills an AccountFragment's injected fields.
 */
package com.minovia.app.ui.main.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
