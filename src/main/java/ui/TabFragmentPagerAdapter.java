/*
 * Payee tab adapter whose tabs each get a biller PayeeFragment; the flag passed is the inverse of
 * whether the tab is the first.
 */
package ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.payTransfer.screens.PayeeFragment;

/**
 * Adapts each tab to show a payee fragment
 */
public class TabFragmentPagerAdapter extends PayeeTabsAdapter {

    public TabFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    protected Fragment createFragment(boolean isFirst) {
        return PayeeFragment.newBillerFragment(!isFirst);
    }

}
