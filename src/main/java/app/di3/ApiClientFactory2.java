/*
 * Static helper that obtains a ReceiptExporter from AppProvidersModule.provideUrlHelper using the
 * Application, and throws if that method returns null.
 */
package app.di3;

import android.app.Application;

import receipt2.ReceiptExporter;
import dagger.internal.Preconditions;

public final class ApiClientFactory2 {
    public static ReceiptExporter provideApiClient(AppProvidersModule appProvidersModule, Application application) {
        return Preconditions.checkNotNullFromProvides(appProvidersModule.provideUrlHelper(application));
    }
}
