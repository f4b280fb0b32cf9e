package com.minovia.app.ui.login;

/**
 * Declares the hook that fills a LoginActivity's injected fields.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
