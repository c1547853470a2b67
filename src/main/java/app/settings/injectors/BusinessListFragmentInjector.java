/*
 * Assigns the given OrganizationsView to the fragment's presenter field, replacing any earlier
 * value without a null check.
 */
package app.settings.injectors;

import businessdetails.OrganizationsView;

import nz.co.sytevio.mobile.ui.settings.businessdetails.fragments.BusinessListFragment;

public final class BusinessListFragmentInjector {
  public static void injectPresenter(BusinessListFragment fragment,
      OrganizationsView presenter) {
    fragment.presenter = presenter;
  }
}
