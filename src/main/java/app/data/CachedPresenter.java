package app.data;

import app.banking.repository.BaseView;
import app.banking.repository.ResultCallback;
import app.cache.Cache;
import app.cache.SingleCache;

/**
 * BasePresenter class that contains base functionality for a presenter to fetch and cache responses
 *
 */
public abstract class CachedPresenter<T> implements BaseView {
    private Cache<T> cache;

    /**
     * Every instance starts with a SingleCache, which setCache can replace.
     */
    public CachedPresenter() {
        setCache(new SingleCache<T>());
    }

    /**
     * Attempts to obtain and send a cached object from the {@link Cache},
     * or fetches it. If returned, the response is cached and sent back to the client.
     *
     * @param callback {@link ResultCallback} notified with the result of the load.
     * @param keys keys used to identify the object in the cache
     */
    public void load(final ResultCallback<T> callback, String... keys) {
        //First, check if we already have the cache for these keys. If so, post it out.
        if (cache.get(keys) != null) {
            callback.onSuccess(cache.get(keys));
        } else {
            //Fetch it and wait for onSuccess/onFailure to be called.
            fetch(new LoadCallback<T>() {
                // The result is stored under the same keys that missed. Two loads with the same
                // keys made before the first returns will both call fetch.
                @Override
                public void onSuccess(T result) {
                    //Cache it, and callback.
                    cache.put(result, keys);
                    callback.onSuccess(result);
                }

                // Nothing is cached on failure, so the next load with these keys fetches again.
                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, keys);
        }
    }

    /**
     * Retrieves the {@link Cache} for this presenter.
     * @return Cache for this presenter
     */
    protected Cache<T> getCache() {
        return cache;
    }

    /**
     * Abstract fetch function to actually load the response to be sent out.
     * @param callback callback to be notified when this method finishes
     * @param keys optional parameters used to help determine if a response object has been cached
     */
    protected abstract void fetch(LoadCallback<T> callback, String... keys);

    /**
     * Empties the cache so that the next load fetches again.
     */
    @Override
    public void clear() {
        cache.clear();
    }

    /**
     * Allows you to set a custom Cache. Default is an instance of {@link SingleCache}
     * @param cache the cache to use to store your response objects
     */
    public void setCache(Cache<T> cache) {
        this.cache = cache;
    }

    protected interface LoadCallback<T> {
        void onSuccess(T result);

        void onFailure();
    }
}
