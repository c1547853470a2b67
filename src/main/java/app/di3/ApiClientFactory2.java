package app.di3;

import android.app.Application;

import receipt2.ReceiptExporter;
import wd.Factory;
import wd.Preconditions;

public final class ApiClientFactory2 implements Factory<ReceiptExporter> {
    /**
     * ReceiptExporter comes from AppProvidersModule.provideUrlHelper, given the Application.
     */
    public static ReceiptExporter provideApiClient(AppProvidersModule appProvidersModule, Application application) {
        return Preconditions.e(appProvidersModule.provideUrlHelper(application));
    }
}
