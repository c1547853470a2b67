/*
 * Stores the given view model factory into the fragment's businessDetailsFactory field directly,
 * without calling any method on the fragment.
 */
package app.customerdetails;

import nz.co.sytevio.mobile.ui.customerdetails.fragments.BusinessDetailsFragment;
import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel;

public final class BusinessDetailsInjector {

    public static void setViewModel(
            BusinessDetailsFragment instance,
            BusinessDetailsViewModel.BusinessDetailsViewModelFactory businessDetailsFactory
    ) {
        instance.businessDetailsFactory = businessDetailsFactory;
    }
}
