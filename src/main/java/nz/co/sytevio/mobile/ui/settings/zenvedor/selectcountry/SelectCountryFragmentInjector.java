/*
 * Sets a SelectCountryFragment's view model factory field to the given value.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry;

public final class SelectCountryFragmentInjector {

    public static void injectViewModelFactory(final SelectCountryFragment o, final SelectCountryViewModel.Factory value) {
        o.viewModelFactory = value;
    }
}
