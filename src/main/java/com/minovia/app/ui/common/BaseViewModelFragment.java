/*
 * Adds nothing to BaseFragment; subclasses get the same view model setup.
 */
package com.minovia.app.ui.common;

public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends BaseFragment<VM> {
}
