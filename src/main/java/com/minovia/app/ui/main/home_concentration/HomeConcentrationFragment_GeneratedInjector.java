/*
 * Declares the one method a component implements to inject dependencies into a
 * HomeConcentrationFragment.
 */
package com.minovia.app.ui.main.home_concentration;

public interface HomeConcentrationFragment_GeneratedInjector {
  void injectHomeConcentrationFragment(HomeConcentrationFragment homeConcentrationFragment);
}
