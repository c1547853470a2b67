package app.di3;

import app.calravo.contracts.OrderCardNavigator;
import wd.c_2;
import wd.e_2;

public final class OrderCardNavigatorFactory implements c_2<OrderCardNavigator> {
    /**
     * Needs nothing but the module. provideOrderCardPresenter is called again on each call.
     */
    public static OrderCardNavigator create(PresenterViewModelModule presenterViewModelModule) {
        return e_2.e(presenterViewModelModule.provideOrderCardPresenter());
    }
}
