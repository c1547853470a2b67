/*
 * Binds an already inflated terms-and-conditions view, exposing its acceptance checkbox and a text
 * view under a LinearLayout root. Only bind is offered, so the caller supplies the inflated view.
 * bind finds both children and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsAndConditionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox termsAndConditionsAccepted;

    @NonNull
    public final TextView viewTermsAndConditions;

    /**
     * Private, so every instance comes from bind with both children already found.
     */
    private TermsAndConditionsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox termsAndConditionsAccepted,
            @NonNull TextView viewTermsAndConditions) {
        this.rootView = rootView;
        this.termsAndConditionsAccepted = termsAndConditionsAccepted;
        this.viewTermsAndConditions = viewTermsAndConditions;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsAndConditionsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.kb_terms_and_conditions_accepted;
            MaterialCheckBox termsAndConditionsAccepted = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsAccepted == null) {
                break missingId;
            }

            id = R.id.kb_view_terms_and_conditions;
            TextView viewTermsAndConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewTermsAndConditions == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it must be a LinearLayout; a view under
            // the checkbox id that is of another class fails at the cast above with
            // ClassCastException.
            return new TermsAndConditionsBinding((LinearLayout) rootView, termsAndConditionsAccepted,
                    viewTermsAndConditions);
        }
        // For example, with the checkbox present but kb_view_terms_and_conditions absent, id holds
        // the latter and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
