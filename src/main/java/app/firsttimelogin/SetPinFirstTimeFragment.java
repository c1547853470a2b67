/*
 * SetPinFragment variant for first time login. It gives the inherited presenter this screen's
 * title and button labels, and inflates the inherited layout under a dedicated theme. It sets the
 * title again on every resume and reports its own screen name.
 */
package app.firsttimelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import app.auth.verification.PinEntryPresenter;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment;

public class SetPinFirstTimeFragment extends SetPinFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.setScreenInfo(new PinEntryPresenter.PinEntryScreenInfo("First time login", "Enable Security Code", "Skip Security Code"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a themed context styles only this fragment's views and leaves
        // the activity's theme as it is.
        LayoutInflater layoutInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme_ChangePin_Theme));
        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.set_pin_title);
    }

    @Override
    protected String getScreenName() {
        return "Setup security code";
    }
}
