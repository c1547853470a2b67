package app.firsttimelogin;

import app.auth.verification.FirstTimeVerifyPresenter;

public final class CallbackInjector {

    /**
     * Assigns the verify presenter to the fragment's presenter field.
     */
    public static void injectCallback(VerifyCodeFragment fragment, FirstTimeVerifyPresenter callback) {
        fragment.ftlVerifyCodePresenter = callback;
    }
}
