/*
 * Static setters that assign an external URL handler and an InsurancesViewModel.Factory directly
 * to an InsurancesFragment's fields, so setup code can fill them from outside the fragment.
 * Nothing is checked, and the last call wins.
 */
package app.insurance2;

import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.insurance.fragments.InsurancesFragment;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel;

public final class InsurancesFragmentInjector {

    /**
     * Sets externalUrlHandler, not a factory.
     */
    public static void setExternalUrlHandler(InsurancesFragment insurancesFragment,
              ExternalNavigator externalNavigator) {
        insurancesFragment.externalUrlHandler = externalNavigator;
    }

    public static void setInsurancesFactory(InsurancesFragment insurancesFragment,
            InsurancesViewModel.Factory insurancesFactory) {
        insurancesFragment.insurancesFactory = insurancesFactory;
    }

}
