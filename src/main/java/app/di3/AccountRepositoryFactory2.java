/*
 * Wraps CoreComponentsModule.messageView as a Factory so an injector can obtain a MessageView on
 * demand. create stores the module and two providers without resolving either. get() resolves the
 * OrganizationCallbackApi and then the EventBus and feeds both to the static
 * provideAccountRepository. That method is public and static, so it can also be called without a
 * factory instance when both values are already at hand.
 */
package app.di3;

import app.banking.repository.MessageView;
import app.network.api.OrganizationCallbackApi;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MessageView from CoreComponentsModule.messageView.
 * ServiceModule.provideKycService is the method in this package that builds the
 * OrganizationCallbackApi it takes.
 */
public final class AccountRepositoryFactory2 implements Factory<MessageView> {
  private final CoreComponentsModule module;

  private final Provider<OrganizationCallbackApi> requestProvider;

  private final Provider<EventBus> contextProvider;

  public AccountRepositoryFactory2(CoreComponentsModule module,
      Provider<OrganizationCallbackApi> requestProvider, Provider<EventBus> contextProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.contextProvider = contextProvider;
  }

  public static AccountRepositoryFactory2 create(CoreComponentsModule module,
      Provider<OrganizationCallbackApi> requestProvider, Provider<EventBus> contextProvider) {
    return new AccountRepositoryFactory2(module, requestProvider, contextProvider);
  }

  public static MessageView provideAccountRepository(CoreComponentsModule module,
      OrganizationCallbackApi request, EventBus context) {
    return Preconditions.checkNotNullFromProvides(module.messageView(request, context));
  }

  /**
   * Nothing is cached here: each get() asks both providers again and calls messageView anew, so
   * any reuse must come from the providers or the enclosing component.
   */
  @Override
  public MessageView get() {
    return provideAccountRepository(module, requestProvider.get(), contextProvider.get());
  }
}
