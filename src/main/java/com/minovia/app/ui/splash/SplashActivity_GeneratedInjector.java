/*
 * Declares the one method that injects dependencies into a SplashActivity.
 */
package com.minovia.app.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
