/*
 * Declares the hook that supplies dependencies to a ChooseSeriesExchangeCouponDialogFragment
 * instance when it is set up.
 */
package com.minovia.app.ui.buycoupondialog;

public interface ChooseSeriesExchangeCouponDialogFragment_GeneratedInjector {
  void injectChooseSeriesExchangeCouponDialogFragment(
      ChooseSeriesExchangeCouponDialogFragment chooseSeriesExchangeCouponDialogFragment);
}
