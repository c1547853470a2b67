/*
 * Collects the snooze_activity views: a Toolbar header with back and done buttons, a title, a
 * shadow image, a validation error view and a LinearLayout container. The inflate methods create
 * the tree and defer to bind, which is the only way to build an instance. bind checks seven ids in
 * a fixed order and stops at the first one missing. As a result, a binding that exists holds a
 * non-null reference in every field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torradex.actioncards.feed.ui.views.ValidationErrorView;

import nz.co.sytevio.mobile.R;

/**
 * Holds the snooze screen: header, its buttons and the container the date picker is drawn in.
 */
public final class SnoozeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout componentContainer;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Toolbar headerView;

  @NonNull
  public final ImageView shadowView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ValidationErrorView validationView;

  /**
   * Private, so an instance only comes from bind after all seven lookups have succeeded.
   */
  private SnoozeActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout componentContainer, @NonNull Button doneButton, @NonNull Toolbar
      headerView, @NonNull ImageView shadowView, @NonNull TextView titleText, @NonNull ValidationErrorView
      validationView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.componentContainer = componentContainer;
    this.doneButton = doneButton;
    this.headerView = headerView;
    this.shadowView = shadowView;
    this.titleText = titleText;
    this.validationView = validationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnoozeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnoozeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the snooze layout's root, not the parent; the parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.snooze_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnoozeActivityBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported: with both back_button and
      // done_button absent, the error names back_button.
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.component_container;
      LinearLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      Toolbar headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ImageView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.validation_view;
      // A typed lookup, so a view of another class under this id throws ClassCastException instead
      // of breaking out to the message below.
      ValidationErrorView validationView = ViewBindings.findChildViewById(rootView, id);
      if (validationView == null) {
        break missingId;
      }

      // All seven views were found; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new SnoozeActivityBinding((LinearLayout) rootView, backButton, componentContainer, doneButton, headerView, shadowView, titleText, validationView);
    }
    // For example, no title_text under the root gives "Missing required view with ID:
    // <package>:id/title_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
