/*
 * Writes the given view-model factory into an InsuranceTabsFragment's insuranceTabsFactory field;
 * it is a plain assignment, so a null argument is stored as given.
 */
package app.insurance2;

import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceTabsFragment;
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsuranceTabsViewModel;

public final class InsuranceTabsFragmentInjector {

    public static void setInsuranceTabsFactory(InsuranceTabsFragment fragment,
            InsuranceTabsViewModel.InsuranceTabsViewModelFactory insuranceTabsFactory) {
        fragment.insuranceTabsFactory = insuranceTabsFactory;
    }

}
