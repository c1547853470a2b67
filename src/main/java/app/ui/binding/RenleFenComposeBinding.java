/*
 * Inflates and binds the compose screen, whose root is a ScrollView, exposing a progress
 * indicator, subject and content input fields, recipient and tip text, the app bar and a nested
 * toolbar binding. inflate always routes through bind, which checks the seven lookups in order.
 * bind returns an instance only when every child exists, and otherwise throws a
 * NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;

public final class RenleFenComposeBinding implements androidx.viewbinding.ViewBinding {
  private final ScrollView rootView;

  public final CircularProgressIndicator progressBar;

  public final TextInputEditText contentEditText;

  public final TextView recipientTextView;

  public final TextInputEditText subjectEditText;

  public final TextView tipTextView;

  public final AppBarLayout appBarLayout;

  /**
   * Nested binding, so the toolbar's own children are reached through it instead of through this
   * class.
   */
  public final ToolbarBinding toolbar;

  private RenleFenComposeBinding(@NonNull ScrollView rootView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull TextInputEditText contentEditText, @NonNull TextView recipientTextView,
      @NonNull TextInputEditText subjectEditText, @NonNull TextView tipTextView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.contentEditText = contentEditText;
    this.recipientTextView = recipientTextView;
    this.subjectEditText = subjectEditText;
    this.tipTextView = tipTextView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenleFenComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root can be bound and checked before the optional addView
    // below.
    View root = inflater.inflate(R.layout.fragment_secure_mail_compose, parent, false);
    // A true flag with a null parent causes a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenleFenComposeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Seven lookups in a fixed order; the first null breaks out with id still set to that lookup's
    // ID.
    missingId: {
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_content_edit_text;
      TextInputEditText contentEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_recipient_text_view;
      TextView recipientTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recipientTextView == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_subject_edit_text;
      TextInputEditText subjectEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subjectEditText == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_tip_text_view;
      TextView tipTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.message_compose_app_bar;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.message_compose_toolbar;
      // Kept as a plain View because only its presence is checked before the nested bind.
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception raised while binding the toolbar's children propagates from this method as
      // it is.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast happens only here, so a root that is not a ScrollView throws
      // ClassCastException after all children resolve.
      return new RenleFenComposeBinding((ScrollView) rootView, progressBar, contentEditText,
          recipientTextView, subjectEditText, tipTextView, appBarLayout, binding_toolbar);
    }
    // For example, if the subject field is absent, id holds R.id.kb_secure_mail_subject_edit_text
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
