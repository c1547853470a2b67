/*
 * Declares application-level factories that build navigation, cookie, image-mapping and dialog
 * helpers from the Application and from each other's result types.
 */
package app.di3;

import android.app.Application;
import app.device.ExternalNavigator;
import app.payments.contract.TransferView;
import app.support.AppNavigator;
import java.net.CookieManager;
import org.greenrobot.eventbus.EventBus;
import preferences.AccountPreferences;
import receipt.ReceiptGenerator;
import resources.mapping.AccountImageMapper;
import resources.mapping.CardImageMapper;
import transactions.AlertDialogHelper;

/**
 * What the application-level factories in this package read from the app providers module.
 * AppProvidersModule implements it.
 */
public interface CoreComponent {
    AppNavigator provideAppNavigator();

    ReceiptGenerator provideBrowserHelper(Application application);

    CookieManager provideCookieManager();

    /**
     * Its AccountImageMapper result is the type that AppComponent's account-list-order method
     * takes.
     */
    AccountImageMapper provideEncryptor(CardImageMapper cardImageMapper);

    /**
     * provideSettingsStore takes this AlertDialogHelper type as its browserStore parameter.
     */
    AlertDialogHelper provideGeoService(Application app, EventBus bus);

    ExternalNavigator provideSettingsStore(Application app, AccountPreferences preferences, AlertDialogHelper browserStore, TransferView primaryProvider);
}
