package app.di3;

import app.support.AppNavigator;
import wd.c_2;
import wd.e_2;

public final class AppNavigatorFactory implements c_2<AppNavigator> {
    /**
     * Needs nothing but the component. Each call asks provideAppNavigator again.
     */
    public static AppNavigator create(CoreComponent coreComponent) {
        return e_2.e(coreComponent.provideAppNavigator());
    }
}
