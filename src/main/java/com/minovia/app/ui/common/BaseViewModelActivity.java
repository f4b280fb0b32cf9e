/*
 * Adds nothing to BaseActivity; subclasses get the same view model setup.
 */
package com.minovia.app.ui.common;

public abstract class BaseViewModelActivity<VM extends BaseViewModel> extends BaseActivity<VM> {
}
