/*
 * Holds a dialog's title, message, message count text and two buttons under a LinearLayout root.
 * inflate builds R.layout.fragment_dialog_validation and passes the root to bind, and bind can
 * also wrap a view that is already inflated. bind finds the five views below the root in order and
 * returns the binding only when all of them exist. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.sytevio.mobile.R;

public final class ValidationDialogBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final Button changeButton;

  public final TextView messageCountText;

  public final TextView messageText;

  public final Button proceedButton;

  public final TextView titleText;

  private ValidationDialogBinding(LinearLayout rootView, Button changeButton,
      TextView messageCountText, TextView messageText,
      Button proceedButton, TextView titleText) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.messageCountText = messageCountText;
    this.messageText = messageText;
    this.proceedButton = proceedButton;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ValidationDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching is done by addView below, so bind always
    // receives the new LinearLayout root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_dialog_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ValidationDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_change_button;
      Button changeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.kb_message_count_text_view;
      TextView messageCountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageCountText == null) {
        break missingId;
      }

      id = R.id.kb_message_text_view;
      TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.kb_proceed_button;
      Button proceedButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Looked up last, so a dialog missing both its buttons and its title reports
      // kb_change_button, the first lookup, and not the title.
      id = R.id.kb_title_text_view;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; that cast is tried only after the five lookups succeed.
      return new ValidationDialogBinding((LinearLayout) rootView, changeButton, messageCountText,
          messageText, proceedButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
