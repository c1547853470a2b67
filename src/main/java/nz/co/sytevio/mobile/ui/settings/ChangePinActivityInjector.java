/*
 * Static helpers that assign each injected dependency of ChangePinActivity straight to its field,
 * and do nothing beyond that assignment. They sit in the same package because those fields have
 * package-private access.
 */
package nz.co.sytevio.mobile.ui.settings;

import app.payments.contract.Countable;

import app.ui.security.PinLoginPresenter;

import transactions.AlertDialogHelper;

public final class ChangePinActivityInjector {

	public static void injectPresenter(ChangePinActivity instance, PinLoginPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectTracker(ChangePinActivity instance, AlertDialogHelper tracker) {
		instance.tracker = tracker;
	}

	public static void injectThemeProvider(ChangePinActivity instance, Countable themeProvider) {
		instance.themeProvider = themeProvider;
	}
}
