/*
 * Inflates and binds the change-account-name dialog layout, whose root is a LinearLayout, exposing
 * the name field, its input layout, the action area, both buttons and a progress indicator. Both
 * inflate overloads end in bind, which resolves all six children before building the instance. A
 * caller can inflate fresh views with inflate or wrap a view it already has with bind. Any missing
 * child stops binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;

public final class ChangeAccountNameDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText accountNameEditText;

  @NonNull
  public final LinearLayout actionAreaContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button changeNameButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private constructor; bind supplies every view after checking it is non-null, so the public
   * fields are never null.
   */
  private ChangeAccountNameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText accountNameEditText,
      @NonNull LinearLayout actionAreaContainer, @NonNull Button cancelButton,
      @NonNull Button changeNameButton, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.accountNameEditText = accountNameEditText;
    this.actionAreaContainer = actionAreaContainer;
    this.cancelButton = cancelButton;
    this.changeNameButton = changeNameButton;
    this.progressBar = progressBar;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAccountNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root gets no parent-derived
    // layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAccountNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and the parent is used only to build layout params;
    // attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_dialog_change_account_name, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAccountNameDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Six lookups run in a fixed order, and a break leaves id at the one that failed, so the error
    // names only the first missing view.
    missingId: {
      id = R.id.kb_account_name_edit_text;
      AppCompatEditText accountNameEditText = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (accountNameEditText == null) {
        break missingId;
      }

      id = R.id.kb_action_area_container;
      LinearLayout actionAreaContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionAreaContainer == null) {
        break missingId;
      }

      id = R.id.kb_cancel_button;
      Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.kb_change_name_button;
      Button changeNameButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changeNameButton == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout surfaces as
      // ClassCastException only after all six children resolve.
      return new ChangeAccountNameDialogBinding((LinearLayout) rootView, accountNameEditText,
          actionAreaContainer, cancelButton, changeNameButton, progressBar, textInputLayout);
    }
    // getResourceName expects a real resource ID; here id always holds the R.id constant of the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
