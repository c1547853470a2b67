package app.model;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void h(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (g()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Every registration is wrapped and shares one pending flag, so only the first wrapper run
        // after o delivers.
        super.h(owner, t -> {
            notifyIfPending(observer ,t);
        });
    }

    @Override
    public void o(final T value) {
        // The flag is set before super.o. Repeated calls before any delivery still release only
        // one value.
        pending.set(true);
        super.o(value);
    }

    // Delivers the value only once per set value
    private void notifyIfPending(final Observer observer, final Object t) {
        if (pending.compareAndSet(true, false)) {
            observer.a(t);
        }
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    public void sendEvent() {
        o(null);
    }
}
