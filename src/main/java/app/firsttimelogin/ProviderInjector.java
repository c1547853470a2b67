/*
 * Static helper that assigns a VerifyMobileSkipPresenter to a VerifyMobileSetupFragment's
 * ftlVerifyMobilePresenter field.
 */
package app.firsttimelogin;

import app.auth.verification.VerifyMobileSkipPresenter;

public final class ProviderInjector {

    public static void injectFtlVerifyMobilePresenter(VerifyMobileSetupFragment fragment, VerifyMobileSkipPresenter presenter) {
        fragment.ftlVerifyMobilePresenter = presenter;
    }
}
