/*
 * Ties the date-and-frequency screen layout to typed view references. inflate builds
 * R.layout.fragment_date_frequency and passes its root to bind. bind finds each required child
 * under that root, wraps the connection-error child in a ConnectionErrorBinding, and passes
 * everything to the private constructor. The object is built only after every lookup succeeds, so
 * a returned instance has all nine child fields set, and getRoot returns the same RelativeLayout
 * that bind was given. If a layout edit drops or renames one of these ids, bind fails with a
 * NullPointerException naming the resource, rather than a later call failing on a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;

public final class DateFrequencyBinding implements ViewBinding {
  /**
   * The root view that bind was given, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoPayCostText;

  /**
   * This is a nested binding, not a View. It is built by ConnectionErrorBinding.bind from the
   * child with id kb_connection_error_layout, so that child's own views are reached through this
   * object.
   */
  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final KBFakeInputLayout frequencyInputLayout;

  @NonNull
  public final KBFakeInputLayout lastPaymentInputLayout;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final KBFakeInputLayout paymentDateInputLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView taxRecurringPaymentWarning;

  private DateFrequencyBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoPayCostText,
      @NonNull ConnectionErrorBinding connectionError, @NonNull ImageButton deleteImageButton,
      @NonNull KBFakeInputLayout frequencyInputLayout,
      @NonNull KBFakeInputLayout lastPaymentInputLayout, @NonNull RelativeLayout mainContainer,
      @NonNull KBFakeInputLayout paymentDateInputLayout,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView taxRecurringPaymentWarning) {
    this.rootView = rootView;
    this.autoPayCostText = autoPayCostText;
    this.connectionError = connectionError;
    this.deleteImageButton = deleteImageButton;
    this.frequencyInputLayout = frequencyInputLayout;
    this.lastPaymentInputLayout = lastPaymentInputLayout;
    this.mainContainer = mainContainer;
    this.paymentDateInputLayout = paymentDateInputLayout;
    this.progressBar = progressBar;
    this.taxRecurringPaymentWarning = taxRecurringPaymentWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind must cast and
    // search. Passing a non-null parent still lets the inflater build the root's layout params
    // against that parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_date_frequency, parent, false);
    // When attachToParent is true, parent is dereferenced, so callers must pass a non-null parent
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFrequencyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break out of this block skips the return and falls through to the throw below, with id
    // still holding the id being searched for. For example, a missing kb_progress_bar leaves id
    // equal to R.id.kb_progress_bar.
    missingId: {
      id = R.id.kb_auto_pay_cost_text_view;
      TextView autoPayCostText = ViewBindings.findChildViewById(rootView, id);
      if (autoPayCostText == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // This line runs only after the null check above, so the nested bind always receives an
      // existing view.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_delete_image_button;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.kb_frequency_input_layout;
      KBFakeInputLayout frequencyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequencyInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_last_payment_input_layout;
      KBFakeInputLayout lastPaymentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastPaymentInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_payment_date_input_layout;
      KBFakeInputLayout paymentDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_tax_recurring_payment_warning;
      TextView taxRecurringPaymentWarning = ViewBindings.findChildViewById(rootView, id);
      if (taxRecurringPaymentWarning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout. The
      // arguments follow the lookup order, which must stay in step with the constructor's
      // parameter order.
      return new DateFrequencyBinding((RelativeLayout) rootView, autoPayCostText,
          binding_connectionError, deleteImageButton, frequencyInputLayout, lastPaymentInputLayout,
          mainContainer, paymentDateInputLayout, progressBar, taxRecurringPaymentWarning);
    }
    // getResourceName turns the int id back into its full name of the form package:type/entry, so
    // the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
