/*
 * Single method through which dependencies are injected into an AccountInfoActivity.
 */
package com.minovia.app.ui.account.account_info;

public interface AccountInfoActivity_GeneratedInjector {
  void injectAccountInfoActivity(AccountInfoActivity accountInfoActivity);
}
