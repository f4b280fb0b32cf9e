/*
 * Declares the hook that fills the dependencies of a CouponChoosePayDialogFragment.
 */
package com.minovia.app.ui.buycoupondialog;

public interface CouponChoosePayDialogFragment_GeneratedInjector {
  void injectCouponChoosePayDialogFragment(
      CouponChoosePayDialogFragment couponChoosePayDialogFragment);
}
