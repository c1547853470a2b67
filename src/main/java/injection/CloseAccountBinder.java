/*
 * Injection helper that writes a CloseAccountViewModel.Factory into the given fragment's
 * closeAccountFactory field, with no checks on either argument.
 */
package injection;

import nz.co.sytevio.mobile.ui.accounts.close.fragments.CloseAccountFragment;
import nz.co.sytevio.mobile.ui.accounts.close.viewmodels.CloseAccountViewModel;

public final class CloseAccountBinder {

    public static void bindViewModel(CloseAccountFragment target, CloseAccountViewModel.Factory factory) {
        target.closeAccountFactory = factory;
    }
}
