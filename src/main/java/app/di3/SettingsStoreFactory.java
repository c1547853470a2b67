package app.di3;

import app.text.html.HtmlFormatter;
import wd.c_2;
import wd.e_2;

public final class SettingsStoreFactory implements c_2<HtmlFormatter> {
    /**
     * Needs nothing but the module and returns the HtmlFormatter directly.
     */
    public static HtmlFormatter create(AppProvidersModule module) {
        return e_2.e(module.provideHtmlFormatter());
    }
}
