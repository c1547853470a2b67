/*
 * Holds typed references to the variable home loan refix dialog: a ScrollView root holding title
 * and message text, four buttons, a main container and a progress indicator. Besides the
 * three-argument inflate it offers a one-argument inflate that builds the layout with no parent.
 * Both inflate methods end in bind. bind finds all eight views by id in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class VariableHomeLoanRefixDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the four buttons is required; bind fails if any one of their ids is absent from the
   * layout.
   */
  @NonNull
  public final Button callUsButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView titleTextView;

  private VariableHomeLoanRefixDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button callUsButton, @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LinearLayout mainContainer, @NonNull TextView messageTextView,
      @NonNull Button okButton, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.callUsButton = callUsButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.mainContainer = mainContainer;
    this.messageTextView = messageTextView;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The inflater then has no parent to
   * build layout parameters from, and the addView branch is skipped, so the null parent is never
   * dereferenced.
   */
  @NonNull
  public static VariableHomeLoanRefixDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariableHomeLoanRefixDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches. addView below does that, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_variable_home_loan_refix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariableHomeLoanRefixDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id set to that view's resource. If both the
    // call-us and ok buttons are missing, the call-us id is reported, since it is checked first.
    missingId: {
      id = R.id.kb_call_us_button;
      Button callUsButton = ViewBindings.findChildViewById(rootView, id);
      if (callUsButton == null) {
        break missingId;
      }

      id = R.id.kb_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.kb_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // mainContainer is found by id among the descendants, so it is a LinearLayout inside the
      // ScrollView root, not the root itself.
      id = R.id.kb_main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.kb_ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast runs only after all eight lookups succeed.
      return new VariableHomeLoanRefixDialogBinding((ScrollView) rootView, callUsButton,
          cancelButton, confirmButton, mainContainer, messageTextView, okButton, progressBar,
          titleTextView);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
