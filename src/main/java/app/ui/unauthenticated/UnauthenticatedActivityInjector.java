/*
 * Seven static setters each assign one dependency to a field of UnauthenticatedActivity. None
 * reads another field or checks its argument, so order does not matter, and a repeat call replaces
 * the earlier value, null included.
 */
package app.ui.unauthenticated;

import javax.inject.Named;

import app.callback3.TaskProvider;
import app.eventbus.FeatureFlags;
import app.auth.verification.GaltetorViewModelFactory;
import app.network.api.ServicesCallbackApi;
import app.payments.contract.TransferView;
import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

public final class UnauthenticatedActivityInjector {

	/**
	 * The applicationConfigProvider field is typed FeatureFlags.
	 */
	public static void setApplicationConfigProvider(
		final UnauthenticatedActivity target,
		final FeatureFlags applicationConfigProvider) {
		target.applicationConfigProvider = applicationConfigProvider;
	}

	/**
	 * The authenticationService field receives a ServicesCallbackApi.
	 */
	public static void setAuthenticationService(
		final UnauthenticatedActivity target,
		final ServicesCallbackApi authenticationService) {
		target.authenticationService = authenticationService;
	}

	public static void setClientSession(
		final UnauthenticatedActivity target,
		final TransferView clientSession) {
		target.clientSession = clientSession;
	}

	public static void setDeviceSettingsProvider(
		final UnauthenticatedActivity target,
		final DeviceSettingsProvider deviceSettingsProvider) {
		target.deviceSettingsProvider = deviceSettingsProvider;
	}

	/**
	 * The environment field receives an AccountPreferences.
	 */
	public static void setEnvironment(
		final UnauthenticatedActivity target,
		final AccountPreferences environment) {
		target.environment = environment;
	}

	public static void setViewModelFactory(
		final UnauthenticatedActivity target,
		final GaltetorViewModelFactory viewModelFactory) {
		target.viewModelFactory = viewModelFactory;
	}

	@Named(value = "UNAUTHENTICATED_STATE")

	public static void setTaskProvider(
		final UnauthenticatedActivity target,
		final TaskProvider taskProvider) {
		target.taskProvider = taskProvider;
	}
}
