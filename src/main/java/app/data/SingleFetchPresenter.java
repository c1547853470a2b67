package app.data;

import app.banking.repository.BaseView;
import app.cache.Cache;
import app.cache.SingleCache;

/**
 * Base Presenter class for fetching exactly 1 of an object type. Handles onSuccess, onFailure
 * @param <T> type of object the presenter will be fetching.
 */
public abstract class SingleFetchPresenter<T> implements BaseView {
    private Cache<T> cache;

    /**
     * Starts with a SingleCache, which setCache can replace.
     */
    public SingleFetchPresenter() {
        setCache(new SingleCache<T>());
    }

    /**
     * Attempts to load desired object
     * @param keys keys to help identify this object in cache
     */
    public void load(String... keys) {
        //First, check if we already have the cache for these keys. If so, post it out.
        if (cache.get(keys) != null) {
            // Cache hits go through onFetched just like fresh results, so subclasses cannot tell
            // the two apart.
            onFetched(cache.get(keys));
        } else {
            //Fetch it and wait for onSuccess/onFailure to be called.
            fetch(new LoadCallback<T>() {
                // The result is stored under the keys that missed before onFetched runs, so
                // getCached already returns it inside onFetched.
                @Override
                public void onSuccess(T result) {
                    //Cache it, and callback.
                    cache.put(result, keys);
                    onFetched(result);
                }

                // Nothing is cached on failure, so the next load fetches again.
                @Override
                public void onFailure() {
                    onFetchFailed();
                }
            }, keys);
        }
    }

    /**
     * Method to be called when this object was successfully fetched.
     * @param object object of type T that is returned by the presenter
     */
    protected abstract void onFetched(T object);

    /**
     * Method to be called if fetching the desired response fails.
     */
    protected abstract void onFetchFailed();

    /**
     * Retrieve the object from cache. This may return null if it hasn't been assigned
     * @param keys keys to help identify this object in cache
     * @return the cached object, or null
     */
    protected T getCached(String... keys) {
        return cache.get(keys);
    }

    /**
     * Abstract method that fetches the desired object.
     *
     * @param callback callback for when the load operation finishes
     * @param keys keys to help identify this object in the cache
     */
    protected abstract void fetch(LoadCallback<T> callback,  String... keys);

    @Override
    public void clear() {
        cache.clear();
    }

    /**
     * Allows you to set use a {@link Cache} of your desire
     * @param cache cache for presenter to store/retrieve object
     */
    public void setCache(Cache<T> cache) {
        this.cache = cache;
    }

    protected interface LoadCallback<T> {
        void onSuccess(T result);

        void onFailure();
    }
}
