/*
 * Assigns the given OrganizationDetailsView to the fragment's contactDetailsPresenter field,
 * replacing any earlier value without a null check.
 */
package app.settings.injectors;

import businessdetails.OrganizationDetailsView;

import nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessContactDetailsFragment;

public final class BusinessContactDetailsFragmentInjector {
  public static void injectContactDetailsPresenter(BusinessContactDetailsFragment fragment,
      OrganizationDetailsView presenter) {
    fragment.contactDetailsPresenter = presenter;
  }
}
