package app.ui.unauthenticated;

import app.auth.verification.GaltetorPresenter;
import app.payments.contract.TransferView;
import app.support.TextValueHolder;

import nz.co.sytevio.mobile.ui.unauthenticated.PreLoginGaltetorFragment;

/**
 * Assigns the given values directly to PreLoginGaltetorFragment fields. Each call overwrites the
 * field as passed, including null.
 */
public final class PreLoginGaltetorFragmentInjector {

	public static void setClientSession(
		final PreLoginGaltetorFragment target,
		final TransferView clientSession) {
		target.clientSession = clientSession;
	}

	public static void setTextValueHolder(
		final PreLoginGaltetorFragment target,
		final TextValueHolder textValueHolder) {
		target.textValueHolder = textValueHolder;
	}

	public static void setPresenter(
		final PreLoginGaltetorFragment target,
		final GaltetorPresenter presenter) {
		target.mPresenter = presenter;
	}
}
