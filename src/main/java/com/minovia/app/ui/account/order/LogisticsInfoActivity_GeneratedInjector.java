/*
 * Single method through which dependencies are injected into a LogisticsInfoActivity.
 */
package com.minovia.app.ui.account.order;

public interface LogisticsInfoActivity_GeneratedInjector {
  void injectLogisticsInfoActivity(LogisticsInfoActivity logisticsInfoActivity);
}
