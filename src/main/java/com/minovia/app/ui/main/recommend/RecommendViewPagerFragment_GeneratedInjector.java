/*
 * Declares the one method that injects dependencies into a RecommendViewPagerFragment.
 */
package com.minovia.app.ui.main.recommend;

public interface RecommendViewPagerFragment_GeneratedInjector {
  void injectRecommendViewPagerFragment(RecommendViewPagerFragment recommendViewPagerFragment);
}
