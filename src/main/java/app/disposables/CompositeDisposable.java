package app.disposables;

import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Holds Disposables so they can be disposed together. Once disposed it stays disposed, and
 * anything added later is disposed at once.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread. Every write
     * happens under the lock.
     */
    volatile boolean disposed;

    @Override
    public boolean remove(Disposable d) {
        // Disposes d only if this container still held it. A disposed container returns false and
        // leaves d untouched.
        if (delete(d)) {
            d.dispose();
            return true;
        }

        return false;
    }

    /**
     * Adds a new {@link Disposable} to this {@code CompositeDisposable} if the
     * {@code CompositeDisposable} is not yet disposed. If the {@code CompositeDisposable}
     * is already disposed, {@code d} is disposed immediately.
     *
     * @param d the disposable to add, not null
     * @return {@code true} if the operation was successful, {@code false} if the
     * {@code CompositeDisposable} has been disposed already
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "disposable is null");
        // Double-checked. The unlocked read skips the lock once disposed, and the locked read
        // closes the race with dispose().
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> list = disposables;
                    // The list is created lazily and dropped again by clear() and dispose().
                    if (list == null) {
                        list = new OpenHashSet<Disposable>();
                        disposables = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        // Reached only when already disposed, so a late arrival is never kept.
        d.dispose();
        return false;
    }

    /**
     * Removes the given disposable from this container without disposing it.
     *
     * @param d the disposable to remove
     * @return true if the {@link Disposable} was contained and has been removed
     * @throws NullPointerException if {@code d} is null
     */
    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> list = disposables;
            if (list != null && list.remove(d)) {
                return true;
            }

            return false;
        }
    }

    /**
     * Atomically removes all Disposables from this container, cancels them and leaves
     * the container still usable for future Disposables.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }

            list = disposables;
            // The list is swapped out under the lock and disposed after it, so dispose callbacks
            // run without holding this lock.
            disposables = null;
        }

        disposeAll(list);
    }

    /**
     * Disposes this container and all contained Disposables; Disposables added
     * afterwards are disposed immediately.
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            list = disposables;
            disposables = null;
        }

        disposeAll(list);
    }

    void disposeAll(OpenHashSet<Disposable> list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;
        // Works on list.keys(), and only Disposable entries are disposed.
        for (Object o : list.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Every entry is still disposed after an earlier one throws. Each error is
                    // reported and collected.
                    RxJavaPlugins.onError(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        // A single failure is rethrown through ExceptionHelper.c, and several are wrapped in one
        // CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * Returns the number of currently held Disposables.
     *
     * @return the number of currently held Disposables
     */
    public int size() {
        // Reports 0 once disposed, whatever was held before.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }

            OpenHashSet<Disposable> list = disposables;
            return list != null ? list.size() : 0;
        }
    }

    public boolean isDisposed() {
        return disposed;
    }
}
