/*
 * Static setters that write an external URL handler and a view-model factory into an
 * InsuranceDetailsFragment's fields from outside the fragment. Each is a plain assignment with no
 * null check, so a later call replaces an earlier one.
 */
package app.insurance2;

import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceDetailsFragment;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceDetailsViewModel;

public final class InsuranceDetailsFragmentInjector {
    /**
     * Sets externalUrlHandler, not a factory.
     */
    public static void setExternalUrlHandler(InsuranceDetailsFragment insuranceDetailsFragment,
            ExternalNavigator externalNavigator) {
        insuranceDetailsFragment.externalUrlHandler = externalNavigator;
    }

    public static void setInsuranceDetailsFactory(InsuranceDetailsFragment insuranceDetailsFragment,
            InsuranceDetailsViewModel.InsuranceDetailsViewModelFactory insuranceDetailsFactory) {
        insuranceDetailsFragment.insuranceDetailsFactory = insuranceDetailsFactory;
    }
}
