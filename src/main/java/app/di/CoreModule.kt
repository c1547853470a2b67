/*
 * Registers the shared infrastructure the other modules resolve through get(). It covers JSON and
 * Retrofit conversion, the HTTP service and client, the IO dispatcher, DAOs from four databases,
 * remote clients, preferences, analytics, repositories and SDK-wide objects. Each block follows
 * the same steps: build a BeanDefinition, wrap it in an instance factory, then index it under its
 * primary type. The file-level suppression lets it call Koin members, such as indexPrimaryType and
 * _createdAtStart, that Kotlin would otherwise reject as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import analytics.json.AnalyticsEventStore
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import app.analytics2.MiniAacAnalyticsReporter
import app.api.AnalyticsApi
import app.db.CacheCleaner
import app.db.StreamContainerDao
import app.db.ThemeDao
import app.feed.CardApiViewModel
import app.feed.CardFeedRepository
import app.feed.FeedAnalyticsTracker
import app.feed.FeedBadgeRepository
import app.feed.FeedViewModelContract
import app.feed.provider.AnalyticsRepository as AnalyticsRepositoryImpl
import app.feed.provider.CardFeedRepositoryImpl
import app.feed.provider.CardFeedRepository as DefaultCardFeedRepository
import app.fonts.AuthTokenDelegate
import app.fonts.SdkGlobal
import app.jwt.JwtPayloadParser
import app.network.ApiServiceProvider
import app.remote.CardRemoteService
import app.remote.TwoWayRemoteEventClient
import app.scheduler.AnalyticsScheduler
import app.streams.AACStreamRegistry
import com.torradex.actioncards.analytics.db.AACAnalyticsDatabase
import com.torradex.actioncards.feed.data.db.AACDatabase
import com.torradex.actioncards.feed.data.db.AACStreamContainerDatabase
import com.torradex.actioncards.feed.data.db.UserMetricsDatabase
import com.torradex.actioncards.feed.data.preferences.ActionCardsPreferences
import com.torradex.actioncards.feed.lib.SingleToArray
import com.torradex.actioncards.feed.services.HttpService
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import fonts.PushRegistrationSender
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.Request

/**
 * Holds no fields, so calling defineModule on a second Module would register a second, independent
 * set of singletons there.
 */
object CoreModule {

    /**
     * Every binding here except the request builder is a singleton in the root scope with no
     * qualifier: one instance per Koin application, shared by all the factory modules.
     */
    fun defineModule(module: Module) {

        /**
         * Core definitions
         */

        val definitionMoshi = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = Moshi::class,
            qualifier = null,
            definition = {
                Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                    .add(SingleToArray.AdapterFactory)
                    .build()
            },
            kind = Kind.Singleton
        )

        // SingleInstanceFactory runs the lambda on the first resolve and returns that one Moshi
        // afterwards. The Date adapter reads and writes RFC 3339 strings. Because it is nullSafe,
        // a JSON null maps to a null Date instead of failing. Adapters added to the builder are
        // consulted in the order added, before Moshi's built-ins.
        val factoryMoshi = SingleInstanceFactory(definitionMoshi)
        module.indexPrimaryType(factoryMoshi)
        // The module { } calls in AppModules use the default createdAtStart of false, so this
        // branch is not taken and the singleton is built on its first get(). The same check
        // follows every singleton below.
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryMoshi)
        module to factoryMoshi


        // HttpService comes from its own getInstance with the Android context rather than from a
        // constructor, so Koin caches whatever object that call returns.
        val definitionHttp: BeanDefinition<HttpService> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HttpService::class,
            qualifier = null,
            definition = {
                HttpService.getInstance(androidContext())
            },
            kind = Kind.Singleton
        )

        val factoryHttp = SingleInstanceFactory(definitionHttp)
        module.indexPrimaryType(factoryHttp)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryHttp)
        module to factoryHttp

        // The OkHttpClient binding is the HttpService's cachedClient. Every consumer that asks
        // Koin for OkHttpClient shares that client.
        val definitionNetwork: BeanDefinition<OkHttpClient> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = OkHttpClient::class,
            qualifier = null,
            definition = {
                get<HttpService>().cachedClient
            },
            kind = Kind.Singleton
        )

        val factoryNetwork = SingleInstanceFactory(definitionNetwork)
        module.indexPrimaryType(factoryNetwork)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryNetwork)
        module to factoryNetwork

        // Dispatchers.IO is bound with no qualifier. Every get<CoroutineDispatcher>() in the
        // factory modules, including those feeding each AacAnalyticsReporter and
        // CardFeedViewModel, receives the IO dispatcher, and only one dispatcher can be registered
        // under this type.
        val definitionDispatcher: BeanDefinition<CoroutineDispatcher> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = CoroutineDispatcher::class,
            qualifier = null,
            definition = {
                Dispatchers.IO
            },
            kind = Kind.Singleton
        )

        val factoryDispatcher = SingleInstanceFactory(definitionDispatcher)
        module.indexPrimaryType(factoryDispatcher)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryDispatcher)
        module to factoryDispatcher

        // get() here resolves the Moshi singleton above, so Retrofit conversion uses the same Date
        // and SingleToArray adapters as any direct Moshi user.
        val definitionAdapterFactory: BeanDefinition<Converter.Factory> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = Converter.Factory::class,
                qualifier = null,
                definition = { MoshiConverterFactory.create(get()) },
                kind = Kind.Singleton
            )

        val factoryAdapterFactory = SingleInstanceFactory(definitionAdapterFactory)
        module.indexPrimaryType(factoryAdapterFactory)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryAdapterFactory)
        module to factoryAdapterFactory

        // Each DAO binding opens its database through that database's static accessor with the
        // application context. Koin caches only the DAO; the database object is whatever the
        // accessor returns.
        val definitionPoll: BeanDefinition<ThemeDao> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ThemeDao::class,
            qualifier = null,
            definition = {
                AACDatabase.getInstance(androidContext()).getThemeDao()
            },
            kind = Kind.Singleton
        )

        val factoryPush = SingleInstanceFactory(definitionPoll)
        module.indexPrimaryType(factoryPush)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryPush)
        module to factoryPush


        // Registered under StreamContainerDao. It comes from a different database than the theme
        // DAO above.
        val definitionStreamContainerDao: BeanDefinition<StreamContainerDao> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = StreamContainerDao::class,
            qualifier = null,
            definition = {
                AACStreamContainerDatabase.getInstance(androidContext()).getStreamContainerDao()
            },
            kind = Kind.Singleton
        )

        val factoryStreamContainerDao = SingleInstanceFactory(definitionStreamContainerDao)
        module.indexPrimaryType(factoryStreamContainerDao)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryStreamContainerDao)
        module to factoryStreamContainerDao


        // The metrics DAO is registered under CacheCleaner, the only type Koin indexes for it, so
        // it must be requested as CacheCleaner.
        val definitionMetricsDao: BeanDefinition<CacheCleaner> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = CacheCleaner::class,
                qualifier = null,
                definition = {
                    UserMetricsDatabase.getDatabase(androidContext()).metricsDao()
                },
                kind = Kind.Singleton
            )

        val factoryMetricsDao = SingleInstanceFactory(definitionMetricsDao)
        module.indexPrimaryType(factoryMetricsDao)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryMetricsDao)
        module to factoryMetricsDao

        // Registered as AnalyticsEventStore. As with every binding here, only the primary type is
        // indexed, so a lookup by the concrete DAO type finds nothing.
        val definitionAnalyticsDao: BeanDefinition<AnalyticsEventStore> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AnalyticsEventStore::class,
                qualifier = null,
                definition = {
                    AACAnalyticsDatabase.getDatabase(androidContext()).getAnalyticsDao()
                },
                kind = Kind.Singleton
            )

        val factoryAnalyticsDao = SingleInstanceFactory(definitionAnalyticsDao)
        module.indexPrimaryType(factoryAnalyticsDao)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryAnalyticsDao)
        module to factoryAnalyticsDao


        // The named arguments make both get() calls resolve by the declared types of
        // ApiServiceProvider's httpClient and converterFactory parameters.
        val definitionApiProvider: BeanDefinition<ApiServiceProvider> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ApiServiceProvider::class,
            qualifier = null,
            definition = {
                ApiServiceProvider(
                    httpClient = get(),
                    converterFactory = get()
                )
            },
            kind = Kind.Singleton
        )

        val factoryApiProvider = SingleInstanceFactory(definitionApiProvider)
        module.indexPrimaryType(factoryApiProvider)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryApiProvider)
        module to factoryApiProvider

        // This is bound by its own type as a factory, so every constructor that asks for this type
        // receives a fresh instance.
        val definitionBuilder: BeanDefinition<Request.Builder> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = Request.Builder::class,
            qualifier = null,
            definition = {
                Request.Builder()
            },
            kind = Kind.Factory
        )

        // A builder holds mutable URL and header state. Sharing one would let a request built by
        // one consumer carry values set by another. No prepareForCreationAtStart call follows,
        // since only singletons are created eagerly.
        val factoryBuilder = FactoryInstanceFactory(definitionBuilder)
        module.indexPrimaryType(factoryBuilder)
        module to factoryBuilder

        // The three constructor arguments are each resolved by the type of the parameter they
        // fill. Koin then caches the one client built from them.
        val definitionEventClient: BeanDefinition<TwoWayRemoteEventClient> = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = TwoWayRemoteEventClient::class,
            qualifier = null,
            definition = {
                TwoWayRemoteEventClient(
                    get(),
                    get(),
                    get()
                )
            },
            kind = Kind.Singleton
        )

        val factoryEventClient = SingleInstanceFactory(definitionEventClient)
        module.indexPrimaryType(factoryEventClient)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryEventClient)
        module to factoryEventClient

        // Takes the Android context and one more dependency resolved by type. CardFeedViewModel
        // and any other consumer of ActionCardsPreferences share this one instance.
        val definitionPreferences: BeanDefinition<ActionCardsPreferences> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ActionCardsPreferences::class,
                qualifier = null,
                definition = {
                    ActionCardsPreferences(androidContext(), get())
                },
                kind = Kind.Singleton
            )

        val factoryPreferences = SingleInstanceFactory(definitionPreferences)
        module.indexPrimaryType(factoryPreferences)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryPreferences)
        module to factoryPreferences

        // Callers ask for AnalyticsApi and receive a CardRemoteService. A request for
        // CardRemoteService itself has no binding.
        val definitionApi: BeanDefinition<AnalyticsApi> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AnalyticsApi::class,
                qualifier = null,
                definition = {
                    CardRemoteService(get(), get())
                },
                kind = Kind.Singleton
            )

        val factoryAnalyticsApi = SingleInstanceFactory(definitionApi)
        module.indexPrimaryType(factoryAnalyticsApi)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryAnalyticsApi)
        module to factoryAnalyticsApi

        // Needs only the Android context and no other Koin binding.
        val definitionScheduler: BeanDefinition<AnalyticsScheduler> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AnalyticsScheduler::class,
                qualifier = null,
                definition = {
                    AnalyticsScheduler(androidContext())
                },
                kind = Kind.Singleton
            )

        val factoryScheduler = SingleInstanceFactory(definitionScheduler)
        module.indexPrimaryType(factoryScheduler)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryScheduler)
        module to factoryScheduler

        // There is one registry per Koin application. Every getContainer call in the SDK, detail,
        // subview and video factories reads this same instance, so they all look containers up in
        // one place.
        val definitionRegistry: BeanDefinition<AACStreamRegistry> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AACStreamRegistry::class,
                qualifier = null,
                definition = {
                    AACStreamRegistry()
                },
                kind = Kind.Singleton
            )

        val factoryRegistry = SingleInstanceFactory(definitionRegistry)
        module.indexPrimaryType(factoryRegistry)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryRegistry)
        module to factoryRegistry

        // FeedAnalyticsTracker resolves to the provider package's AnalyticsRepository, imported
        // under the alias AnalyticsRepositoryImpl. Every AacAnalyticsReporter built in the factory
        // modules receives this single tracker.
        val definitionFeedTracker: BeanDefinition<FeedAnalyticsTracker> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedAnalyticsTracker::class,
                qualifier = null,
                definition = {
                    AnalyticsRepositoryImpl(get(), get(), get())
                },
                kind = Kind.Singleton
            )

        val factoryFeedTracker = SingleInstanceFactory(definitionFeedTracker)
        module.indexPrimaryType(factoryFeedTracker)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryFeedTracker)
        module to factoryFeedTracker

        // MiniAacAnalyticsReporter is a singleton here, unlike AacAnalyticsReporter, which the
        // factory modules construct anew on each resolve.
        val definitionMiniFeedTracker: BeanDefinition<MiniAacAnalyticsReporter> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = MiniAacAnalyticsReporter::class,
                qualifier = null,
                definition = {
                    MiniAacAnalyticsReporter(get(), get(), get())
                },
                kind = Kind.Singleton
            )

        val factoryMiniFeedTracker = SingleInstanceFactory(definitionMiniFeedTracker)
        module.indexPrimaryType(factoryMiniFeedTracker)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryMiniFeedTracker)
        module to factoryMiniFeedTracker

        // Requests for FeedViewModelContract all get one CardApiViewModel. As a Koin singleton it
        // is not tied to any screen lifecycle and lives as long as the Koin application.
        val definitionFeedViewModel: BeanDefinition<FeedViewModelContract> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedViewModelContract::class,
                qualifier = null,
                definition = {
                    CardApiViewModel(
                        get()
                    )
                },
                kind = Kind.Singleton
            )

        val factoryFeedVM = SingleInstanceFactory(definitionFeedViewModel)
        module.indexPrimaryType(factoryFeedVM)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryFeedVM)
        module to factoryFeedVM

        // CardFeedRepositoryImpl is bound as FeedBadgeRepository, while the CardFeedRepository
        // type is served by a different class further down. Asking for CardFeedRepository never
        // yields this instance.
        val definitionFeedRepo: BeanDefinition<FeedBadgeRepository> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = FeedBadgeRepository::class,
                qualifier = null,
                definition = {
                    CardFeedRepositoryImpl(
                        get(),
                        get(),
                        get(),
                        get(),
                        get()
                    )
                },
                kind = Kind.Singleton
            )

        val factoryFeedRepo = SingleInstanceFactory(definitionFeedRepo)
        module.indexPrimaryType(factoryFeedRepo)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryFeedRepo)
        module to factoryFeedRepo

        // Both arguments are resolved by type, and the sender is built once, on its first request.
        val definitionPushRegistrar: BeanDefinition<PushRegistrationSender> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = PushRegistrationSender::class,
                qualifier = null,
                definition = {
                    PushRegistrationSender(
                        get(),
                        get()
                    )
                },
                kind = Kind.Singleton
            )

        val factoryPushRegistrar = SingleInstanceFactory(definitionPushRegistrar)
        module.indexPrimaryType(factoryPushRegistrar)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryPushRegistrar)
        module to factoryPushRegistrar

        // Same pattern: two type-resolved arguments and one cached AuthTokenDelegate.
        val definitionTokenDelegate: BeanDefinition<AuthTokenDelegate> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = AuthTokenDelegate::class,
                qualifier = null,
                definition = {
                    AuthTokenDelegate(
                        get(),
                        get()
                    )
                },
                kind = Kind.Singleton
            )

        val factoryTokenDelegate = SingleInstanceFactory(definitionTokenDelegate)
        module.indexPrimaryType(factoryTokenDelegate)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryTokenDelegate)
        module to factoryTokenDelegate

        // Has no dependencies. The one parser is shared by every reporter the factory modules
        // build.
        val definitionJwtParser: BeanDefinition<JwtPayloadParser> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = JwtPayloadParser::class,
                qualifier = null,
                definition = {
                    JwtPayloadParser()
                },
                kind = Kind.Singleton
            )

        val factoryJwtParser = SingleInstanceFactory(definitionJwtParser)
        module.indexPrimaryType(factoryJwtParser)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryJwtParser)
        module to factoryJwtParser

        // Picasso takes HttpService's plainClient, fetched directly rather than through Koin.
        // Image downloads therefore go through plainClient, not through the cachedClient behind
        // the OkHttpClient binding.
        val definitionPicasso: BeanDefinition<Picasso> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = Picasso::class,
                qualifier = null,
                definition = {
                    val client = HttpService.getInstance(androidContext()).plainClient
                    Picasso.Builder(androidContext())
                        .downloader(OkHttp3Downloader(client))
                        .build()
                },
                kind = Kind.Singleton
            )

        val factoryPicasso = SingleInstanceFactory(definitionPicasso)
        module.indexPrimaryType(factoryPicasso)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryPicasso)
        module to factoryPicasso

        // app.feed.CardFeedRepository is served by app.feed.provider.CardFeedRepository, imported
        // as DefaultCardFeedRepository because the two share a simple name. CardFeedViewModel's
        // get<CardFeedRepository>() receives this instance.
        val definitionCardFeedProvider: BeanDefinition<CardFeedRepository> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = CardFeedRepository::class,
                qualifier = null,
                definition = {
                    DefaultCardFeedRepository(
                        get(),
                        get()
                    )
                },
                kind = Kind.Singleton
            )

        val factoryCardFeedProvider = SingleInstanceFactory(definitionCardFeedProvider)
        module.indexPrimaryType(factoryCardFeedProvider)
        if (module._createdAtStart) module.prepareForCreationAtStart(factoryCardFeedProvider)
        module to factoryCardFeedProvider

        // This binding is declared last, but like the others it is built only on its first get().
        // Definition order in this method therefore does not limit which bindings its arguments
        // may use.
        val definitionSdkGlobal: BeanDefinition<SdkGlobal> =
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = SdkGlobal::class,
                qualifier = null,
                definition = {
                    // the fifth parameter keeps its default value
                    SdkGlobal.create(
                        get(),
                        get(),
                        get(),
                        get(),
                        sessionDelegate = get()
                    )
                },
                kind = Kind.Singleton
            )

        val factorySdkGlobal = SingleInstanceFactory(definitionSdkGlobal)
        module.indexPrimaryType(factorySdkGlobal)
        if (module._createdAtStart) module.prepareForCreationAtStart(factorySdkGlobal)
        module to factorySdkGlobal
    }
}
