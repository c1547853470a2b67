package app.firsttimelogin;

import app.auth.verification.GaltetorFirstLoginPresenter;

public final class ConfigInjector {

    /**
     * Writes the fragment's mFtlPresenter field; the parameter name has no effect on which field is
     * set.
     */
    public static void injectFtlPresenter(CreateGaltetorFragment fragment, GaltetorFirstLoginPresenter presenter) {
        fragment.mFtlPresenter = presenter;
    }

}
