/*
 * Binds the statement details screen: a connection error view, a scroll container, a progress
 * indicator, and two payment detail forms for source and target. inflate creates the layout,
 * attaches it only when asked, and then calls bind. bind resolves five children in order, wrapping
 * each included view in its own nested binding as soon as it is found. It returns an instance
 * rooted at a RelativeLayout, or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatementDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final ScrollView mainContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * sourceLayout and targetLayout are two separate instances of the same binding type, each bound
   * to a different included view.
   */
  @NonNull
  public final PaymentDetailsFormBinding sourceLayout;

  @NonNull
  public final PaymentDetailsFormBinding targetLayout;

  private StatementDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectionErrorBinding connectionError, @NonNull ScrollView mainContainer,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull PaymentDetailsFormBinding sourceLayout,
      @NonNull PaymentDetailsFormBinding targetLayout) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.sourceLayout = sourceLayout;
    this.targetLayout = targetLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done by the explicit
    // addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_statement_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The connection error view here lives under kb_connection_error_layout, and its wrapper is
      // created before the scroll container is checked.
      id = R.id.kb_connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_main_container;
      ScrollView mainContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Source is checked and wrapped before target. If both are missing, the message names
      // kb_source_layout.
      id = R.id.kb_source_layout;
      View sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }
      PaymentDetailsFormBinding binding_sourceLayout = PaymentDetailsFormBinding.bind(sourceLayout);

      id = R.id.kb_target_layout;
      View targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }
      // The same bind is applied to a second, distinct root, so the two form bindings never share
      // views.
      PaymentDetailsFormBinding binding_targetLayout = PaymentDetailsFormBinding.bind(targetLayout);

      // The root cast to RelativeLayout runs last, after all five children and both nested
      // bindings succeeded.
      return new StatementDetailsBinding((RelativeLayout) rootView, binding_connectionError,
          mainContainer, progressBar, binding_sourceLayout, binding_targetLayout);
    }
    // The resource name of the failing id makes the exception text identify the view; only the
    // first missing one is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
