/*
 * Wraps an already inflated add-contact view tree and holds typed references to its required
 * children, so callers reach them as fields instead of repeated id lookups. The static bind method
 * is the only way to build an instance. It looks each child up beneath the given root, wraps the
 * three composite children in their own bindings and passes everything to the private constructor.
 * A missing child aborts binding with a NullPointerException naming that child's id, so no built
 * instance holds a null field. The root must be a RelativeLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddContactBinding implements ViewBinding {
    /**
     * The inflated root, which getRoot returns; the container field below holds the same object,
     * because bind casts the root itself rather than looking it up by id.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Divisor children are exposed as their own binding objects rather than raw views, so callers
     * go through that binding's fields.
     */
    @NonNull
    public final DivisorBinding detailSectionDivisor;

    @NonNull
    public final Button addContactButton;

    @NonNull
    public final TextInputEditText addContactEditText;

    @NonNull
    public final TextView addContactInfoTextView;

    @NonNull
    public final KBTextInputLayout addContactInputLayout;

    @NonNull
    public final RelativeLayout addEmailRow;

    @NonNull
    public final ConnectionErrorBinding connectionErrorContainer;

    @NonNull
    public final RelativeLayout detailContainer;

    @NonNull
    public final SwitchCompat preferredSwitch;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final DivisorBinding sectionDivisor;

    /**
     * Private, so instances only come from bind, which has already found every argument; the
     * constructor stores the references without further checks.
     */
    private AddContactBinding(@NonNull RelativeLayout rootView,
            @NonNull DivisorBinding detailSectionDivisor, @NonNull Button addContactButton,
            @NonNull TextInputEditText addContactEditText, @NonNull TextView addContactInfoTextView,
            @NonNull KBTextInputLayout addContactInputLayout, @NonNull RelativeLayout addEmailRow,
            @NonNull ConnectionErrorBinding connectionErrorContainer,
            @NonNull RelativeLayout detailContainer, @NonNull SwitchCompat preferredSwitch,
            @NonNull CircularProgressIndicator progressBar, @NonNull RelativeLayout container,
            @NonNull DivisorBinding sectionDivisor) {
        this.rootView = rootView;
        this.detailSectionDivisor = detailSectionDivisor;
        this.addContactButton = addContactButton;
        this.addContactEditText = addContactEditText;
        this.addContactInfoTextView = addContactInfoTextView;
        this.addContactInputLayout = addContactInputLayout;
        this.addEmailRow = addEmailRow;
        this.connectionErrorContainer = connectionErrorContainer;
        this.detailContainer = detailContainer;
        this.preferredSwitch = preferredSwitch;
        this.progressBar = progressBar;
        this.container = container;
        this.sectionDivisor = sectionDivisor;
    }

  /**
   * Satisfies ViewBinding by returning the root passed to bind, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

    public static AddContactBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Labelled block: every successful lookup falls through to the return inside it, and any
        // break jumps past that return to the throw below, so the throw runs only for a missing
        // view.
        missingId: {
            // id is updated before each lookup so that, after a break, it still holds the id of
            // the view that was not found.
            id = R.id.detail_section_divisor;
            View detailSectionDivisor = ViewBindings.findChildViewById(rootView, id);
            if (detailSectionDivisor == null) {
                break missingId;
            }
            // The view is wrapped only after the null check, so the nested bind never receives
            // null.
            DivisorBinding binddetailSectionDivisor = DivisorBinding.bind(detailSectionDivisor);

            id = R.id.kb_add_contact_button;
            // If a view found under this id is of another class, the cast throws
            // ClassCastException instead of taking the missing-view path.
            Button addContactButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addContactButton == null) {
                break missingId;
            }

            id = R.id.kb_add_contact_edit_text;
            TextInputEditText addContactEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (addContactEditText == null) {
                break missingId;
            }

            id = R.id.kb_add_contact_info_text_view;
            TextView addContactInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addContactInfoTextView == null) {
                break missingId;
            }

            id = R.id.kb_add_contact_input_layout;
            KBTextInputLayout addContactInputLayout = (KBTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (addContactInputLayout == null) {
                break missingId;
            }

            id = R.id.kb_add_email_relative_layout;
            RelativeLayout addEmailRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (addEmailRow == null) {
                break missingId;
            }

            id = R.id.kb_connection_error_container;
            View connectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (connectionErrorContainer == null) {
                break missingId;
            }
            ConnectionErrorBinding bindconnectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainer);

            id = R.id.kb_detail_container;
            RelativeLayout detailContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.kb_preferred_switch;
            SwitchCompat preferredSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (preferredSwitch == null) {
                break missingId;
            }

            id = R.id.kb_progress_bar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast directly rather than searched for, so container and rootView refer
            // to the view passed in; a root of any other type fails here with ClassCastException.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.section_divisor;
            View sectionDivisor = ViewBindings.findChildViewById(rootView, id);
            if (sectionDivisor == null) {
                break missingId;
            }
            DivisorBinding bindsectionDivisor = DivisorBinding.bind(sectionDivisor);

            return new AddContactBinding((RelativeLayout) rootView, binddetailSectionDivisor,
                    addContactButton, addContactEditText, addContactInfoTextView, addContactInputLayout,
                    addEmailRow, bindconnectionErrorContainer, detailContainer, preferredSwitch,
                    progressBar, container, bindsectionDivisor);
        }
        // Example: if kb_add_contact_button is absent, id still holds its value and
        // getResourceName returns a name of the form package:id/kb_add_contact_button, giving
        // "Missing required view with ID: package:id/kb_add_contact_button".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
