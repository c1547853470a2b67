/*
 * Supplies application-wide objects: analytics, storage, device identity, biometric and keystore
 * helpers, image mappers, receipt rendering, the event bus and two OkHttp clients. Several
 * providers choose between a simulated and a real implementation by reading AccountPreferences
 * flags or a boolean resource. Objects made here feed one another through parameters:
 * FirebaseAnalytics feeds the tracker and the settings listener array, that array feeds
 * DeviceSettingsProvider, and CardImageMapper feeds both the account and the card image resolvers.
 * Methods marked @Singleton carry that scope; those without it build a new object on every call.
 */
package app.di3;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import actioncards.ActionCardsSessionApi;
import app.banking.repository.RuntimeVariablesRepository;
import app.device.AsyncUuidStore;
import app.device.CallbackHolder;
import app.device.DeviceSettingsListener;
import app.device.ExternalLinkLauncher;
import app.device.ExternalNavigator;
import app.device.InstallationUuidStore;
import app.device.SimulatedExternalNavigator;
import app.device.UuidStore;
import io.reactivex.disposables.CompositeDisposable;
import app.eventbus.EventBusIndex;
import app.eventbus.FeatureFlags;
import app.network.api.AuthTokenInterceptor;
import app.network.api.CorrelationIdInterceptor;
import app.network.api.TokenApi;
import app.rx.SchedulerProvider;
import app.support.AppFileManager;
import app.support.AppInfo;
import app.support.AppInfoImpl;
import app.support.AppNavigator;
import app.support.AppSchedulers;
import app.support.BiometricAuthenticator;
import app.support.DefaultAppNavigator;
import app.support.FingerprintAuthenticator;
import app.support.FingerprintSettings;
import app.support.FirebaseSettingsListener;
import app.support.HandlerTaskScheduler;
import app.support.KeystoreSigner;
import app.support.KeystoreSignerImpl;
import app.support.SimulatedAppInfo;
import app.support.SimulatedKeystoreSigner;
import app.support.TaskScheduler;
import app.support.Tls12Compat;
import app.support.TransactionImageExporter;
import app.text.html.HtmlFormatter;
import app.session.AccountImageLoader;
import biometric.auth.CancellationSignalFactory;
import biometric.auth.DefaultCancellationSignalFactory;
import welrenex.AccountProductImageResolver;
import welrenex.CardActionIconResolver;
import welrenex.CardImageResolver;
import welrenex.InsuranceIconResolver;
import welrenex.ProductImagePolicy;
import preferences.AccountPreferences;
import errors.SessionController;
import images.AccountImageHelper;
import io.OkHttpClientHandlerImpl;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DefaultDeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.infrastructure.utils.atomic.AtomicHelperImpl;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertDialogManager;
import analytics.FirebaseAnalyticsTracker;
import receipt.ImageReceiptRenderer;
import receipt.ReceiptGenerator;
import receipt2.BitmapReceipt;
import receipt2.ReceiptExporter;
import resources.mapping.AccountImageMapper;
import resources.mapping.CardActionMapper;
import resources.mapping.CardDesignMapper;
import resources.mapping.CardImageMapper;
import resources.mapping.InsuranceTypeMapper;
import transactions.AlertDialogHelper;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;
import httpclient.TrustManagerHolder;

import okhttp3.logging.HttpLoggingInterceptor;

public class AppProvidersModule implements CoreComponent {

    /**
     * Applies the device's analytics opt-in setting to Firebase collection before wrapping it, so
     * the tracker starts with collection already on or off; this method does not react to later
     * changes of the setting.
     */
    @Singleton
    AnalyticsTracker provideAnalyticsTracker(FirebaseAnalytics firebaseAnalytics, DeviceSettingsProvider deviceSettingsProvider) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(deviceSettingsProvider.isAnalyticsEnabled());
        return new FirebaseAnalyticsTracker(firebaseAnalytics);
    }

    /**
     * provideNetworkHelper passes the graph's CallbackHolder to AsyncUuidStore in simulated mode.
     */
    @Singleton
    CallbackHolder provideConfigStore() {
        return new CallbackHolder();
    }

    /**
     * No scope annotation, so each call returns a fresh DefaultAppNavigator.
     */
    public AppNavigator provideAppNavigator() {
        return new DefaultAppNavigator();
    }

    /**
     * The default constructor keeps cookies in memory only and accepts cookies from the original
     * server; provideSessionStore and provideSecureHttpClient both request this type, the latter
     * backing its cookie jar with it through TrustManagerHolder.
     */
    @Singleton
    public CookieManager provideCookieManager() {
        return new CookieManager();
    }

    @Singleton
    SessionController provideSessionStore(Application application, OkHttpClient client,
                                          CookieManager cookieManager) {
        return new OkHttpClientHandlerImpl(application, client, cookieManager);
    }

    /**
     * AppFileManager built on the Application; TransactionImageExporter later receives this type
     * for writing receipts.
     */
    @Singleton
    AppFileManager provideSecureStorage(Application application) {
        return new AppFileManager(application);
    }

    /**
     * FirebaseAnalytics.getInstance returns the process-wide instance; both the tracker and the
     * settings listener array are built on it.
     */
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics(Application app) {
        return FirebaseAnalytics.getInstance(app);
    }

    /**
     * Binds SchedulerProvider to AppSchedulers; the factories for ExtantLexiconApi and
     * MoreNavigation consume this type.
     */
    @Singleton
    SchedulerProvider provideLocaleProvider() {
        return new AppSchedulers();
    }

    /**
     * Returns AlertDialogManager built on the application and event bus; provideSettingsStore
     * receives this helper for both its simulated and real navigators.
     */
    @Singleton
    public transactions.AlertDialogHelper provideGeoService(Application app, EventBus bus) {
        return new AlertDialogManager(app, bus);
    }

    /**
     * In simulated mode the UUID store is AsyncUuidStore, wired to preferences, settings, the
     * callback holder and the biometric authenticator; otherwise it is InstallationUuidStore,
     * which needs only the Application. Example: isSimulated() true gives AsyncUuidStore, false
     * gives InstallationUuidStore.
     */
    @Singleton
    UuidStore provideNetworkHelper(Application application, AccountPreferences accountPreferences, DeviceSettingsProvider settingsProvider, CallbackHolder storeHolder, BiometricAuthenticator authenticator) {
        return accountPreferences.isSimulated() ? new AsyncUuidStore(accountPreferences, settingsProvider, storeHolder, authenticator) : new InstallationUuidStore(application);
    }

    /**
     * AtomicHelperImpl becomes the ActionCardsSessionApi that ServiceProviderFactory2 hands to
     * promptController.
     */
    @Singleton
    public ActionCardsSessionApi provideAtomicHelper(TokenApi tokenApi, DeviceSettingsProvider settingsProvider, FeatureFlags flags, RuntimeVariablesRepository runtimeVariablesRepository) {
        return new AtomicHelperImpl(tokenApi, settingsProvider, flags, runtimeVariablesRepository);
    }

    /**
     * Last link of a chain: ProductImagePolicy is wrapped by AccountProductImageResolver, whose
     * result AccountImageLoader uses here together with the Application.
     */
    @Singleton
    AccountImageHelper provideMobileSettingsService(Application application, AccountImageMapper accountImageMapper) {
        return new AccountImageLoader(application, accountImageMapper);
    }

    /**
     * Binds the Handler to Looper.myLooper(), the looper of whichever thread calls this provider,
     * so tasks run on that thread; it must be called on a thread that has a Looper, since
     * myLooper() returns null elsewhere. With no scope, each injection gets its own Handler.
     */
    public TaskScheduler provideMainHandlerDispatcher() {
        return new HandlerTaskScheduler(new Handler(Looper.myLooper()));
    }

    /**
     * The listener array comes from provideAnalyticsTrackers and holds one
     * FirebaseSettingsListener.
     */
    @Singleton
    DeviceSettingsProvider provideDeviceSettingsProvider(Application app, AccountPreferences preferences,
                                                         DeviceSettingsListener[] socialConfigListener) {
        return
                (preferences.isSimulated()) ?
                        new DefaultDeviceSettingsProvider(app, socialConfigListener) :
                        new DefaultDeviceSettingsProvider(app, socialConfigListener);
    }

    /**
     * When navigation is simulated, SimulatedExternalNavigator uses only the dialog helper;
     * otherwise ExternalLinkLauncher also needs the Application and the TransferView. This reads
     * isNavigationSimulated(), a separate flag from isSimulated().
     */
    public ExternalNavigator provideSettingsStore(Application app, AccountPreferences preferences,
                                           AlertDialogHelper browserStore,
                                           TransferView primaryProvider) {
        return
                (preferences.isNavigationSimulated()) ?
                        new SimulatedExternalNavigator(browserStore) :
                        new ExternalLinkLauncher(app, browserStore, primaryProvider);
    }

    /**
     * ProductImagePolicy as the single CardImageMapper; provideEncryptor and provideKeyStore both
     * wrap it.
     */
    @Singleton
    CardImageMapper provideJsonMapper() {
        return new ProductImagePolicy();
    }

    /**
     * Simulated mode gets FingerprintSettings, which needs no context; otherwise
     * FingerprintAuthenticator is built on the Application.
     */
    @Singleton
    BiometricAuthenticator provideRemoteConfig(AccountPreferences preferences,
                                               Application application) {
        return (preferences.isSimulated()) ?
                new FingerprintSettings() :
                new FingerprintAuthenticator(application);
    }

    /**
     * Simulated mode uses SimulatedKeystoreSigner; otherwise KeystoreSignerImpl, which takes no
     * arguments here.
     */
    @Singleton
    KeystoreSigner provideFeatureFlags(AccountPreferences preferences) {
        return (preferences.isSimulated()) ?
                new SimulatedKeystoreSigner() :
                new KeystoreSignerImpl();
    }

    @Singleton
    InsuranceTypeMapper provideStorage() {
        return new InsuranceIconResolver();
    }

    /**
     * Unscoped, so each request gets its own CompositeDisposable and disposing one consumer's
     * subscriptions leaves the others untouched.
     */
    CompositeDisposable provideAuthService() {
        return new CompositeDisposable();
    }

    @Singleton
    public CancellationSignalFactory provideCancellationSignalFactory() {
        return new DefaultCancellationSignalFactory();
    }

    @Singleton
    @Named(value = "APIGEE_MS_ADAPTER")
    OkHttpClient provideApigeeMsAdapter(Application app,
                                         HttpLoggingInterceptor loggingInterceptor,
                                         AuthTokenInterceptor tokenInterceptor,
                                         X509TrustManager x509TrustManager) {

        // Timeout in seconds comes from the integer resource kb_http_timeout_seconds and is
        // applied alike to read, write and connect; for example a value of 30 gives each phase 30
        // seconds.
        int timeout = app.getResources().getInteger(R.integer.kb_http_timeout_seconds);

        // Application interceptors run in the order added, so CorrelationIdInterceptor sees each
        // request before the token interceptor; the builder is passed with the trust manager to
        // Tls12Compat.enableTls12Default before build().
        OkHttpClient client = Tls12Compat.enableTls12Default(new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new CorrelationIdInterceptor())
                .addInterceptor(tokenInterceptor), x509TrustManager).build();
        // A dispatcher limit of one makes asynchronous calls through this client run one at a time
        // while the rest queue; synchronous execute() calls are not limited by the dispatcher.
        client.dispatcher().setMaxRequests(1);
        return client;
    }

    @Singleton
    OkHttpClient provideSecureHttpClient(Application application,
                                          SSLSocketFactory socketFactory,
                                          HttpLoggingInterceptor interceptor,
                                          CookieManager manager,
                                          X509TrustManager trustManager,
                                          HostnameVerifier hostnameVerifier) {

        int timeout = application.getResources().getInteger(R.integer.kb_http_timeout_seconds);

        // Pairs the injected socket factory with its trust manager and stores cookies through
        // TrustManagerHolder wrapping the CookieManager.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .sslSocketFactory(socketFactory, trustManager)
                .cookieJar(new TrustManagerHolder(manager));
        // A null verifier leaves OkHttp's default hostname verification in place.
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }

        // Read from resources and passed to Tls12Compat.enableTls12 along with the fully
        // configured builder and the trust manager.
        boolean secureChannelRequired = application.getResources().getBoolean(R.bool.kb_secure_channel_required);

        OkHttpClient client = Tls12Compat.enableTls12(builder, trustManager, secureChannelRequired).build();
        // Same one-at-a-time limit on asynchronous calls as the named client.
        client.dispatcher().setMaxRequests(1);

        return client;
    }

    /**
     * Unscoped array holding one FirebaseSettingsListener; provideDeviceSettingsProvider takes it
     * as its listener list, so adding an element here adds a listener there.
     */
    DeviceSettingsListener[] provideAnalyticsTrackers(
            FirebaseAnalytics firebaseAnalytics) {

        return new DeviceSettingsListener[]{
                new FirebaseSettingsListener(firebaseAnalytics)
        };
    }

    /**
     * Registers EventBusIndex so subscriber methods are found through the index instead of by
     * reflection.
     */
    @Singleton
    EventBus provideRequestSigner() {
        return EventBus.builder()
                .addIndex(new EventBusIndex())
                .build();
    }

    /**
     * Unscoped; the ImageReceiptRenderer made here is what TransactionImageExporter receives as
     * its ReceiptGenerator.
     */
    public ReceiptGenerator provideBrowserHelper(Application application) {
        return new ImageReceiptRenderer(application);
    }

    /**
     * Combines the receipt renderer with AppFileManager, the type provided by
     * provideSecureStorage.
     */
    @Singleton
    TransactionImageExporter provideApiClientRepository(ReceiptGenerator receiptGenerator, AppFileManager fileManager) {
        return new TransactionImageExporter(receiptGenerator, fileManager);
    }

    HtmlFormatter provideHtmlFormatter() {return new HtmlFormatter();}

    /**
     * Wraps the shared CardImageMapper; its result is the mapper AccountImageLoader uses in
     * provideMobileSettingsService.
     */
    @Singleton
    public AccountImageMapper provideEncryptor(CardImageMapper cardImageMapper) {
        return new AccountProductImageResolver(cardImageMapper);
    }

    /**
     * Unscoped BitmapReceipt built on the Application, separate from the ReceiptGenerator above.
     */
    ReceiptExporter provideUrlHelper(Application application) {
        return new BitmapReceipt(application);
    }

    /**
     * Chooses the AppInfo implementation from a boolean resource, not from AccountPreferences:
     * true gives SimulatedAppInfo, false gives AppInfoImpl.
     */
    AppInfo provideUrbanAirshipClient(Application app) {
        return app.getResources().getBoolean(R.bool.kb_urban_airship_simulated) ?
                new SimulatedAppInfo() :
                new AppInfoImpl(app);
    }

    @Singleton
    CardActionMapper provideFeatureDetector() {
        return new CardActionIconResolver();
    }

    /**
     * CardImageResolver also wraps CardImageMapper, so account and card images share one
     * ProductImagePolicy.
     */
    @Singleton
    CardDesignMapper provideKeyStore(CardImageMapper cardImageMapper) {
        return new CardImageResolver(cardImageMapper);
    }

}
