package app.firsttimelogin;

import app.auth.verification.GaltetorFirstLoginPresenter;

public final class ConfigInjector {

    /**
     * Writes the fragment's presenter8 field; the parameter name has no effect on which field is
     * set.
     */
    public static void injectConfig(CreateGaltetorFragment fragment, GaltetorFirstLoginPresenter config) {
        fragment.mFtlPresenter = config;
    }

}
