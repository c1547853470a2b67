/*
 * One static setter places a TdMaturityInstructionsView into the add-maturity-instructions
 * fragment's presenter field as given.
 */
package app.openproduct.navigation;

import app.td.views.TdMaturityInstructionsView;

import nz.co.sytevio.mobile.ui.openproduct.td.fragments.AddMaturityInstructionsFragment;

public final class AddMaturityInstructionsInjector {
    public static void setPresenter(AddMaturityInstructionsFragment fragment, TdMaturityInstructionsView presenter) {
        fragment.presenter = presenter;
    }
}
