/*
 * Ten static setters each copy one dependency into a field of UnauthenticatedOptionsFragment. None
 * reads another field or checks its argument, so they may be called in any order, and a later call
 * replaces an earlier value, null included.
 */
package app.ui.unauthenticated;

import app.banking.repository.IntroductionSource;
import app.device.ExternalNavigator;
import app.eventbus.FeatureFlags;
import app.support.TaskScheduler;
import app.support.ToolbarController;

import transactions.AlertDialogHelper;

import org.greenrobot.eventbus.EventBus;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment;

public final class UnauthenticatedOptionsFragmentInjector {

	public static void setAlertDialogHelper(
		final UnauthenticatedOptionsFragment target,
		final AlertDialogHelper alertDialogHelper) {
		target.alertDialogHelper = alertDialogHelper;
	}

	/**
	 * The applicationConfigProvider field is typed FeatureFlags, the same type the activity setter
	 * of that name takes.
	 */
	public static void setApplicationConfigProvider(
		final UnauthenticatedOptionsFragment target,
		final FeatureFlags applicationConfigProvider) {
		target.applicationConfigProvider = applicationConfigProvider;
	}

	/**
	 * The eventBus field holds an EventBus, so this setter takes that type.
	 */
	public static void setEventBus(
		final UnauthenticatedOptionsFragment target,
		final EventBus eventBus) {
		target.eventBus = eventBus;
	}

	/**
	 * externalUrlHandler and urlHandler are two separate fields that both take an
	 * ExternalNavigator. Setting one leaves the other unchanged, so each needs its own call.
	 */
	public static void setExternalUrlHandler(
		final UnauthenticatedOptionsFragment target,
		final ExternalNavigator externalUrlHandler) {
		target.externalUrlHandler = externalUrlHandler;
	}

	/**
	 * The taskScheduler field here is a TaskScheduler, unlike the ExternalNavigator fields that take
	 * URL handling.
	 */
	public static void setTaskScheduler(
		final UnauthenticatedOptionsFragment target,
		final TaskScheduler taskScheduler) {
		target.taskScheduler = taskScheduler;
	}

	/**
	 * The navigatorController field is typed ToolbarController.
	 */
	public static void setNavigatorController(
		final UnauthenticatedOptionsFragment target,
		final ToolbarController navigatorController) {
		target.navigatorController = navigatorController;
	}

	public static void setAnalyticsTracker(
		final UnauthenticatedOptionsFragment target,
		final AnalyticsTracker analyticsTracker) {
		target.analyticsTracker = analyticsTracker;
	}

	/**
	 * This is the second ExternalNavigator field. It is independent of externalUrlHandler, and the
	 * same instance or a different one may be passed.
	 */
	public static void setUrlHandler(
		final UnauthenticatedOptionsFragment target,
		final ExternalNavigator urlHandler) {
		target.urlHandler = urlHandler;
	}

	/**
	 * The factory type is nested inside UnauthenticatedOptionsViewModel, hence the qualified name.
	 */
	public static void setViewModelFactory(
		final UnauthenticatedOptionsFragment target,
		final UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory viewModelFactory) {
		target.viewModelFactory = viewModelFactory;
	}

	/**
	 * The whatsNewItemRepository field takes an IntroductionSource.
	 */
	public static void setWhatsNewItemRepository(
		final UnauthenticatedOptionsFragment target,
		final IntroductionSource whatsNewItemRepository) {
		target.whatsNewItemRepository = whatsNewItemRepository;
	}
}
