package app.di3;

import android.app.Activity;
import ui.PayeeListAdapter;
import wd.c_2;
import wd.e_2;

public final class UiActivityFactory implements c_2<PayeeListAdapter> {
    /**
     * Gets a PayeeListAdapter for the given Activity by calling the component again on each call.
     */
    public static PayeeListAdapter create(AppComponent appComponent, Activity activity) {
        return e_2.e(appComponent.providePayeeListAdapter(activity));
    }
}
