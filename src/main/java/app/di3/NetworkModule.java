/*
 * Creates the HTTP stack objects that dependency injection hands out: Retrofit adapters for
 * several base URLs read from string resources, the trust manager and SSL socket factory, a
 * logging interceptor, an auth token interceptor and converter factories. Most adapters go through
 * buildRetrofit, which adds the given converter factories in iteration order, the RxJava2 call
 * adapter and a main-thread callback executor. Two adapter methods use their own builder without
 * that executor. The converter set from provideConverterFactories puts scalars ahead of the
 * wrapped Gson converter, and TokenFactory calls provideTokenManager directly.
 */
package app.di3;

import android.app.Application;

import com.google.gson.Gson;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.network.api.AuthTokenInterceptor;
import app.network.errors.RetrofitCallAdapterFactory;
import app.network.errors.WrappedGsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import okhttp3.OkHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.repositories.impl.ApigeeTokenRepository;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

/*
 * Network module for injecting http dependencies
 */
public class NetworkModule {

  private static final Logger LOGGER = LoggerFactory.getLogger(NetworkModule.class);

  /**
   * Builds a TLS context whose only trust manager is the one passed in. The null key managers and
   * null SecureRandom make SSLContext.init fall back to the installed providers' defaults for
   * those.
   */
  private SSLSocketFactory createSslSocketFactory(final X509TrustManager trustManager) {
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new TrustManager[] { trustManager }, null);

      return sslContext.getSocketFactory();

    } catch (Exception e) {
      // Every failure, including a missing TLS algorithm, is logged and rethrown unchecked, so
      // building the socket factory fails outright.
      LOGGER.error("exception initialising SSL context", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Converter factories are added in the set's iteration order. Retrofit consults converters in
   * the order they were added, so the kind of set passed in decides which converter wins.
   */
  private Retrofit buildRetrofit(final String baseUrl, final OkHttpClient client,
                                    final Set<Converter.Factory> converterFactories) {
    final Retrofit.Builder rBuilder = new Retrofit.Builder();
    for (final Converter.Factory factory : converterFactories) {
      rBuilder.addConverterFactory(factory);
    }
    rBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    // Callbacks on the main thread, as Retrofit does by itself only when it sees the Android VM.
    rBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);

    // Retrofit.Builder rejects a base URL whose path does not end in '/', so each URL string
    // resource used here must meet that rule.
    return rBuilder.baseUrl(baseUrl).client(client).build();
  }

  /*
   * API development utility - will log all HTTP requests and responses including url, headers and body
   */
  @Singleton
  HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

    return loggingInterceptor;
  }


  /**
   * Returns the rest adapter for the Apigee API base URL.
   */
  @Named("APIGEE_MS_ADAPTER")
  @Singleton
  Retrofit provideApigeeMsAdapter(final Application application,
                                     @Named("APIGEE_MS_ADAPTER") final OkHttpClient client,
                                     final GsonConverterFactory gsonConverterFactory) {

    // The base URL is read from a string resource, so it can change with the resource
    // configuration without any code change.
    final String baseUrl = application.getString(R.string.kb_apigee_url);

    // Uses a plain builder with only the injected Gson converter and the RxJava2 adapter. Unlike
    // buildRetrofit, it sets no callback executor and adds no scalars converter.
    return new Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(gsonConverterFactory)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(client).build();
  }

  HostnameVerifier provideHostnameVerifier(final Application application) {
    // null leaves OkHttp's default hostname verifier in place.
    return null;
  }

  @Named("NZPOST_LOCATOR_API_ADAPTER")
  @Singleton
  Retrofit provideNzPostLocatorAdapter(final Application application,
                                          final OkHttpClient client,
                                          final Gson gson) {

    // Builds a fresh one-element HashSet holding a GsonConverterFactory around the injected Gson.
    // This adapter therefore skips the shared converter set and has no scalars converter.
    return buildRetrofit(application.getString(R.string.kb_nzpost_locator_api_url), client,
        new HashSet<Converter.Factory>(Collections.singletonList(GsonConverterFactory.create(gson))));
  }

  /*
   * Returns the rest adapter for the Quick API base URL.
   */
  @Named("QUICK_REST_ADAPTER")
  @Singleton
  Retrofit provideQuickRestAdapter(final Application application,
                                      final OkHttpClient client,
                                      final Set<Converter.Factory> converterFactories) {

    // Shares the injected converter set and the buildRetrofit setup. Only the base URL resource
    // differs from provideBaseAdapter.
    return buildRetrofit(application.getString(R.string.kb_quick_url), client, converterFactories);
  }

  /*
   * Returns the rest adapter for the base URL that uses the app's own call adapter factory.
   */
  @Named("RX_REST_ADAPTER")
  @Singleton
  Retrofit provideRxRestAdapter(final Application application,
                                   final OkHttpClient client,
                                   final Set<Converter.Factory> converterFactories) {

    // Uses the same base URL resource as provideBaseAdapter but builds directly.
    // RetrofitCallAdapterFactory takes the place of the RxJava2 adapter, and no callback executor
    // is set.
    final String baseUrl = application.getString(R.string.kb_base_url);

    final Retrofit.Builder rBuilder = new Retrofit.Builder();
    for (final Converter.Factory factory : converterFactories) {
      rBuilder.addConverterFactory(factory);
    }
    rBuilder.addCallAdapterFactory(RetrofitCallAdapterFactory.create());

    return rBuilder.baseUrl(baseUrl).client(client).build();
  }

  @Singleton
  Retrofit provideBaseAdapter(final Application application,
                                 final OkHttpClient client,
                                 final Set<Converter.Factory> converterFactories) {

    final String baseUrl = application.getString(R.string.kb_base_url);

    return buildRetrofit(baseUrl, client, converterFactories);
  }

  @Singleton
  SSLSocketFactory provideSslSocketFactory(final Application application, final X509TrustManager trustManager) {

    // When the resource flag kb_secure_channel_required is true, the platform default socket
    // factory is returned and the injected trust manager goes unused. Otherwise a TLS factory is
    // built around that trust manager.
    if (application.getResources().getBoolean(R.bool.kb_secure_channel_required)) {
      return (SSLSocketFactory) SSLSocketFactory.getDefault();
    } else {
      return createSslSocketFactory(trustManager);
    }
  }

  @Singleton
  X509TrustManager provideX509TrustManager(final Application application) {
    // Uses the platform default trust manager, whatever the secure channel flag says.
    KeyStore ks = null;

    try {
      final TrustManagerFactory trustManagerFactory = TrustManagerFactory
              .getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(ks);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // The default factory must yield exactly one X509TrustManager. No managers, two managers or
      // a non-X509 one end in an IllegalStateException that lists what was returned.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }

      return (X509TrustManager) trustManagers[0];

    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      // Only algorithm and keystore failures are caught and rethrown as RuntimeException. The
      // IllegalStateException above passes through unchanged.
      LOGGER.error("exception initialising default trust manager", e);
      throw new RuntimeException(e);
    }
  }

  @Singleton
  AuthTokenInterceptor provideTokenManager(final ApigeeTokenRepository apigeeTokenRepository) {
    // Builds a new interceptor around the token repository on every call, so sharing depends on
    // the caller's scoping.
    return new AuthTokenInterceptor(apigeeTokenRepository);
  }

  /*
   * Default converter factory
   */
  @Singleton
  GsonConverterFactory provideJsonConverter() {
    // GsonConverterFactory.create() builds its own default Gson rather than using the injected
    // one. The MS adapter method takes a parameter of this type.
    return GsonConverterFactory.create();
  }

  @Singleton
  Converter.Factory provideErrorHandler() {
    // Returns the scalars converter factory whatever the method name says. It converts String,
    // primitive and boxed bodies.
    return ScalarsConverterFactory.create();
  }

  @Singleton
  Converter.Factory provideGsonInterceptor(final Gson gson) {
    // Wraps the injected Gson in the app's WrappedGsonConverterFactory instead of the stock
    // GsonConverterFactory.
    return new WrappedGsonConverterFactory(gson);
  }

  /*
   * The converter factories every rest adapter is built with: the two above, scalars first, so the
   * Gson converter is asked only for types the scalars converter does not take.
   */
  @Singleton
  public Set<Converter.Factory> provideConverterFactories(final Gson gson) {
    // A LinkedHashSet keeps insertion order when buildRetrofit iterates it. A HashSet would leave
    // the converter order unspecified.
    final Set<Converter.Factory> factories = new LinkedHashSet<>();
    // Calls the two provider methods directly, so each call of provideConverterFactories creates
    // new converter instances.
    factories.add(provideErrorHandler());
    factories.add(provideGsonInterceptor(gson));
    return factories;
  }
}
