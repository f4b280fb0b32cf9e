/*
 * Declares the hook that fills the dependencies of an AroundFragment instance.
 */
package com.minovia.app.ui.around;

public interface AroundFragment_GeneratedInjector {
  void injectAroundFragment(AroundFragment aroundFragment);
}
