/*
 * Returns a fixed theme style resource id through the Countable count accessor.
 */
package app.session2;

import androidx.annotation.UiThread;

import nz.co.sytevio.mobile.R;

import app.payments.contract.Countable;

public class ThemeProvider implements Countable {

    private int themeResId = R.style.AppTheme;

    @UiThread
    @Override
    public int getCount() {
        return themeResId;
    }
}
