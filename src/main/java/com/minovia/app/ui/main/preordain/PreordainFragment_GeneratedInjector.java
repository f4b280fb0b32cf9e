/*
 * Declares the one method a component implements to inject dependencies into a PreordainFragment.
 */
package com.minovia.app.ui.main.preordain;

public interface PreordainFragment_GeneratedInjector {
  void injectPreordainFragment(PreordainFragment preordainFragment);
}
