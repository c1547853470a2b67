/*
 * Pairs a CoreComponentsModule with Application and QuickInfoView providers. get resolves both and
 * hands them to the static provide, which calls applicationService and rejects a null result.
 * create only wraps the constructor.
 */
package app.di3;

import android.app.Application;
import app.banking.repository.QuickInfoView;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.services.ApplicationService;

/**
 * Supplies an ApplicationService from the module's applicationService method.
 */
public final class ApplicationServiceFactory implements Factory<ApplicationService> {
    private final CoreComponentsModule module;
    /**
     * On each get the Application is resolved before the QuickInfoView, matching the argument
     * order of applicationService.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<QuickInfoView> quickInfoViewProvider;

    public ApplicationServiceFactory(CoreComponentsModule coreComponentsModule, Provider<Application> provider, Provider<QuickInfoView> provider2) {
        this.module = coreComponentsModule;
        this.applicationProvider = provider;
        this.quickInfoViewProvider = provider2;
    }

    /**
     * Equivalent to the constructor; neither this method nor the constructor validates the module
     * or the providers.
     */
    public static ApplicationServiceFactory create(CoreComponentsModule coreComponentsModule, Provider<Application> provider, Provider<QuickInfoView> provider2) {
        return new ApplicationServiceFactory(coreComponentsModule, provider, provider2);
    }

    public static ApplicationService provide(CoreComponentsModule coreComponentsModule, Application application, QuickInfoView quickInfoView) {
        // A null from applicationService makes checkNotNullFromProvides throw
        // NullPointerException, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(coreComponentsModule.applicationService(application, quickInfoView));
    }

    /**
     * Each call asks both providers again and calls applicationService again. Nothing is cached in
     * this class.
     */
    @Override
    public ApplicationService get() {
        return provide(this.module, this.applicationProvider.get(), this.quickInfoViewProvider.get());
    }
}
