package preferences;

import android.app.Application;
import android.content.res.Resources;

import javax.inject.Inject;

import nz.co.sytevio.mobile.R;

/**
 * The build environment the app runs in: whether device services are simulated, which debug aids
 * are on, and the environment keys. Values come from the env_* resources (res/values/config_core.xml),
 * so a build flavour changes them by overriding those resources.
 */
public class AccountPreferences {

    private final Resources resources;

    @Inject
    public AccountPreferences(Application application) {
        this.resources = application.getResources();
    }

    /** Device services (uuid store, fingerprint, keystore, settings) are simulated. */
    public boolean isSimulated() {
        return resources.getBoolean(R.bool.env_simulated);
    }

    /** External links are shown in an alert instead of leaving the app. */
    public boolean isNavigationSimulated() {
        return resources.getBoolean(R.bool.env_navigation_simulated);
    }

    public boolean isSwipeEnabled() {
        return resources.getBoolean(R.bool.env_swipe_enabled);
    }

    public boolean isPullToRefreshEnabled() {
        return resources.getBoolean(R.bool.env_pull_to_refresh_enabled);
    }

    /** Prefix put before every device uuid this environment hands out. */
    public String getUuidPrefix() {
        return resources.getString(R.string.env_uuid_prefix);
    }

    public boolean isRegistrationEnabled() {
        return resources.getBoolean(R.bool.env_registration_enabled);
    }

    public boolean isClipboardAlertEnabled() {
        return resources.getBoolean(R.bool.env_clipboard_alert_enabled);
    }

    public boolean isShareIntentEnabled() {
        return resources.getBoolean(R.bool.env_share_intent_enabled);
    }

    /** A URL to open when the user is not authenticated; empty when there is none. */
    public String getPendingUrl() {
        return resources.getString(R.string.env_pending_url);
    }

    /** Whether start-up fetches the composite status before the device settings are known. */
    public boolean isCompositeStatusRequired() {
        return resources.getBoolean(R.bool.env_composite_status_required);
    }

    /** Whether the feature flags come from the app's own defaults instead of remote configuration. */
    public boolean shouldUseLocalConfig() {
        return resources.getBoolean(R.bool.env_use_local_config);
    }

    /** Minimum interval between remote configuration fetches, in seconds. */
    public long fetchInterval() {
        return resources.getInteger(R.integer.env_fetch_interval_seconds);
    }

    public boolean isDebugEnabled() {
        return resources.getBoolean(R.bool.env_debug_enabled);
    }

    public boolean hasDebugView() {
        return resources.getBoolean(R.bool.env_debug_view);
    }

    public boolean isResetPasswordAvailable() {
        return resources.getBoolean(R.bool.env_reset_password_available);
    }

    /** Whether web forms may go on past SSL errors (test environments only). */
    public boolean shouldBypassSslErrors() {
        return resources.getBoolean(R.bool.env_bypass_ssl_errors);
    }

    /** The AppCenter app secret of this environment; empty when AppCenter is not used. */
    public String getAppCenterId() {
        return resources.getString(R.string.env_app_center_secret);
    }

    public String getAppCenterSecret() {
        return getAppCenterId();
    }

    public String getUserKey() {
        return getAppCenterId();
    }
}
