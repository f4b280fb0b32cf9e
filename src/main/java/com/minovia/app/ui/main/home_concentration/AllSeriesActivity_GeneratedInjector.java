/*
 * Declares the one method a component implements to inject dependencies into an AllSeriesActivity.
 */
package com.minovia.app.ui.main.home_concentration;

public interface AllSeriesActivity_GeneratedInjector {
  void injectAllSeriesActivity(AllSeriesActivity allSeriesActivity);
}
