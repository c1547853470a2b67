/*
 * One static setter stores an UpdateMaturityInstructionsView as the fragment's presenter,
 * assigning it without checks.
 */
package app.loan.args;

import app.accounts.views.UpdateMaturityInstructionsView;

import nz.co.sytevio.mobile.ui.accounts.fragments.UpdateMaturityInstructionsFragment;

public final class UpdateMaturityInstructionsInjector {
    public static void setPresenter(UpdateMaturityInstructionsFragment fragment, UpdateMaturityInstructionsView presenter) {
        fragment.presenter = presenter;
    }
}
