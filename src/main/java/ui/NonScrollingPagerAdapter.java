/*
 * Subclass of TransactionAdapter with the load-more row and the status headers turned off;
 * everything else, including constructor arguments, passes through to the base class unchanged.
 */
package ui;

import android.content.Context;

import app.ui.adapters.TransactionAdapter;
import resources.mapping.Navigator;
import transactions.AmountDisplayer;

public class NonScrollingPagerAdapter extends TransactionAdapter {

    public NonScrollingPagerAdapter(Context context,
                                    Navigator navigator,
                                    AmountDisplayer amountDisplayer) {
        super(context, navigator, amountDisplayer);
    }

    @Override
    public boolean hasLoadMore() {
        return false;
    }

    @Override
    public boolean showStatusHeaders() {
        return false;
    }

}
