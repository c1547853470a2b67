/*
 * Shows a screen with one update button; each tap logs and posts a new UpdateRequest through the
 * base class's postEvent. On attach it takes the host context as LoginScreenCallbacks, and on
 * start it disables the host's buttons through it. On detach it swaps in the no-op callbacks.
 * getScreenName gives the base class "Obsolete".
 */
package app.ui.unauthenticated;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.support.AppUtils;

import com.dynatrace.android.callback.Callback;

import app.base2.TrackedBaseFragment;

import app.unauthenticated.UpdateRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nz.co.sytevio.mobile.R;

public class ObsoleteFragment extends TrackedBaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ObsoleteFragment.class);

    private LoginScreenCallbacks presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is set only here; onStart relies on it, which works because Android calls
        // onAttach before onStart.
        presenter = AppUtils.cast(context, LoginScreenCallbacks.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obsolete, container, false);
        // The cast assumes the view with this id is a Button; any other widget type would throw
        // ClassCastException.
        Button button = (Button) view.findViewById(R.id.kb_obsolete_update_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The finally block makes Callback.onClick_EXIT() run after Callback.onClick_ENTER(v) even when logging or dispatch
            // throws.
            Callback.onClick_ENTER(v);
            try {

                LOG.info("App update button tapped");
                // A fresh UpdateRequest is posted on every tap, so repeated taps post repeated
                // events.
                postEvent(new UpdateRequest());
                } finally {
            Callback.onClick_EXIT();
        }}
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // NO_OP replaces the host here, so any later presenter call, such as the one in onStart(), does
        // nothing.
        presenter = LoginScreenCallbacks.NO_OP;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This disables the host's buttons, not the update button inflated above. It runs each
        // time the fragment starts.
        presenter.setButtonsEnabled(false);
    }

    @Override
    protected String getScreenName() {
        return "Obsolete";
    }
}
