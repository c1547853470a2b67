/*
 * Writes five dependencies into a QuataTroFragment through static setters, one field each. No
 * setter reads or checks another field, so the calls can come in any order, and calling one again
 * replaces the earlier value.
 */
package app.ui.unauthenticated;

import app.banking.repository.QuickInfoView;
import app.services.ApplicationService;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

/**
 * Every setter targets QuataTroFragment, which comes from this package because it is not
 * imported. Each setter overwrites one field with the value passed, including null.
 */
public final class SetupFragmentInjector {

	/**
	 * The balancesViewModel field receives an AlertDialogHelper, so the name and the passed type
	 * differ.
	 */
	public static void setBalancesViewModel(
		final QuataTroFragment target,
		final AlertDialogHelper balancesViewModel) {
		target.balancesViewModel = balancesViewModel;
	}

	public static void setDeviceSettingsProvider(
		final QuataTroFragment target,
		final DeviceSettingsProvider deviceSettingsProvider) {
		target.deviceSettingsProvider = deviceSettingsProvider;
	}

	public static void setQuataTroAdapter(
		final QuataTroFragment target,
		final QuataTroAdapter quataTroAdapter) {
		target.quataTroAdapter = quataTroAdapter;
	}

	/**
	 * The quataTroRepository field is typed QuickInfoView.
	 */
	public static void setQuataTroRepository(
		final QuataTroFragment target,
		final QuickInfoView quataTroRepository) {
		target.quataTroRepository = quataTroRepository;
	}

	/**
	 * The widgetUpdateHelper field is typed ApplicationService.
	 */
	public static void setWidgetUpdateHelper(
		final QuataTroFragment target,
		final ApplicationService widgetUpdateHelper) {
		target.widgetUpdateHelper = widgetUpdateHelper;
	}
}
