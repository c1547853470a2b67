/*
 * Static helpers that write an FtlActivity's fields directly: the RegistrationStepPresenter into
 * presenter and a TransferView into clientSession. Neither call depends on the other.
 */
package app.firsttimelogin;

import nz.co.sytevio.mobile.ui.authentication.firstTimeLogin.FtlActivity;

import app.auth.verification.RegistrationStepPresenter;
import app.payments.contract.TransferView;

public final class FtlActivityInjector {

    public static void injectPresenter(FtlActivity activity, RegistrationStepPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectClientSession(FtlActivity activity, TransferView clientSession) {
        activity.clientSession = clientSession;
    }
}
