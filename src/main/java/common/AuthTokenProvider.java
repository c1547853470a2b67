package common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.network.api.ServicesCallbackApi;
import app.support.CacheSource;

/**
 * The session timer (CacheSource): after a spell without user activity it asks the listener to
 * show the timeout warning; if the warning runs out the session ends. When the app comes back to
 * the foreground after the session ran out in the background, or after it was left locked (lock), the listener
 * is told so.
 */
public class AuthTokenProvider implements CacheSource, DefaultLifecycleObserver {

    /** Idle time before the warning. */
    static final long IDLE_TIMEOUT_MS = 4 * 60 * 1000L;
    /** How long the warning stays before the session ends. */
    static final long WARNING_TIMEOUT_MS = 60 * 1000L;

    private final ServicesCallbackApi servicesCallbackApi;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionTimerListener listener;
    private boolean running;
    private boolean locked;
    /** Set by lock() when the app is left, cleared when a screen shows again (setLocked(false)). */
    private boolean leftLocked;
    private boolean warningShown;
    private long deadline;

    private final Runnable warningTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            warningShown = listener != null && listener.onWarningShown();
            deadline = SystemClock.elapsedRealtime() + WARNING_TIMEOUT_MS;
            handler.postDelayed(expiryTask, WARNING_TIMEOUT_MS);
        }
    };

    private final Runnable expiryTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            running = false;
            if (listener != null) {
                if (warningShown) {
                    listener.onWarningExpired();
                } else {
                    listener.onSessionExpiredInBackground();
                }
            }
        }
    };

    public AuthTokenProvider(ServicesCallbackApi servicesCallbackApi) {
        this.servicesCallbackApi = servicesCallbackApi;
        handler.post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(this));
    }

    @Override
    public void setListener(SessionTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        running = true;
        restart();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(warningTask);
        handler.removeCallbacks(expiryTask);
    }

    @Override
    public void restart() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(warningTask);
        handler.removeCallbacks(expiryTask);
        warningShown = false;
        deadline = SystemClock.elapsedRealtime() + IDLE_TIMEOUT_MS + WARNING_TIMEOUT_MS;
        handler.postDelayed(warningTask, IDLE_TIMEOUT_MS);
    }

    @Override
    public void lock() {
        // The app was left: no warning can be seen, and its return ends the session (onResumed).
        handler.removeCallbacks(warningTask);
        leftLocked = true;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (!locked) {
            leftLocked = false;
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        handler.removeCallbacks(warningTask);
        handler.removeCallbacks(expiryTask);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (listener == null) {
            return;
        }
        if (running && SystemClock.elapsedRealtime() >= deadline) {
            running = false;
            listener.onSessionExpiredInBackground();
        } else {
            if (leftLocked) {
                listener.onResumed();
            }
            if (running && !locked) {
                restart();
            }
        }
    }
}
