/*
 * Declares the method through which Hilt injects dependencies into SeriesDetailActivity.
 */
package com.minovia.app.ui.video.series;

public interface SeriesDetailActivity_GeneratedInjector {
  void injectSeriesDetailActivity(SeriesDetailActivity seriesDetailActivity);
}
