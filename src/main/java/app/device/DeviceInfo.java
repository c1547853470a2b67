/*
 * Answers device and app identity queries from Android system values, string resources, and the
 * supplied app info and settings provider; it holds nothing beyond those three references.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.support.AppInfo;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

public class DeviceInfo implements ClientProvider {

    private final Context context;
    private final AppInfo appInfo;
    private final DeviceSettingsProvider settingsProvider;

    public DeviceInfo(Context context, AppInfo appInfo, DeviceSettingsProvider settingsProvider) {
        this.context = context;
        this.appInfo = appInfo;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public boolean isRooted() {
        return settingsProvider.isRooted();
    }

    @Override
    public String getAndroidId() {
        // Reads the ANDROID_ID secure setting through the context's content resolver on every
        // call, with no caching.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getOsVersion() {
        // RELEASE is the user-visible version string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getAppIdentifier() {
        return appInfo.getAppIdentifier();
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDisplayVersion() {
        // Both version strings come from string resources rather than the package manager, so they
        // change only when those resources do.
        return context.getString(R.string.DISPLAY_VERSION);
    }

    @Override
    public String getAppVersion() {
        return context.getString(R.string.APP_VERSION);
    }

    @Override
    public String getPlatform() {
        return "Android";
    }
}
