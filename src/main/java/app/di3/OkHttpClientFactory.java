/*
 * Dagger factory for the OkHttpClient. It keeps AppProvidersModule plus six providers, and on
 * get() it resolves all six and passes them to provideSecureHttpClient. Nothing is cached here, so
 * each get() resolves every provider again and builds through the module again. Whether one client
 * is shared depends on how the component scopes this binding.
 */
package app.di3;

import android.app.Application;

import java.net.CookieManager;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppProvidersModule module;
    private final Provider<Application> applicationProvider;
    /**
     * The SSL socket factory and the X509TrustManager arrive through separate providers and are
     * passed to the module as the second and fifth resolved arguments.
     */
    private final Provider<SSLSocketFactory> sslSocketFactoryProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<CookieManager> cookieManagerProvider;
    private final Provider<X509TrustManager> trustManagerProvider;
    private final Provider<HostnameVerifier> hostnameVerifierProvider;

    public OkHttpClientFactory(AppProvidersModule module, Provider<Application> applicationProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<CookieManager> cookieManagerProvider, Provider<X509TrustManager> trustManagerProvider, Provider<HostnameVerifier> hostnameVerifierProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.trustManagerProvider = trustManagerProvider;
        this.hostnameVerifierProvider = hostnameVerifierProvider;
    }

    @Override
    public OkHttpClient get() {
        // Argument order follows the fields: Application, socket factory, logging interceptor,
        // cookie manager, trust manager, then hostname verifier.
        return provideOkHttpClient(module, applicationProvider.get(), sslSocketFactoryProvider.get(), loggingInterceptorProvider.get(), cookieManagerProvider.get(), trustManagerProvider.get(), hostnameVerifierProvider.get());
    }

    public static OkHttpClientFactory create(AppProvidersModule module, Provider<Application> applicationProvider, Provider<SSLSocketFactory> sslSocketFactoryProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<CookieManager> cookieManagerProvider, Provider<X509TrustManager> trustManagerProvider, Provider<HostnameVerifier> hostnameVerifierProvider) {
        return new OkHttpClientFactory(module, applicationProvider, sslSocketFactoryProvider, loggingInterceptorProvider, cookieManagerProvider, trustManagerProvider, hostnameVerifierProvider);
    }

    /**
     * The module method is provideSecureHttpClient; a null return from it is turned into a
     * NullPointerException before the client can be injected.
     */
    public static OkHttpClient provideOkHttpClient(AppProvidersModule instance, Application application, SSLSocketFactory sSLSocketFactory, HttpLoggingInterceptor httpLoggingInterceptor, CookieManager cookieManager, X509TrustManager x509TrustManager, HostnameVerifier hostnameVerifier) {
        return Preconditions.checkNotNullFromProvides(instance.provideSecureHttpClient(application, sSLSocketFactory, httpLoggingInterceptor, cookieManager, x509TrustManager, hostnameVerifier));
    }
}
