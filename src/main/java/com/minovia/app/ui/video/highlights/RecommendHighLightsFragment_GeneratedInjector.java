/*
 * Declares the method through which Hilt injects dependencies into RecommendHighLightsFragment.
 */
package com.minovia.app.ui.video.highlights;

public interface RecommendHighLightsFragment_GeneratedInjector {
  void injectRecommendHighLightsFragment(RecommendHighLightsFragment recommendHighLightsFragment);
}
