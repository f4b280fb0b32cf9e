/*
 * Declares the hook that fills the dependencies of an AroundDetailActivity.
 */
package com.minovia.app.ui.around;

public interface AroundDetailActivity_GeneratedInjector {
  void injectAroundDetailActivity(AroundDetailActivity aroundDetailActivity);
}
