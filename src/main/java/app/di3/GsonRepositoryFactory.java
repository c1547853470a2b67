/*
 * Dagger factory that turns a Gson instance into a Retrofit Converter.Factory through
 * NetworkModule.provideGsonInterceptor. get() reads Gson from gsonProvider each time and passes it
 * to the module.
 */
package app.di3;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Converter;

public final class GsonRepositoryFactory implements Factory<Converter.Factory> {
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;

    public GsonRepositoryFactory(NetworkModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Converter.Factory get() {
        return provideGsonRepository(module, gsonProvider.get());
    }

    public static GsonRepositoryFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
        return new GsonRepositoryFactory(module, gsonProvider);
    }

    /**
     * A null converter factory from the module is rejected with a NullPointerException.
     */
    public static Converter.Factory provideGsonRepository(NetworkModule instance, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideGsonInterceptor(gson));
    }
}
