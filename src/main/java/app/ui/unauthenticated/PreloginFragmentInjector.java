/*
 * Static setters that each write one dependency straight into a PreloginFragment field. Each
 * overwrites the field with whatever is passed, null included, and none reads another field, so
 * they may run in any order.
 */
package app.ui.unauthenticated;

import app.device.ExternalNavigator;
import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.ui.unauthenticated.PreloginFragment;

public final class PreloginFragmentInjector {

	public static void setAlertDialogHelper(
		final PreloginFragment target,
		final AlertDialogHelper alertDialogHelper) {
		target.alertDialogHelper = alertDialogHelper;
	}

	public static void setDeviceSettingsProvider(
		final PreloginFragment target,
		final DeviceSettingsProvider deviceSettingsProvider) {
		target.deviceSettingsProvider = deviceSettingsProvider;
	}

	public static void setNavigator(
		final PreloginFragment target,
		final ExternalNavigator navigator) {
		target.navigator = navigator;
	}
}
