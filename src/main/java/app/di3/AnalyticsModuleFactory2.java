package app.di3;

import app.support.AppInfo;
import app.network.api.RenleFenApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.services.AnalyticsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AnalyticsService produced by the module's analyticsService method from four dependencies,
 * each held as a provider.
 */
public final class AnalyticsModuleFactory2 implements Factory<AnalyticsService> {
    private final CoreComponentsModule module;
    private final Provider<RenleFenApi> renleFenApiProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AppInfo> appInfoProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    /**
     * Stores the providers without resolving them, so building this factory creates no dependency.
     */
    public AnalyticsModuleFactory2(CoreComponentsModule coreComponentsModule, Provider<RenleFenApi> provider, Provider<EventBus> provider2, Provider<AppInfo> provider3, Provider<AnalyticsTracker> provider4) {
        this.module = coreComponentsModule;
        this.renleFenApiProvider = provider;
        this.eventBusProvider = provider2;
        this.appInfoProvider = provider3;
        this.trackerProvider = provider4;
    }

    public static AnalyticsModuleFactory2 create(CoreComponentsModule coreComponentsModule, Provider<RenleFenApi> provider, Provider<EventBus> provider2, Provider<AppInfo> provider3, Provider<AnalyticsTracker> provider4) {
        return new AnalyticsModuleFactory2(coreComponentsModule, provider, provider2, provider3, provider4);
    }

    /**
     * Gives callers that already hold the four instances a direct path. The analyticsService result
     * passes through e_2.e.
     */
    public static AnalyticsService provide(CoreComponentsModule coreComponentsModule, RenleFenApi renleFenApi, EventBus eventBus, AppInfo appInfo, AnalyticsTracker analyticsTracker) {
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.analyticsService(renleFenApi, eventBus, appInfo, analyticsTracker));
    }

    /**
     * On every call the providers are resolved left to right, from the secure mail API to the
     * tracker, and analyticsService runs again.
     */
    @Override
    public AnalyticsService get() {
        return provide(this.module, this.renleFenApiProvider.get(), this.eventBusProvider.get(), this.appInfoProvider.get(), this.trackerProvider.get());
    }
}
