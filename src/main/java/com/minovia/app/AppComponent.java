/*
 * Dependency graph for the whole app, built once by App.onCreate through Factory and kept for the
 * life of the process. The modules list brings in the repository modules and one module per view
 * model, and those view model modules fill the map returned by viewModelFactories, which
 * App.viewModelFactory reads. Each extended screen interface adds that screen's injection entry to
 * this graph. A new screen with a view model therefore needs its view model module in the list and
 * its screen interface in the extends clause; otherwise the factory lookup or the screen's
 * injection finds nothing.
 */
package com.minovia.app;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import com.minovia.app.di.AccountModule;
import com.minovia.app.di.OtherComponent;
import com.minovia.app.di.SeriesModule;
import com.minovia.app.di.SystemModule;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The application's one component: the repositories' modules and every view model's module meet here.
 */
@Singleton
@Component(modules = {
    AccountModule.class,
    SeriesModule.class,
    SystemModule.class,
    com.minovia.app.ui.account.account_info.AccountInfoViewModel_HiltModule.class,
    com.minovia.app.ui.account.order.ChooseShoppingPayViewModel_HiltModule.class,
    com.minovia.app.ui.account.order.CreateShoppingOrderViewModel_HiltModule.class,
    com.minovia.app.ui.account.order.OrderListViewModel_HiltModule.class,
    com.minovia.app.ui.account.order.OrderViewModel_HiltModule.class,
    com.minovia.app.ui.account.ticket.ViewingTicketViewModel_HiltModule.class,
    com.minovia.app.ui.account.ticket.transfer.TransferRecordViewModel_HiltModule.class,
    com.minovia.app.ui.address.AllAddressViewModel_HiltModule.class,
    com.minovia.app.ui.address.EditAddressViewModel_HiltModule.class,
    com.minovia.app.ui.around.AroundDetailViewModel_HiltModule.class,
    com.minovia.app.ui.buycoupondialog.BuyCouponViewModel_HiltModule.class,
    com.minovia.app.ui.buycoupondialog.ChooseEpisodeByCouponViewModel_HiltModule.class,
    com.minovia.app.ui.buycoupondialog.ChooseSeriesByCouponViewModel_HiltModule.class,
    com.minovia.app.ui.exchangecode.ExchangeCodeViewModel_HiltModule.class,
    com.minovia.app.ui.login.LoginViewModel_HiltModule.class,
    com.minovia.app.ui.main.MainViewModel_HiltModule.class,
    com.minovia.app.ui.main.account.AccountViewModel_HiltModule.class,
    com.minovia.app.ui.main.account.NotificationViewModel_HiltModule.class,
    com.minovia.app.ui.main.account.WatchHistoryViewModel_HiltModule.class,
    com.minovia.app.ui.main.home_concentration.AllEpisodeBySeriesViewModel_HiltModule.class,
    com.minovia.app.ui.main.home_concentration.AllSeriesViewModel_HiltModule.class,
    com.minovia.app.ui.main.home_concentration.HomeConcentrationViewModel_HiltModule.class,
    com.minovia.app.ui.main.preordain.PreordainViewModel_HiltModule.class,
    com.minovia.app.ui.main.recommend.RecommendViewModel_HiltModule.class,
    com.minovia.app.ui.main.recommend.RecommendViewPagerViewModel_HiltModule.class,
    com.minovia.app.ui.shoppingcart.ShoppingCartViewModel_HiltModule.class,
    com.minovia.app.ui.splash.SplashViewModel_HiltModule.class,
    com.minovia.app.ui.video.comment.CommentViewModel_HiltModule.class,
    com.minovia.app.ui.video.highlights.HighLightsViewModel_HiltModule.class,
    com.minovia.app.ui.video.series.SeriesDetailViewModel_HiltModule.class,
    com.minovia.app.ui.video.series_desc.SeriesDescViewModel_HiltModule.class
})
public interface AppComponent extends OtherComponent,
    com.minovia.app.ui.account.account_info.AccountInfoActivity_GeneratedInjector,
    com.minovia.app.ui.account.order.ChooseShoppingPayActivity_GeneratedInjector,
    com.minovia.app.ui.account.order.CreateShoppingOrderActivity_GeneratedInjector,
    com.minovia.app.ui.account.order.LogisticsInfoActivity_GeneratedInjector,
    com.minovia.app.ui.account.order.OrderActivity_GeneratedInjector,
    com.minovia.app.ui.account.order.OrderListFragment_GeneratedInjector,
    com.minovia.app.ui.account.ticket.TicketFragment_GeneratedInjector,
    com.minovia.app.ui.account.ticket.ViewingTicketActivity_GeneratedInjector,
    com.minovia.app.ui.account.ticket.transfer.TransferRecordActivity_GeneratedInjector,
    com.minovia.app.ui.address.AllAddressActivity_GeneratedInjector,
    com.minovia.app.ui.address.EditAddressActivity_GeneratedInjector,
    com.minovia.app.ui.around.AroundAddToCartDialog_GeneratedInjector,
    com.minovia.app.ui.around.AroundDetailActivity_GeneratedInjector,
    com.minovia.app.ui.around.AroundFragment_GeneratedInjector,
    com.minovia.app.ui.buycoupondialog.ChooseEpisodeExchangeCouponDialogFragment_GeneratedInjector,
    com.minovia.app.ui.buycoupondialog.ChooseSeriesExchangeCouponDialogFragment_GeneratedInjector,
    com.minovia.app.ui.buycoupondialog.CouponChoosePayDialogFragment_GeneratedInjector,
    com.minovia.app.ui.buycoupondialog.DireBuyCouponSheetDialog_GeneratedInjector,
    com.minovia.app.ui.exchangecode.ExchangeCodeDialogFragment_GeneratedInjector,
    com.minovia.app.ui.login.LoginActivity_GeneratedInjector,
    com.minovia.app.ui.main.MainActivity_GeneratedInjector,
    com.minovia.app.ui.main.account.AccountFragment_GeneratedInjector,
    com.minovia.app.ui.main.account.NotificationMessageActivity_GeneratedInjector,
    com.minovia.app.ui.main.account.SettingActivity_GeneratedInjector,
    com.minovia.app.ui.main.account.WatchHistoryActivity_GeneratedInjector,
    com.minovia.app.ui.main.home_concentration.AllEpisodeBySeriesActivity_GeneratedInjector,
    com.minovia.app.ui.main.home_concentration.AllSeriesActivity_GeneratedInjector,
    com.minovia.app.ui.main.home_concentration.HomeConcentrationFragment_GeneratedInjector,
    com.minovia.app.ui.main.preordain.PreordainFragment_GeneratedInjector,
    com.minovia.app.ui.main.recommend.RecommendFragment_GeneratedInjector,
    com.minovia.app.ui.main.recommend.RecommendViewPagerFragment_GeneratedInjector,
    com.minovia.app.ui.shoppingcart.ShoppingCartActivity_GeneratedInjector,
    com.minovia.app.ui.splash.SplashActivity_GeneratedInjector,
    com.minovia.app.ui.video.comment.CommentFragment_GeneratedInjector,
    com.minovia.app.ui.video.highlights.RecommendHighLightsFragment_GeneratedInjector,
    com.minovia.app.ui.video.series.SeriesDetailActivity_GeneratedInjector,
    com.minovia.app.ui.video.series_desc.SeriesDescFragment_GeneratedInjector {

  // App looks entries up by getCanonicalName, so a key must use the dotted canonical name; a
  // nested class uses dots there, not the $ that getName returns. Each value is a Provider, so the
  // assisted factory behind it is fetched only when App calls get() for a screen, and
  // create(handle) then makes a new view model around that screen's SavedStateHandle.
  Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories();

  // App reaches this interface through DaggerAppComponent.factory(). Each create call builds a
  // separate graph with its own @Singleton instances, so App calls it once and keeps the result.
  @Component.Factory
  interface Factory {
    AppComponent create(@BindsInstance @ApplicationContext Context context);
  }
}
