/*
 * Static helper that assigns a FirstTimeVerifyPresenter to a VerifyCodeFragment's
 * ftlVerifyCodePresenter field.
 */
package app.firsttimelogin;

import app.auth.verification.FirstTimeVerifyPresenter;

public final class CallbackInjector {

    public static void injectFtlVerifyCodePresenter(VerifyCodeFragment fragment, FirstTimeVerifyPresenter presenter) {
        fragment.ftlVerifyCodePresenter = presenter;
    }
}
