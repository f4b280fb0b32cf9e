/*
 * Declares the method through which Hilt injects dependencies into SeriesDescFragment.
 */
package com.minovia.app.ui.video.series_desc;

public interface SeriesDescFragment_GeneratedInjector {
  void injectSeriesDescFragment(SeriesDescFragment seriesDescFragment);
}
