/*
 * Static helpers that assign each injected dependency of EnablePinActivity straight to its field,
 * and do nothing beyond that assignment. They sit in the same package because those fields have
 * package-private access.
 */
package nz.co.sytevio.mobile.ui.settings;

import app.payments.contract.Countable;

import app.ui.security.CreatablePresenter;

import transactions.AlertDialogHelper;

public final class EnablePinActivityInjector {

	public static void injectTracker(EnablePinActivity instance, AlertDialogHelper tracker) {
		instance.tracker = tracker;
	}

	public static void injectPresenter(EnablePinActivity instance, CreatablePresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectThemeProvider(EnablePinActivity instance, Countable themeProvider) {
		instance.themeProvider = themeProvider;
	}
}
