/*
 * Supplies an AccountImageMapper by passing a CardImageMapper to CoreComponent.provideEncryptor.
 * get resolves the card mapper provider and defers to the static provide, which rejects a null
 * result.
 */
package app.di3;

import javax.inject.Provider;
import resources.mapping.AccountImageMapper;
import resources.mapping.CardImageMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountImageMapperFactory implements Factory<AccountImageMapper> {
    private final CoreComponent module;
    private final Provider<CardImageMapper> cardImageMapperProvider;

    public AccountImageMapperFactory(CoreComponent coreComponent, Provider<CardImageMapper> provider) {
        this.module = coreComponent;
        this.cardImageMapperProvider = provider;
    }

    public static AccountImageMapperFactory create(CoreComponent coreComponent, Provider<CardImageMapper> provider) {
        return new AccountImageMapperFactory(coreComponent, provider);
    }

    /**
     * Static path for callers that already hold a resolved CardImageMapper.
     * checkNotNullFromProvides throws NullPointerException if provideEncryptor returns null.
     */
    public static AccountImageMapper provide(CoreComponent coreComponent, CardImageMapper cardImageMapper) {
        return Preconditions.checkNotNullFromProvides(coreComponent.provideEncryptor(cardImageMapper));
    }

    @Override
    public AccountImageMapper get() {
        // No instance is kept, so each call yields whatever provideEncryptor returns for a freshly
        // resolved mapper.
        return provide(this.module, this.cardImageMapperProvider.get());
    }
}
