package app.di3;

import javax.inject.Provider;
import resources.mapping.AccountImageMapper;
import resources.mapping.CardImageMapper;
import wd.c_2;
import wd.e_2;

/**
 * Supplies an AccountImageMapper from CoreComponent.provideEncryptor, which takes a
 * CardImageMapper.
 */
public final class AccountImageMapperFactory implements c_2<AccountImageMapper> {
    private final CoreComponent module;
    private final Provider<CardImageMapper> cardImageMapperProvider;

    public AccountImageMapperFactory(CoreComponent coreComponent, Provider<CardImageMapper> provider) {
        this.module = coreComponent;
        this.cardImageMapperProvider = provider;
    }

    public static AccountImageMapperFactory create(CoreComponent coreComponent, Provider<CardImageMapper> provider) {
        return new AccountImageMapperFactory(coreComponent, provider);
    }

    public static AccountImageMapper provide(CoreComponent coreComponent, CardImageMapper cardImageMapper) {
        return e_2.e(coreComponent.provideEncryptor(cardImageMapper));
    }

    /**
     * Each call resolves the CardImageMapper provider and calls provideEncryptor again. No
     * instance is kept here.
     */
    @Override
    public AccountImageMapper get() {
        return provide(this.module, this.cardImageMapperProvider.get());
    }
}
