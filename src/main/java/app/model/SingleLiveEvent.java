/*
 * MutableLiveData that hands each value set through setValue to an observer at most once. setValue
 * raises a shared pending flag. Each observer given to observe is wrapped, so it runs only if it
 * can clear that flag first. The first wrapped observer to do so consumes the value, and the
 * others receive nothing.
 */
package app.model;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        // Logs a warning only when an active observer already exists; the new registration still
        // goes ahead.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // LiveData also replays the latest value to a newly active observer, and that replay
        // passes through this filter too. The new observer gets the value only if no one has
        // consumed it yet.
        super.observe(owner, t -> {
            notifyIfPending(observer ,t);
        });
    }

    @Override
    public void setValue(final T value) {
        pending.set(true);
        super.setValue(value);
    }

    // Delivers the value only once per set value
    private void notifyIfPending(final Observer observer, final Object t) {
        // compareAndSet tests and clears the flag in one atomic step, so two observers cannot both
        // pass for the same value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    public void sendEvent() {
        setValue(null);
    }
}
