package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.R;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovers {@link Initializer} implementations and initializes them, keeping
 * each created value associated with the corresponding {@link Initializer} class.
 */
public final class StartupManager {

    /**
     * Guards creation of the singleton and every resolve call, so instances built lazily through
     * get are created one at a time.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile so the unlocked first check in getInstance sees a fully constructed manager.
     */
    private static volatile StartupManager sInstance = null;

    final Context context;
    /**
     * Keyed by Initializer class and holding what its create returned, so each initializer runs at
     * most once.
     */
    final Map<Class<?>, Object> instances;
    final Set<Class<? extends Initializer<?>>> discovered;

    StartupManager(Context context) {
        // Keeps the application context, so the manager never holds an activity passed to
        // getInstance.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.instances = new HashMap<>();
    }

    /**
     * Returns an instance of {@link StartupManager}
     *
     * @param context The context for creating {@link StartupManager}.
     * @return An instance of {@link StartupManager}
     */
    public static StartupManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock after the first call, and the
        // inner one stops two threads from each building a manager. Only the first caller's
        // context is ever used.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new StartupManager(context);
                }
            }
        }
        return sInstance;
    }

    // In case of a cycle, crash the app.
    @SuppressWarnings("unchecked")
    private <T> T initialize(
            Class<? extends Initializer<?>> component, Set<Class<?>> initializing
    ) {
        // Depth-first: every dependency is created before this component's own create runs.
        // initializing holds the chain being built right now, so meeting a class already in it
        // means a cycle (A needs B needs A), which throws.
        boolean traceEnabled = Trace.isEnabled();
        Object initialized;
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            if (!instances.containsKey(component)) {
                // Added before dependencies are walked and removed only after create succeeds. If
                // create or a dependency fails, the class stays in the set.
                initializing.add(component);
                try {
                    Initializer<?> initializer = component.getDeclaredConstructor().newInstance();

                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazzDep : dependencies) {
                            // Skip initialization of components that are already initialized.
                            if (!instances.containsKey(clazzDep)) {
                                initialize(clazzDep, initializing);
                            }
                        }
                    }
                    initialized = initializer.create(context);
                    initializing.remove(component);
                    instances.put(component, initialized);
                } catch (Throwable throwable) {
                    // Any failure reaches the caller wrapped in StartupException. A cycle found in
                    // a nested call is wrapped once per level it passes through.
                    throw new StartupException(throwable);
                }
            } else {
                initialized = instances.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return (T) initialized;
    }

    void discoverAndInitialize() {
        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(
                    context.getPackageName(), InitializationProvider.class.getName()
            );
            // GET_META_DATA is required, otherwise providerInfo.metaData is not filled in.
            ProviderInfo providerInfo = context.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            discoverInitializers(providerInfo.metaData);
        } catch (PackageManager.NameNotFoundException exception) {
            // The provider is looked up under this app's own package name; if it is not declared,
            // startup fails.
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Only entries whose value equals the startup provider string count, and their key must be a
     * fully qualified class name. Classes that are not Initializers are skipped, but an unknown
     * class name throws. Null metadata discovers and initializes nothing.
     */
    void discoverInitializers(Bundle metadata) {
        String startupValue = context.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One set is shared across all discovered components. A component already built as
                // another's dependency is returned from instances and not created again.
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startupValue.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            @SuppressWarnings("unchecked")
                            Class<? extends Initializer<?>> component = (Class<? extends Initializer<?>>) clazz;
                            discovered.add(component);
                        }
                    }
                }
                for (Class<? extends Initializer<?>> component : discovered) {
                    initialize(component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> T resolve(Class<? extends Initializer<?>> component) {
        // Lookup and creation share LOCK, so concurrent callers of get receive the same instance.
        synchronized (LOCK) {
            Object instance = instances.get(component);
            if (instance == null) {
                instance = initialize(component, new HashSet<>());
            }
            return (T) instance;
        }
    }


    /**
     * <p> Initializes the dependency with the help of the
     * provided type that implements an {@link Initializer}</p>
     *
     * @param clazz An implementation of {@link Initializer} for creating {@code T}.
     * @param <T>   The type that the {@link Initializer} creates.
     * @return An instance of {@code T}
     */
    public <T> T get(Class<? extends Initializer<T>> clazz) {
        return resolve(clazz);
    }

    /**
     * Checks if the provided type has been discovered or not.
     *
     * @param clazz An implementation of {@link Initializer}
     * @return {@code true} if it was discovered, {@code false} if otherwise.
     */
    public boolean isDiscovered(Class<? extends Initializer<?>> clazz) {
        // True only for classes listed in the provider meta-data. Classes created only as
        // dependencies or through get are not counted.
        return discovered.contains(clazz);
    }
}
