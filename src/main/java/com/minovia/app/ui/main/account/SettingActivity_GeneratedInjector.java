package com.minovia.app.ui.main.account;

/**
 * Declares the hook that fills a SettingActivity's injected fields.
 */
public interface SettingActivity_GeneratedInjector {
  void injectSettingActivity(SettingActivity settingActivity);
}
