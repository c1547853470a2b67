package nz.co.sytevio.mobile.infrastructure.components.modules;

import app.braremex.data.BrareMexRepository2;
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl;
import app.rx.SchedulerProvider;

/**
 * get() always throws. Build BrareMexRepository2 through proxyBrareMexInteractor,
 * passing the interactor and scheduler provider for brareMexPresenter.
 */
public final class BrareMexInteractorFactory implements dagger.internal.Factory<BrareMexRepository2> {
  /** Proxies {@link CoreComponentsModule#brareMexPresenter(BrareMexInteractorImpl, SchedulerProvider)}. */
  public static BrareMexRepository2 proxyBrareMexInteractor(CoreComponentsModule instance,
      BrareMexInteractorImpl impl, SchedulerProvider configurationProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.brareMexPresenter(impl, configurationProvider));
  }

  @Override public BrareMexRepository2 get() {
    // No providers are held, so only the static method can provide an instance
    throw new UnsupportedOperationException("Cannot call .get() on class with no @Inject constructor, ProvidedBy, or non-@Nullable @Provides method");
  }
}
