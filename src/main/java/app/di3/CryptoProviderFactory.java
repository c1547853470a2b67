/*
 * Dagger factory that supplies a CardImageMapper by calling AppProvidersModule.provideJsonMapper.
 * It needs no providers, only the module captured at construction, and each get() makes a new
 * module call.
 */
package app.di3;

import resources.mapping.CardImageMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoProviderFactory implements Factory<CardImageMapper> {
    private final AppProvidersModule module;

    public CryptoProviderFactory(AppProvidersModule module) {
        this.module = module;
    }

    @Override
    public CardImageMapper get() {
        return provideCryptoProvider(module);
    }

    public static CryptoProviderFactory create(AppProvidersModule module) {
        return new CryptoProviderFactory(module);
    }

    /**
     * A null from the module becomes a NullPointerException here.
     */
    public static CardImageMapper provideCryptoProvider(AppProvidersModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJsonMapper());
    }
}
