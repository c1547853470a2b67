/*
 * Stateless helper that gets an HtmlFormatter from AppProvidersModule, rejecting a null result.
 */
package app.di3;

import app.text.html.HtmlFormatter;
import dagger.internal.Preconditions;

public final class SettingsStoreFactory {
    public static HtmlFormatter create(AppProvidersModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHtmlFormatter());
    }
}
