/*
 * Declares the one method a component implements to inject dependencies into an
 * AllEpisodeBySeriesActivity.
 */
package com.minovia.app.ui.main.home_concentration;

public interface AllEpisodeBySeriesActivity_GeneratedInjector {
  void injectAllEpisodeBySeriesActivity(AllEpisodeBySeriesActivity allEpisodeBySeriesActivity);
}
