/*
 * Inflates and binds the order-card PIN screen, whose root is a ConstraintLayout. It exposes the
 * app bar, toolbar, title, disclaimer, progress indicator and two nested bindings for included
 * sub-layouts. bind finds each included root by ID, then hands it to that sub-layout's own bind
 * method before going on. The lookups stop at the first missing view and throw with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class OrderCardPinBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView disclaimerTextView;

  /**
   * Nested binding built from the included view with the label-layout ID, not a plain view, so its
   * children are reached through this object.
   */
  @NonNull
  public final PinDigitsBinding labelLayout;

  @NonNull
  public final KBTitleTextView loginTitleTextView;

  /**
   * Also a nested binding, built by PinPadBinding.bind from the view found under the panel ID.
   */
  @NonNull
  public final PinPadBinding panel;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * The same object as the root returned by getRoot(); no lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final KBToolbar toolbar;

  private OrderCardPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView disclaimerTextView,
      @NonNull PinDigitsBinding labelLayout, @NonNull KBTitleTextView loginTitleTextView,
      @NonNull PinPadBinding panel, @NonNull CircularProgressIndicator progressBar,
      @NonNull ConstraintLayout container, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.disclaimerTextView = disclaimerTextView;
    this.labelLayout = labelLayout;
    this.loginTitleTextView = loginTitleTextView;
    this.panel = panel;
    this.progressBar = progressBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCardPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that any failure in bind happens before the view joins a parent;
    // attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.fragment_order_card_pin, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCardPinBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.card_pin_app_bar;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.kb_card_pin_disclaimer;
      TextView disclaimerTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.kb_order_card_pin_label_layout;
      // Left uncast because only its presence is checked here; its type is up to
      // PinDigitsBinding.bind.
      View labelLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }
      // Runs only after the included root is found; any exception thrown inside the nested bind
      // propagates out of this method unchanged.
      PinDigitsBinding binding_labelLayout = PinDigitsBinding.bind(labelLayout);

      id = R.id.kb_order_card_pin_login_title;
      KBTitleTextView loginTitleTextView = (KBTitleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.kb_order_card_pin_panel;
      View panel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      PinPadBinding binding_panel = PinPadBinding.bind(panel);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence, before the toolbar lookup, so a wrong root
      // type fails here with ClassCastException once the earlier children are found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      KBToolbar toolbar = (KBToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new OrderCardPinBinding((ConstraintLayout) rootView, appBarLayout, disclaimerTextView,
          binding_labelLayout, loginTitleTextView, binding_panel, progressBar, container, toolbar);
    }
    // Reached only by a break, so id names the first failed lookup; for example, a missing toolbar
    // reports R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
